/*
 * Covers three screens for logged-in user 1001. HealthyConsultActivity offers two plans, and each
 * opens a pay dialog. For these, the test tries balance (refused as insufficient), Alipay
 * (answered as failed) and WeChat. The Alipay and WeChat attempts each leave a healthy_orders row
 * with the plan's type, and every row stays unpaid. CallDoctorActivity's title button opens a
 * blank web page, its call button logs a failure and its renew button opens the consult screen.
 * MyTXLivePusherActivity only has its title checked.
 */
package com.brimelin.main.activity;

import static com.brimelin.main.activity.Screens.click;
import static com.brimelin.main.activity.Screens.open;
import static com.brimelin.main.activity.Screens.pick;
import static com.brimelin.main.activity.Screens.shown;
import static com.brimelin.main.activity.Screens.text;
import static com.brimelin.main.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.main.R;
import com.brimelin.main.activity.hehuancun.CallDoctorActivity;
import com.brimelin.main.activity.hehuancun.HealthyConsultActivity;
import com.brimelin.main.activity.txlive.MyTXLivePusherActivity;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HealthyActivitiesTest {

    @Before
    public void login() {
        Session.login("1001");
    }

    /**
     * The newest healthy_orders row; with an empty table the index is -1 and the lookup fails.
     */
    private static JSONObject lastOrder() {
        JSONArray orders = StubServer.store().table("healthy_orders");
        return orders.getJSONObject(orders.size() - 1);
    }

    @Test
    public void eachPlanIsOrderedWithItsTypeAndStaysUnpaid() {
        HealthyConsultActivity a = open(HealthyConsultActivity.class, HealthyConsultActivity::forward);
        assertEquals("咨询开通", text(a, R.id.titleView));

        // imag_select is the plan stored with type 2 and money 168.
        click(a, R.id.imag_select);
        pick("余额支付");
        toast("余额不足");
        pick("支付宝支付");
        toast("支付失败");
        JSONObject order = lastOrder();
        assertEquals("2", order.getString("type"));
        assertEquals("168", order.getString("money"));
        assertTrue(PayTask.lastOrderInfo.contains("out_trade_no=\"" + order.getString("orderid") + "\""));

        // Clearing the last WeChat request lets the wait below see only the request this payment
        // sends.
        WXAPIFactory.lastReq = null;
        // The first dialog's fragment is kept so the wait can tell the new dialog apart from it.
        Fragment first = a.getSupportFragmentManager().findFragmentByTag("paySelectedDialog");
        ShadowDialog.getLatestDialog().cancel();
        click(a, R.id.imag_select2);
        // the new dialog's pay methods (WeChat's app id) come with its getBalance answer
        Wait.until(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("paySelectedDialog");
            return f != first && f != null && ReflectionHelpers.getField(f, "mWxAppID") != null;
        });
        pick("微信支付");
        Wait.until(() -> WXAPIFactory.lastReq != null);
        order = lastOrder();
        assertEquals("1", order.getString("type"));
        // The request's prepay id is "wx" followed by the order id; for example, order 123 gives
        // wx123.
        assertEquals("wx" + order.getString("orderid"), ((PayReq) WXAPIFactory.lastReq).prepayId);
        // No payment completed, so every order row keeps status 0.
        for (Object o : StubServer.store().table("healthy_orders")) {
            assertEquals(0, ((JSONObject) o).getIntValue("status"));
        }
        // The refused balance payment leaves the balance at 0.
        assertEquals("0", StubServer.store().user("1001").getString("balance"));
    }

    @Test
    public void theDoctorScreenListsCallsAndRenews() {
        CallDoctorActivity a = open(CallDoctorActivity.class, CallDoctorActivity::forward);
        assertEquals("视频医生", text(a, R.id.titleView));
        assertTrue(shown(a, R.id.title_right));

        click(a, R.id.title_right);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("about:blank", next.getStringExtra("url"));

        click(a, R.id.image_call);
        // The call's failure appears only in the log under this tag, so the test polls the log for
        // the onFail message.
        Wait.until(() -> ShadowLog.getLogsForTag("呼叫医生--》").stream().anyMatch(l -> l.msg.equals("call onFail")));

        click(a, R.id.image_renew);
        assertEquals(HealthyConsultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void livePusherOpensWithItsTitle() {
        MyTXLivePusherActivity a = open(MyTXLivePusherActivity.class, MyTXLivePusherActivity::forward);
        assertEquals("直播", text(a, R.id.titleView));
    }
}
