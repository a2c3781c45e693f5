package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Plain stand-in for Pangle's ad manager (ads are not rebuilt): asks for no permission, makes ad loaders of blank ads. */
public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
