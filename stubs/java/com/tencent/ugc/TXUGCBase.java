package com.tencent.ugc;

import android.content.Context;

/**
 * Plain stand-in for the Tencent UGC SDK's licence (the SDK is not rebuilt): the licence server is
 * not reached, so a licence set here never verifies and the SDK's licensed features
 * (TXVideoEditer.generateVideo) refuse.
 */
public class TXUGCBase {

    private static final TXUGCBase sInstance = new TXUGCBase();

    public static TXUGCBase getInstance() {
        return sInstance;
    }

    public void setLicence(Context context, String url, String key) {
    }
}
