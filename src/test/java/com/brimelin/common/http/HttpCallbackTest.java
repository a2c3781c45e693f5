/*
 * Checks how a balance request's HttpCallback behaves for a good and a bad login token. With a
 * valid session, onSuccess receives the server's info array. With a wrong token, onSuccess is
 * never called; instead a LoginInvalidEvent is posted on the default EventBus, and this test
 * object receives it through its subscriber method. Two atomic references carry each outcome from
 * the callbacks to the test, which polls them with Wait.until.
 */
package com.brimelin.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.event.LoginInvalidEvent;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import com.brimelin.common.CommonAppConfig;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {
    /**
     * Set only by the subscriber, so it stays null unless a LoginInvalidEvent is posted while this
     * instance is registered.
     */
    private final AtomicReference<Object> mInvalid = new AtomicReference<>();
    private final AtomicReference<String[]> mInfo = new AtomicReference<>();

    @Subscribe
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        mInvalid.set(e);
    }

    private void getBalance() {
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mInfo.set(info);
            }
        });
    }

    @Test
    public void aGoodTokenReachesOnSuccessWithTheServersInfo() {
        Session.login("1001");
        getBalance();
        Wait.until(() -> mInfo.get() != null);
        // info[0] is a JSON string, and its wx_appid field must equal the value expected for user
        // 1001.
        assertEquals("wx0000000000000000", JSON.parseObject(mInfo.get()[0]).getString("wx_appid"));
    }

    @Test
    public void aWrongTokenPostsLoginInvalid() {
        // Registering before the request is needed; otherwise the event could be posted before any
        // subscriber exists and the wait would never see it.
        EventBus.getDefault().register(this);
        CommonAppConfig.getInstance().setLoginInfo("1001", "wrong", "13800000001", "M1001", true);
        getBalance();
        Wait.until(() -> mInvalid.get() != null);
        // The rejected token must not reach onSuccess, so the info reference is still null.
        assertNull(mInfo.get());
    }
}
