package com.brimelin.video.dialog;

import static com.brimelin.main.activity.PersonalTaskCenterActivityTest.text;
import static com.brimelin.main.activity.PersonalTaskCenterActivityTest.waitDialog;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimelin.test.Session;
import com.brimelin.test.Wait;
import com.brimelin.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskBoxDialogFragmentTest {

    @Test
    public void aRightQuizAnswerOpensTheBoxWithItsReward() {
        Session.login("1001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnswerQuestionDialogFragment quiz = new AnswerQuestionDialogFragment();
        Bundle args = new Bundle();
        String[] keys = {"servid", "problem", "option_a", "option_b", "option_c", "option_d", "answer", "option_vides_id"};
        String[] values = {"1", "视频里出现的是哪座城市？", "杭州", "上海", "北京", "广州", "0", "2001"};
        for (int i = 0; i < keys.length; i++) {
            args.putString(keys[i], values[i]);
        }
        quiz.setArguments(args);
        quiz.show(host.getSupportFragmentManager(), "AnswerQuestionDialogFragment");
        Wait.until(() -> quiz.getDialog() != null && quiz.getDialog().findViewById(R.id.rv_ask) != null);
        RecyclerView options = quiz.getDialog().findViewById(R.id.rv_ask);
        Wait.until(() -> options.findViewHolderForAdapterPosition(0) != null);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        View sure = quiz.getDialog().findViewById(R.id.tv_sure);
        sure.performClick();
        assertEquals("获得 1 蓝钻", text(waitDialog(host, "taskBoxDialogFragment"), R.id.text_content));
    }
}
