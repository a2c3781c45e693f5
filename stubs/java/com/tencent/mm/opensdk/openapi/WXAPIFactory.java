package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Plain stand-in for WeChat's open SDK (payments are not rebuilt): a request is taken and kept
 * (lastReq, for tests) and WeChat never answers, so nothing is paid.
 */
public class WXAPIFactory {
    /** For tests only: the last request sent to WeChat. */
    public static volatile BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return true;
            }
        };
    }
}
