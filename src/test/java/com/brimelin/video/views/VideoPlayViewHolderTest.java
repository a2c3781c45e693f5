/*
 * Checks the video quiz flow on the detail screen under Robolectric. A logged-in user plays video
 * 2001 and a quiz dialog appears. A wrong pick closes it with a toast and credits nothing. A later
 * right pick shows the task-center reward, credits it, and stores the answer record on the stub
 * server. The helpers must run in this order: play builds the screen, asked advances the main
 * looper until a new quiz shows, and answer picks and confirms.
 */
package com.brimelin.video.views;

import static com.brimelin.main.activity.PersonalTaskCenterActivityTest.text;
import static com.brimelin.main.activity.PersonalTaskCenterActivityTest.waitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;
import com.brimelin.video.R;
import com.brimelin.video.activity.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayViewHolderTest {

    /**
     * Builds VideoDetailActivity with the id in the "videoId" extra and drives it through
     * Robolectric's setup lifecycle, so the screen is resumed and visible when returned.
     */
    private VideoDetailActivity play(String videoId) {
        return Robolectric.buildActivity(VideoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoDetailActivity.class).putExtra("videoId", videoId)).setup().get();
    }

    /** Plays on, a second at a time, until a quiz other than the one before shows. */
    private DialogFragment asked(FragmentActivity a, Fragment before) {
        Wait.until(() -> {
            // The main looper is paused under Robolectric, so each pass moves its clock one second
            // and runs the delayed main-thread work that falls due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("AnswerQuestionDialogFragment");
            // Comparing against before stops the dialog just answered, which may still be
            // registered under the same tag, from counting as the next quiz; requiring a dialog
            // means the fragment is really showing.
            return f != null && f != before && ((DialogFragment) f).getDialog() != null;
        });
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("AnswerQuestionDialogFragment");
    }

    /** Picks an option and confirms it; the question asked. */
    private String answer(DialogFragment quiz, int pick) {
        RecyclerView options = quiz.getDialog().findViewById(R.id.rv_ask);
        // A click before the list has bound its four rows would find no child at index pick.
        Wait.until(() -> options.getChildCount() == 4);
        options.getChildAt(pick).performClick();
        quiz.getDialog().findViewById(R.id.tv_sure).performClick();
        return text(quiz, R.id.tv_problem);
    }

    @Test
    public void aPromotedVideoAsksItsQuestionsAndARightAnswerIsCredited() {
        Session.login("1002");
        VideoDetailActivity a = play("2001");
        // Option 1 is the wrong answer to the first question.
        DialogFragment wrong = asked(a, null);
        assertEquals("视频里出现的是哪座城市？", answer(wrong, 1));
        Wait.until(() -> wrong.getDialog() == null);
        assertEquals("回答错误,请再观看一段时间后答题", ShadowToast.getTextOfLatestToast());
        // A wrong answer must leave no task_users row for uid 1002.
        assertNull(StubServer.store().find("task_users", "uid", "1002"));

        DialogFragment right = asked(a, wrong);
        // Confirming with nothing picked only shows the choose-an-answer toast and leaves this
        // dialog open for the real answer below.
        right.getDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        assertEquals("视频里出现的是哪座城市？", answer(right, 0));
        String reward = StubServer.store().object("task_center").getString("answer_reward");
        assertEquals("获得 " + reward + " 蓝钻", text(waitDialog(a, "taskBoxDialogFragment"), R.id.text_content));
        assertEquals(reward, StubServer.store().find("task_users", "uid", "1002").getString("data_blue_amount"));
        JSONObject stored = StubServer.store().find("answers", "uid", "1002");
        // The right answer came at the second quiz, after two ASK_SECONDS intervals of play; with
        // ASK_SECONDS of 30, for example, "60" is stored.
        assertEquals(String.valueOf(2 * VideoPlayViewHolder.ASK_SECONDS), stored.getString("ans_time"));
        // Every pick is appended with a trailing comma in the order made: wrong pick 1, then right
        // pick 0, give "1,0,".
        assertEquals("1,0,", stored.getString("ans_btns"));

        // A fresh screen for the same video asks a different question, so the one answered
        // correctly is not repeated.
        assertEquals("视频里的人在做什么事情？", text(asked(play("2001"), null), R.id.tv_problem));
        // The answered quiz on the first screen has been removed, not left hidden.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("AnswerQuestionDialogFragment"));
    }
}
