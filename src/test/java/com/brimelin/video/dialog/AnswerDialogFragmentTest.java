package com.brimelin.video.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brimelin.test.PlayHost;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.brimelin.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionDialogFragmentTest {

    /** The quiz of question 1 (A is right), with option pick picked and confirmed. */
    private AnswerQuestionDialogFragment answer(PlayHost host, int pick) {
        Bundle b = new Bundle();
        b.putString("servid", "1");
        b.putString("problem", "视频里出现的是哪座城市？");
        b.putString("option_a", "杭州");
        b.putString("option_b", "上海");
        b.putString("option_c", "北京");
        b.putString("option_d", "广州");
        b.putString("answer", "0");
        b.putString("option_vides_id", "2001");
        AnswerQuestionDialogFragment f = new AnswerQuestionDialogFragment();
        f.setArguments(b);
        f.show(host.getSupportFragmentManager(), "AnswerQuestionDialogFragment");
        Wait.until(() -> f.getDialog() != null && f.getDialog().isShowing());
        View root = f.getDialog().getWindow().getDecorView();
        RecyclerView options = root.findViewById(R.id.rv_ask);
        Wait.until(() -> options.getChildCount() == 4);
        assertEquals("B:上海 ", Views.rows(options).get(1));
        options.getChildAt(pick).performClick();
        root.findViewById(R.id.tv_sure).performClick();
        return f;
    }

    @Test
    public void aWrongAnswerClosesWithItsToast() {
        Session.login("1001");
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        AnswerQuestionDialogFragment f = answer(host, 1);
        Wait.until(() -> f.getDialog() == null);
        assertEquals("回答错误,请再观看一段时间后答题", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.store().find("answers", "uid", "1001"));
    }

    @Test
    public void aRightAnswerIsSubmittedThenTheRewardBoxShows() {
        Session.login("1001");
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        answer(host, 0);
        Wait.until(() -> host.getSupportFragmentManager().findFragmentByTag("taskBoxDialogFragment") != null);
        JSONObject a = StubServer.store().find("answers", "uid", "1001");
        assertEquals("1", a.getString("servid"));
        assertEquals("0,", a.getString("ans_btns"));
    }

    @Test
    public void theAnswerDialogShowsAndClosesItself() {
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        AnswerDialogFragment d = new AnswerDialogFragment(host, R.style.dialog, "答案: A", 1);
        d.show();
        assertEquals("答案: A", Views.texts(d.findViewById(R.id.git_text)).trim());
        Wait.until(() -> !d.isShowing());
    }
}
