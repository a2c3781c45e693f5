/*
 * Opens the fans promotion screen for video 2001 as user 1001 and checks its totals, the order of
 * its pay checks and the stored order after an Alipay payment. It also checks the switch back to
 * video promotion, which the isPromotion flag passed on opening either allows or refuses.
 */
package com.brimelin.main.activity;

import static com.brimelin.main.activity.Screens.click;
import static com.brimelin.main.activity.Screens.pay;
import static com.brimelin.main.activity.Screens.pick;
import static com.brimelin.main.activity.Screens.shown;
import static com.brimelin.main.activity.Screens.tapItem;
import static com.brimelin.main.activity.Screens.text;
import static com.brimelin.main.activity.Screens.toast;
import static com.brimelin.main.activity.VideoPromotionActivityTest.agree;
import static com.brimelin.main.activity.VideoPromotionActivityTest.lastOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.alipay.sdk.app.PayTask;
import com.brimelin.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoPromotionFansActivityTest {

    @Before
    public void login() {
        Session.login("1001");
    }

    private static VideoPromotionFansActivity open(String isPromotion) {
        // isPromotion is passed as the third forward argument and decides whether switching back
        // to video promotion is allowed.
        VideoPromotionFansActivity a = Screens.open(VideoPromotionFansActivity.class,
                h -> VideoPromotionFansActivity.forward(h, "2001", isPromotion));
        Wait.until(() -> "Ann".equals(text(a, R.id.tv_nick_name)));
        return a;
    }

    @Test
    public void recommendStyleInterestsChecksAndPay() {
        VideoPromotionFansActivity a = open("0");
        assertEquals("5000", text(a, R.id.tv_total_num));
        // The default is 5000 for ￥100, and a custom ￥30 gives 1500, so both keep 50 per yuan.
        assertEquals("￥100", text(a, R.id.tv_total));
        agree(a);
        pay(a, "余额支付");
        // A recommend style must be chosen first; checking cb_fans then shows the interest row,
        // which also needs a choice.
        toast("请选择推荐方式");
        ((CheckBox) a.findViewById(R.id.cb_fans)).setChecked(true);
        assertTrue(shown(a, R.id.ll_show_interest));
        pay(a, "余额支付");
        toast("请选择兴趣");
        click(a, R.id.tv_more_topic);
        pick("旅行");
        pick("确定");
        assertEquals("旅行", text(a, R.id.tv_classify_data));

        tapItem(a, R.id.rv_money, 5);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_money) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_money)).setText("30");
        pick("确定");
        assertEquals("1500", text(a, R.id.tv_total_num));
        assertEquals("￥30", text(a, R.id.tv_total));
        pay(a, "余额支付");
        // Even ￥30 is more than the balance, so the balance payment is refused.
        toast("余额不足");

        ((CheckBox) a.findViewById(R.id.cb_sys)).setChecked(true);
        // The two recommend styles exclude each other: checking cb_sys unchecks cb_fans and hides
        // the interest row again.
        assertFalse(((CheckBox) a.findViewById(R.id.cb_fans)).isChecked());
        assertFalse(shown(a, R.id.ll_show_interest));
        Screens.installPayApps();
        PayTask.setNextResultStatus("9000");
        pay(a, "支付宝支付");
        Wait.until(a::isFinishing);
        JSONObject order = lastOrder();
        Wait.until(() -> order.getIntValue("status") == 1);
        // The paid order is stored with type 2, and word_choose and switch_choose reflect the
        // system style chosen last, at ￥30.
        assertEquals("2", order.getString("type"));
        assertEquals("1", order.getString("word_choose"));
        assertEquals("0", order.getString("switch_choose"));
        assertEquals(30.0, order.getDoubleValue("amount"), 0.001);
    }

    @Test
    public void modeOneGoesBackUnlessAlreadyPromoted() {
        VideoPromotionFansActivity a = open("1");
        click(a, R.id.tv_select_wish);
        pick("视频推广");
        // With isPromotion 1 the switch is refused with a toast, and the screen stays open.
        toast("该视频已被推广");
        assertFalse(a.isFinishing());

        VideoPromotionFansActivity b = open("0");
        click(b, R.id.tv_select_wish);
        pick("视频推广");
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(VideoPromotionActivity.class.getName(), next.getComponent().getClassName());
        // With isPromotion 0 the switch starts VideoPromotionActivity with the same video id as
        // videoId and finishes this screen.
        assertEquals("2001", next.getStringExtra("videoId"));
        assertTrue(b.isFinishing());
    }
}
