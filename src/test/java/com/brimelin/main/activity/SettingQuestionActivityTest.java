/*
 * Tests the question editor that the video promotion screen opens for a result. The request intent
 * is captured from the promotion screen, an editor is built from it, and questions are written
 * into nested recycler rows. The editor is then destroyed and rebuilt from the same intent to
 * check the draft survives. Finishing returns the list through getResultData, which is fed back to
 * the promotion screen before an order is paid, and the order stored by the stub server must carry
 * the question.
 */
package com.brimelin.main.activity;

import static com.brimelin.main.activity.Screens.click;
import static com.brimelin.main.activity.Screens.pay;
import static com.brimelin.main.activity.Screens.tapItem;
import static com.brimelin.main.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.main.R;
import com.brimelin.main.bean.QuestionBean;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingQuestionActivityTest {


    /**
     * Returns the list itself once the holder at that position is bound; callers take the holder
     * from it.
     */
    static RecyclerView row(Activity a, int position, int listId) {
        RecyclerView list = a.findViewById(listId);
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list;
    }

    /** Writes a question with its four options into the row and marks option C right. */
    static void write(SettingQuestionActivity a, String question) {
        RecyclerView list = row(a, 0, R.id.rv_add_question);
        ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_question)).setText(question);
        // The options form a recycler inside the question row; each write waits until all four
        // option rows are attached.
        RecyclerView options = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_ask);
        for (int i = 0; i < 4; i++) {
            Wait.until(() -> options.getChildCount() == 4);
            ((EditText) options.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.et_ask)).setText("选项" + i);
        }
        // Clicking the option at index 2 marks it, so its text, ending in 2, is the right answer
        // read back later.
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
    }

    @Test
    public void draftsOutliveThePauseAndFinishReturnsTheListToThePromotion() {
        Session.login("1001");
        VideoPromotionActivity vpa = VideoPromotionActivityTest.open();
        click(vpa, R.id.rl_set_question);
        // The editor is built from the exact request intent so its result can be routed back to
        // the promotion screen.
        Intent request = shadowOf(vpa).getNextStartedActivityForResult().intent;
        ActivityController<SettingQuestionActivity> c = Robolectric.buildActivity(SettingQuestionActivity.class, request).setup();
        SettingQuestionActivity a = c.get();
        // With no questions yet, finishing only toasts.
        click(a, R.id.tv_handler);
        toast("请添加");
        click(a, R.id.tv_add_question);
        click(a, R.id.tv_add_question);
        write(a, "第一道题");
        // Two questions were added; removing the second leaves the one counted after the rebuild.
        row(a, 1, R.id.rv_add_question).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_remove).performClick();
        // Destroying and rebuilding from the same intent checks that the draft is kept beyond the
        // activity instance.
        c.pause().stop().destroy();

        SettingQuestionActivity again = Robolectric.buildActivity(SettingQuestionActivity.class, request).setup().get();
        RecyclerView list = row(again, 0, R.id.rv_add_question);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("第一道题", ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_question)).getText().toString());
        click(again, R.id.tv_handler);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        List<QuestionBean> result = SettingQuestionActivity.getResultData(shadowOf(again).getResultIntent());
        assertEquals("第一道题", result.get(0).getQuestion());
        assertEquals("选项2", result.get(0).getRightAnswer().getAnwser());

        // Delivers the editor's result to the promotion screen as if it had returned for that
        // request.
        shadowOf(vpa).receiveResult(request, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        tapItem(vpa, R.id.rv_sex, 0);
        tapItem(vpa, R.id.rv_age, 0);
        click(vpa, R.id.tv_no_limit);
        VideoPromotionActivityTest.agree(vpa);
        // The pay apps are installed so the payment dialog offers the method picked below.
        Screens.installPayApps();
        pay(vpa, "支付宝支付");
        Wait.until(() -> VideoPromotionActivityTest.lastOrder() != null);
        // questions is stored as a JSON string; its frequently array must hold the question
        // written above.
        JSONObject sent = JSON.parseObject(VideoPromotionActivityTest.lastOrder().getString("questions"))
                .getJSONArray("frequently").getJSONObject(0);
        assertEquals("第一道题", sent.getString("question"));
        assertEquals("0", VideoPromotionActivityTest.lastOrder().getString("hotid"));
    }
}
