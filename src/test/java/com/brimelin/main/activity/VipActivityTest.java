/*
 * Drives VipActivity for two logged-in users. For 1001, the open-VIP button goes straight to
 * VipCenterActivity. For 1005, the same button opens the InputCodeFragment dialog, where an
 * inviter code is typed and confirmed. Each test checks both the screen and StubServer's team
 * table, so a step that passes on screen but writes nothing still fails.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    private VipActivity open(String uid) {
        Session.login(uid);
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The clicks in each test depend on is_superior, so nothing on the screen is touched until
        // it is non-null.
        Wait.until(() -> activity.is_superior != null);
        return activity;
    }

    @Test
    public void aMemberWithAnInviterGoesOnToTheVipCentre() {
        VipActivity activity = open("1001");
        // For this user the VIP type label stays empty while the button still leads on.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_vip_type)).getText().toString());
        activity.findViewById(R.id.tv_open_vip).performClick();
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private Dialog enterCode(VipActivity activity, String code) {
        activity.findViewById(R.id.tv_open_vip).performClick();
        // The fragment may not be attached the moment the click returns, so the tag lookup is
        // polled until it resolves.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("InputCodeFragment") != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InputCodeFragment")).getDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(code);
        dialog.findViewById(R.id.btn_confirm).performClick();
        return dialog;
    }

    @Test
    public void withoutAnInviterAWrongCodeShowsTheServersMessage() {
        VipActivity activity = open("1005");
        Dialog dialog = enterCode(activity, "M9999");
        // M9999 matches no inviter. After the toast, the dialog must still be open and no team row
        // for 1005 may exist.
        Wait.until(() -> "邀请码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, dialog.isShowing());
        assertEquals(null, StubServer.store().find("team", "uid", "1005"));
    }

    @Test
    public void theInvitersCodeBindsThemAndGoesOnToTheVipCentre() {
        VipActivity activity = open("1005");
        Dialog dialog = enterCode(activity, "M1001");
        // The dialog closing marks the end of the bind. Only then are the stored pid (1001) and
        // the started activity read.
        Wait.until(() -> !dialog.isShowing());
        assertEquals("1001", StubServer.store().find("team", "uid", "1005").getString("pid"));
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
