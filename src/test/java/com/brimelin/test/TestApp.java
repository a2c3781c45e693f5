package com.brimelin.test;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.CommonAppContext;
import com.brimelin.common.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import cn.jpush.im.android.api.JMessageClient;

import stubs.server.StubServer;

/**
 * Robolectric's application (robolectric.properties): the app's own, with the host's part done
 * first: ARouter's route classes registered as its build plugin would, the statics that outlive a
 * test forgotten, and the server replacement started with a fresh store.
 */
public class TestApp extends CommonAppContext {
    @Override
    public void onCreate() {
        ARouterRobolectric.prepare();
        sInstance = this;
        ARouterRobolectric.setStatic(CommonAppConfig.class, "sInstance", null);
        ARouterRobolectric.setStatic(SpUtil.class, "sInstance", null);
        ARouterRobolectric.setStatic(EventBus.class, "defaultInstance", null);
        ARouterRobolectric.setStatic(JMessageClient.class, "sMessages", new ArrayList<>());
        ARouterRobolectric.setStatic(JMessageClient.class, "sMyUsername", null);
        try {
            StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        StubServer.reset();
        super.onCreate();
    }
}
