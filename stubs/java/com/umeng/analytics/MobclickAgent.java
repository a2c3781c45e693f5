package com.umeng.analytics;

/** Plain stand-in for Umeng analytics (not rebuilt): calls are accepted and nothing is sent. */
public class MobclickAgent {

    public static void onProfileSignOff() {
    }
}
