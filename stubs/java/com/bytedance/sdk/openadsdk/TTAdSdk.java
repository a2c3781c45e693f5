package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Plain stand-in for Pangle's SDK entry (ads are not rebuilt): init accepts the config, the manager serves blank ads. */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig config) {
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
