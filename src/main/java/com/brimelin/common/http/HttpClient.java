/*
 * Hands out one shared client that starts OkGo POST requests for the API, leaving callers to add
 * parameters and execute.
 */
package com.brimelin.common.http;

import com.brimelin.common.CommonAppConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

/**
 * Every request goes to CommonAppConfig.HOST + "/api/" + the endpoint's name, with uid and token.
 */
public class HttpClient {
    private static HttpClient sInstance;

    public static HttpClient getInstance() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }
        return sInstance;
    }

    public PostRequest<JsonBean> post(String serviceName, String tag) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        // uid and token are read on every call, so requests built after a login carry the new
        // values.
        return OkGo.<JsonBean>post(CommonAppConfig.HOST + "/api/" + serviceName)
                .tag(tag)
                .params("uid", config.getUid())
                .params("token", config.getToken());
    }

    public void cancel(String tag) {
        // Cancels every pending request that carries that tag.
        OkGo.getInstance().cancelTag(tag);
    }
}
