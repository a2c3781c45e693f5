package com.brimelin.main.http;

import com.brimelin.common.http.HttpClient;

public class MainHttpUtil {

    /**
     * 取消网络请求
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }
}
