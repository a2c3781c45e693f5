package com.brimelin.common;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class CommonAppContext extends Application {

    /**
     * Set first in onCreate: CommonAppConfig's static fields read the manifest through it.
     */
    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ARouter.init(this);
    }
}
