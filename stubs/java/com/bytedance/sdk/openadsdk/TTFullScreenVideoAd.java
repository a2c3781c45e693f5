package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Plain stand-in for Pangle's full-screen video ad: a blank ad, shown and closed at once. */
public class TTFullScreenVideoAd {

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
    }
}
