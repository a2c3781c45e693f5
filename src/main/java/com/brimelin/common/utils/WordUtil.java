package com.brimelin.common.utils;

import com.brimelin.common.CommonAppContext;

/**
 * 获取string资源
 */
public class WordUtil {

    public static String getString(int res) {
        return CommonAppContext.sInstance.getString(res);
    }
}
