/*
 * Exercises VipCenterActivity for user 1001 on a tall 400x1200dp screen, so the header and all
 * gift rows are laid out at once. open waits for two gift rows, then for three pay methods in the
 * private mSparseArray, which arrive on a separate request. The helpers gifts, header and pay read
 * the list as text and start a payment through tv_open and Screens.pick. Tests cover switching
 * packages, buying and cancelling a gift, the detail URL, a refused balance payment, both pay apps
 * through a wrapped mPayCallback, and VipCenterActivityCopy's own header.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brimelin.common.pay.PayCallback;
import com.brimelin.main.R;
import com.brimelin.main.dialog.BuyInfoDialogFragment;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class VipCenterActivityTest {
    /**
     * Set by open, so every test calls open before using the helpers.
     */
    private VipCenterActivity mActivity;

    private void open() {
        Session.login("1001");
        mActivity = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // Two gift rows mean the first package's gifts are bound, not just the header.
        Wait.until(() -> gifts().size() == 2);
        // the pay methods come with getBalance's answer, on its own request
        android.util.SparseArray<?> methods = org.robolectric.util.ReflectionHelpers.getField(mActivity, "mSparseArray");
        // The reference is taken once and then polled, so the wait relies on the activity filling
        // this same SparseArray instance.
        Wait.until(() -> methods.size() == 3);
    }

    /** The gift rows, below the header. */
    private List<String> gifts() {
        List<String> rows = Views.rows((RecyclerView) mActivity.findViewById(R.id.recyclerView));
        // Row 0 is the header. Math.min keeps subList valid on an empty list: size 0 gives
        // subList(0, 0) instead of subList(1, 0).
        return rows.subList(Math.min(1, rows.size()), rows.size());
    }

    private String header() {
        // Child 0 is the first laid-out row, which is the header while the list sits at its top.
        return Views.texts(((RecyclerView) mActivity.findViewById(R.id.recyclerView)).getChildAt(0));
    }

    private void pay(String method) {
        mActivity.findViewById(R.id.tv_open).performClick();
        // Screens.pick chooses the method by its label in whatever picker the click opens.
        Screens.pick(method);
    }

    @Test
    public void packagesAndTheirGiftsLoadAndAPackageShowsItsOwn() {
        open();
        assertEquals("Ann VIP SVIP 服务商 VIP会员: 每日任务额度提升, 可获得粉钻 199 ", header());
        assertEquals("美妆礼盒 价格：￥299 口红和面膜 查看详情 购买 ", gifts().get(0));
        RecyclerView types = mActivity.findViewById(R.id.rv_good_type);
        // Child 1 is the second package. Picking it cuts the gift list to one row and changes the
        // header's last line.
        types.getChildAt(1).performClick();
        Wait.until(() -> gifts().size() == 1);
        assertEquals("护肤套装 价格：￥599 水乳霜三件套 查看详情 购买 ", gifts().get(0));
        assertTrue(header().endsWith("SVIP会员: 更高的额度和团队奖励 399 "));
    }

    @Test
    public void aGiftIsChosenWithItsReceiverAndCancelled() {
        open();
        // The buy button is found by its label rather than by id.
        Screens.find(mActivity.findViewById(R.id.recyclerView), "购买").performClick();
        Wait.until(() -> mActivity.getSupportFragmentManager().findFragmentByTag("BuyInfoDialogFragment") != null);
        Dialog dialog = ((BuyInfoDialogFragment) mActivity.getSupportFragmentManager()
                .findFragmentByTag("BuyInfoDialogFragment")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Ann");
        ((EditText) dialog.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) dialog.findViewById(R.id.et_administrative)).setText("浙江 杭州");
        ((EditText) dialog.findViewById(R.id.et_address)).setText("西湖路1号");
        // Confirming sends the buy. The row's button switching to the cancel label is the sign it
        // was stored, after which vip_buys holds gift 11 and the typed address.
        dialog.findViewById(R.id.btn_confirm).performClick();
        Wait.until(() -> gifts().get(0).endsWith("取消购买 "));
        JSONObject buy = StubServer.store().find("vip_buys", "uid", "1001");
        assertEquals("11", buy.getString("packgift_id"));
        assertEquals("西湖路1号", buy.getString("receiver_address"));
        // Cancelling must restore the buy label and also leave vip_buys empty.
        Screens.find(mActivity.findViewById(R.id.recyclerView), "取消购买").performClick();
        Wait.until(() -> gifts().get(0).endsWith(" 购买 "));
        assertTrue(StubServer.store().table("vip_buys").isEmpty());
    }

    @Test
    public void theGiftsDetailsOpenItsPage() {
        open();
        Screens.find(mActivity.findViewById(R.id.recyclerView), "查看详情").performClick();
        String url = shadowOf(mActivity).getNextStartedActivity().getStringExtra("url");
        // The url carries the gift id, package id, uid and a token whose value is not compared,
        // hence startsWith. The url is also passed as the failure message.
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/page/gift?id=11&packetid=1&giftid=11&uid=1001&token="));
    }

    @Test
    public void tooLittleBalanceShowsTheServersMessage() {
        open();
        pay("余额支付");
        Wait.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal keeps the screen open and leaves vip_type at 0.
        assertFalse(mActivity.isFinishing());
        assertEquals(0, StubServer.store().user("1001").getIntValue("vip_type"));
    }

    /** Alipay and WeChat installed: the order is made and the pay app answers. */
    private void payBy(String method, final boolean[] failed) {
        // Runs before open, so both pay apps are present from the activity's start.
        Screens.installPayApps();
        open();
        // The wrapper forwards both outcomes to the screen's own callback, so the screen still
        // reacts. It also records a failure in failed[0], which is an array so the anonymous class
        // can write to it.
        final PayCallback screen = mActivity.mPayCallback;
        mActivity.mPayCallback = new PayCallback() {
            @Override
            public void onSuccess() {
                screen.onSuccess();
            }

            @Override
            public void onFailed() {
                failed[0] = true;
                screen.onFailed();
            }
        };
        pay(method);
    }

    @Test
    public void alipayAnswersUnpaidAndTheScreenStays() {
        boolean[] failed = {false};
        payBy("支付宝支付", failed);
        // With no result status set, this test waits for onFailed. It then expects package 1's
        // order to stay at status 0 and the screen to stay open.
        Wait.until(() -> failed[0]);
        assertFalse(mActivity.isFinishing());
        JSONObject order = StubServer.store().find("vip_orders", "uid", "1001");
        assertEquals("1", order.getString("packetid"));
        assertEquals(0, order.getIntValue("status"));
    }

    @Test
    public void aPaidAlipayClosesTheScreen() {
        // The result status is set before paying, and with it the test expects the screen to
        // finish.
        PayTask.setNextResultStatus("9000");
        payBy("支付宝支付", new boolean[1]);
        Wait.until(mActivity::isFinishing);
    }

    @Test
    public void weChatGetsTheOrderAndNeverAnswers() {
        // Cleared first, so a request left by an earlier test cannot satisfy the wait.
        WXAPIFactory.lastReq = null;
        payBy("微信支付", new boolean[1]);
        Wait.until(() -> WXAPIFactory.lastReq != null);
        JSONObject order = StubServer.store().find("vip_orders", "uid", "1001");
        // The prepay id is the order id with a wx prefix: order 42 would give wx42. No pay answer
        // follows, so the order stays at status 0 and the screen stays open.
        assertEquals("wx" + order.getString("orderid"), ((PayReq) WXAPIFactory.lastReq).prepayId);
        assertEquals(0, order.getIntValue("status"));
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void theCopyShowsItsOwnHeader() {
        Session.login("1001");
        VipCenterActivityCopy copy = Robolectric.buildActivity(VipCenterActivityCopy.class).setup().get();
        RecyclerView list = copy.findViewById(R.id.recyclerView);
        // Three rows: the header and two gifts.
        Wait.until(() -> Views.rows(list).size() == 3);
        assertEquals("Ann  VIP会员: 每日任务额度提升, 可获得粉钻 199 ", Views.texts(list.getChildAt(0)));
        assertEquals(3, ((RecyclerView) copy.findViewById(R.id.rv_good_type)).getChildCount());
        // The copy's gift row shows its price with the original price beside it.
        assertEquals("美妆礼盒 199 原价299 口红和面膜 查看详情 购买 ", Views.texts(list.getChildAt(1)));
    }
}
