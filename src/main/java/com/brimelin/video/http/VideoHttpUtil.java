package com.brimelin.video.http;

import com.brimelin.common.http.HttpClient;

public class VideoHttpUtil {

    /**
     * 取消网络请求
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }
}
