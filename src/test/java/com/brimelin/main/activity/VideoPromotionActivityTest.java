/*
 * Opens the video promotion screen for video 2001 as user 1001 and checks its default values, the
 * totals after each choice, the checks the pay button makes, and the order stored once a payment
 * succeeds. The test fills the form in the order the checks ask for it and tries balance, WeChat
 * and Alipay payments. The open, lastOrder and agree helpers are also used by the fans promotion
 * test.
 */
package com.brimelin.main.activity;

import static com.brimelin.main.activity.Screens.click;
import static com.brimelin.main.activity.Screens.pay;
import static com.brimelin.main.activity.Screens.pick;
import static com.brimelin.main.activity.Screens.tapItem;
import static com.brimelin.main.activity.Screens.text;
import static com.brimelin.main.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.alipay.sdk.app.PayTask;
import com.brimelin.test.Wait;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPromotionActivityTest {

    @Before
    public void login() {
        Session.login("1001");
        PayTask.lastOrderInfo = null;
        WXAPIFactory.lastReq = null;
    }

    static VideoPromotionActivity open() {
        VideoPromotionActivity a = Screens.open(VideoPromotionActivity.class, h -> VideoPromotionActivity.forward(h, "2001"));
        // The screen counts as loaded once the user's nickname is shown.
        Wait.until(() -> "Ann".equals(text(a, R.id.tv_nick_name)));
        return a;
    }

    static JSONObject lastOrder() {
        JSONArray orders = StubServer.store().table("promotions");
        // The newest promotion is the last row of the table; returns null when no order was made.
        return orders.isEmpty() ? null : orders.getJSONObject(orders.size() - 1);
    }

    static void agree(Activity a) {
        ((CheckBox) a.findViewById(R.id.cb_choose_service)).setChecked(true);
    }

    @Test
    public void infoChoicesChecksAndTheBalanceAnswer() {
        VideoPromotionActivity a = open();
        assertEquals("ID:1001", text(a, R.id.tv_real_name));
        assertEquals("6小时", text(a, R.id.tv_select_time));
        // The defaults are a 6-hour duration and 5000 views for ￥200; choosing item 2 raises this
        // to 15000 for ￥400.
        assertEquals("5000", text(a, R.id.tv_total_num));
        assertEquals("￥200", text(a, R.id.tv_total));

        tapItem(a, R.id.rv_money, 2);
        assertEquals("15000", text(a, R.id.tv_total_num));
        assertEquals("￥400", text(a, R.id.tv_total));
        // Item 5 of the second money list asks for an amount in a dialog; entering 40 gives 20 in
        // tv_total_num2 and a sum of ￥340.
        tapItem(a, R.id.rv_money2, 5);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_money) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_money)).setText("40");
        pick("确定");
        assertEquals("20", text(a, R.id.tv_total_num2));
        assertEquals("￥340", text(a, R.id.tv_summation));

        click(a, R.id.btn_pay);
        toast("请勾选本协议");
        assertFalse(a.findViewById(R.id.btn_pay).isEnabled());
        agree(a);
        assertTrue(a.findViewById(R.id.btn_pay).isEnabled());
        // The pay checks run in a fixed order: sex, then at least one age group, then a category.
        // Each failure shows its toast and stops, so every field is filled only after its check
        // has failed.
        pay(a, "余额支付");
        toast("请选择性别");
        tapItem(a, R.id.rv_sex, 2);
        pay(a, "余额支付");
        toast("至少选择一个年龄段");
        tapItem(a, R.id.rv_age, 1);
        tapItem(a, R.id.rv_age, 2);
        pay(a, "余额支付");
        toast("请选择分类");
        click(a, R.id.tv_more_topic);
        pick("美食");
        pick("同城");
        pick("确定");
        // The chosen categories are joined with a comma and a space.
        assertEquals("美食, 同城", text(a, R.id.tv_classify_data));
        click(a, R.id.tv_select_time);
        pick("24小时");
        assertEquals("24小时", text(a, R.id.tv_select_time));
        click(a, R.id.tv_select_word);
        pick("QQ");
        assertEquals("QQ", text(a, R.id.tv_word));

        pay(a, "余额支付");
        // The balance does not cover ￥340, so no promotion row is stored.
        toast("余额不足");
        assertEquals(0, StubServer.store().table("promotions").size());

        // Installing the pay apps lets the WeChat and Alipay choices reach their SDK calls.
        Screens.installPayApps();
        pay(a, "微信支付");
        Wait.until(() -> WXAPIFactory.lastReq != null);
        assertEquals("wxVP1000", ((PayReq) WXAPIFactory.lastReq).prepayId);
        pay(a, "支付宝支付");
        Wait.until(() -> PayTask.lastOrderInfo != null);
        assertTrue(PayTask.lastOrderInfo.contains("out_trade_no=\"VP1001\"&"));
        // The Alipay order string carries the order number and the ￥340 sum formatted with two
        // decimals.
        assertTrue(PayTask.lastOrderInfo.contains("total_fee=\"340.00\"&"));
        // Result status 9000 makes the next Alipay call succeed, after which the screen finishes.
        PayTask.setNextResultStatus("9000");
        pay(a, "支付宝支付");
        Wait.until(a::isFinishing);
        JSONObject order = lastOrder();
        Wait.until(() -> order.getIntValue("status") == 1);
        // Each of the three app payments made an order. The first Alipay order, at index 1, was
        // not paid and keeps status 0, while the last is set to status 1.
        assertEquals(3, StubServer.store().table("promotions").size());
        assertEquals(0, StubServer.store().table("promotions").getJSONObject(1).getIntValue("status"));
        // The 24-hour choice is stored as timeid 3, and the two age groups are joined as "1, 2".
        assertEquals("3", order.getString("timeid"));
        assertEquals("2", order.getString("sex"));
        assertEquals("1, 2", order.getString("age"));
        assertEquals("1", order.getString("hotid"));
        assertEquals("QQ", order.getString("word"));
        assertEquals(340.0, order.getDoubleValue("amount"), 0.001);
    }

    @Test
    public void modeTwoOpensTheFansScreen() {
        VideoPromotionActivity a = open();
        click(a, R.id.tv_select_wish);
        pick("粉丝推广");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPromotionFansActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("fanVideoId"));
        // Choosing fans promotion starts the fans screen with the video id and an isPromotion flag
        // of 0, then finishes this screen.
        assertEquals("0", next.getStringExtra("isPromotion"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void helpTextsAndTheAgreementPagesOpen() {
        VideoPromotionActivity a = open();
        String[] des = a.getResources().getStringArray(R.array.question_des);
        click(a, R.id.img_chat_money);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), des[5]) != null);
        click(a, R.id.tv_service1);
        // The agreement links open pages on the local StubServer address.
        assertEquals("http://127.0.0.1:18080/page/promotion_protocol", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        click(a, R.id.tv_service2);
        assertEquals("http://127.0.0.1:18080/page/promotion_claim", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }
}
