package com.brimelin.common;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告: the SDK is set up once, with the app id from the manifest (AD_APP_ID)
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            TTAdSdk.init(CommonAppContext.sInstance, new TTAdConfig.Builder().appId(CommonAppConfig.AD_ID).build());
            sInit = true;
        }
        return TTAdSdk.getAdManager();
    }
}
