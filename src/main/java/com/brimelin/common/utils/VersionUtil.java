package com.brimelin.common.utils;

import android.text.TextUtils;

import com.brimelin.common.CommonAppConfig;

/**
 * 版本号
 */
public class VersionUtil {

    public static String getVersion() {
        return CommonAppConfig.getInstance().getVersion();
    }

    /**
     * 是否是最新版本: the server's version is this one
     */
    public static boolean isLatest(String version) {
        return TextUtils.isEmpty(version) || version.equals(getVersion());
    }
}
