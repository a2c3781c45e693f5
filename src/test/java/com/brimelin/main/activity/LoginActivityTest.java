/*
 * Checks LoginActivity against the StubServer login answer by typing a phone and password into a
 * fresh activity and pressing login. Success shows in three places: the activity finishing,
 * CommonAppConfig holding the uid, token and user, and a LoginSuccessEvent reaching this test
 * through EventBus.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.event.LoginSuccessEvent;
import com.brimelin.main.R;
import com.brimelin.test.Wait;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Set by the EventBus subscriber. It stays null unless an event is posted while this test
     * object is registered.
     */
    private LoginSuccessEvent mEvent;

    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent e) {
        mEvent = e;
    }

    /**
     * Builds and resumes a new LoginActivity on each call, fills both fields and clicks login. A
     * server result arrives later, so callers wait for it.
     */
    private LoginActivity loginWith(String phone, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_pwd)).setText(pwd);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void theRightPasswordLogsInWithTheServersToken() {
        // Registers before logging in, so the event posted on success lands in mEvent.
        EventBus.getDefault().register(this);
        LoginActivity activity = loginWith("13800000001", "123456");
        Wait.until(activity::isFinishing);
        CommonAppConfig config = CommonAppConfig.getInstance();
        assertTrue(config.isLogin());
        assertEquals("1001", config.getUid());
        // The token must be one the server issued for this uid, not merely non-empty.
        assertNotNull(StubServer.store().userByToken("1001", config.getToken()));
        assertEquals("Ann", config.getUserBean().getUserNiceName());
        assertNotNull(mEvent);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity activity = loginWith("13800000001", "000000");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(CommonAppConfig.getInstance().isLogin());
    }

    @Test
    public void emptyFieldsShowTheirMessages() {
        // Empty fields are rejected before any request, so the toast is already there without
        // waiting.
        loginWith("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        loginWith("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
