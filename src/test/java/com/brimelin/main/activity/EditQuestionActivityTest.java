/*
 * Drives EditQuestionActivity, which edits up to three quiz cards (lin1 to lin3) for a video,
 * against the questions table in the server store. The first test loads two saved questions for
 * video 2001, then adds a third card and fails its validation step by step until it saves. It
 * reopens the screen to see all three. It then deletes card 1 through its confirmation dialog and
 * checks that a new screen shows only the remaining two. The second test uses video 2002, which
 * the user may not set questions for. It shows that a card cleared with img_remove loses its
 * chosen answer and that saving is refused.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.brimelin.main.activity.Screens.click;
import static com.brimelin.main.activity.Screens.shown;
import static com.brimelin.main.activity.Screens.text;
import static com.brimelin.main.activity.Screens.toast;
import static com.brimelin.main.activity.Screens.type;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EditQuestionActivityTest {

    @Before
    public void login() {
        Session.login("1001");
    }

    private static EditQuestionActivity open(String videoId) {
        return Screens.open(EditQuestionActivity.class, host -> EditQuestionActivity.forward(host, videoId));
    }

    /**
     * Rows of the questions table for video 2001 in store order; the third is the card saved
     * during the test.
     */
    private static List<JSONObject> saved() {
        return StubServer.store().findAll("questions", "videoid", "2001");
    }

    @Test
    public void savedQuestionsLoadEditSubmitDeleteAndComeBack() {
        EditQuestionActivity a = open("2001");
        // Card 2 becomes visible only once the saved questions have loaded, hence the wait.
        Wait.until(() -> shown(a, R.id.lin2));
        assertEquals("视频里出现的是哪座城市？", text(a, R.id.et_question));
        assertEquals("杭州", text(a, R.id.et_ask));
        assertEquals("做饭", text(a, R.id.et2_ask2));
        assertEquals("1", text(a, R.id.t1));

        click(a, R.id.tv_add_question);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin3).getVisibility());
        // A fourth card is refused with a toast while three are shown.
        click(a, R.id.tv_add_question);
        toast("只能添加三个答题卡");

        // The checks run in this order: options must be filled, then the question must be longer
        // than ten characters, then an answer must be chosen. Each failing check stops the save
        // with its own toast.
        click(a, R.id.tv_handler);
        toast("选项不能为空");
        for (int id : new int[]{R.id.et3_ask, R.id.et3_ask1, R.id.et3_ask2, R.id.et3_ask3}) {
            type(a, id, "选项" + id);
        }
        type(a, R.id.et3_question, "太短的问题");
        click(a, R.id.tv_handler);
        toast("问题不能为空且字数大于10");
        type(a, R.id.et3_question, "第三道题目的问题是什么呢？");
        click(a, R.id.tv_handler);
        toast("请选择正确答案");
        click(a, R.id.imag3_select1);
        click(a, R.id.tv_handler);
        toast("设置成功");
        assertEquals(3, saved().size());
        // The choice made with imag3_select1 is stored as answer "1".
        assertEquals("1", saved().get(2).getString("answer"));
        // A second screen on the same video shows all three saved cards, with card 1 unchanged.
        EditQuestionActivity three = open("2001");
        Wait.until(() -> shown(three, R.id.lin3));
        assertEquals("视频里出现的是哪座城市？", text(three, R.id.et_question));
        assertEquals("1", text(three, R.id.t1));

        // card 1 holds a saved question: removing it asks, then deletes it on the server
        click(a, R.id.img_remove);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Card 1 hides once the delete answer arrives, and its row with id 1 is then gone from the
        // store.
        Wait.until(() -> !shown(a, R.id.lin1));
        assertNull(StubServer.store().find("questions", "id", "1"));
        // A re-added card 1 filled in without a chosen answer is refused, so nothing new is saved.
        click(a, R.id.tv_add_question);
        for (int id : new int[]{R.id.et_ask, R.id.et_ask1, R.id.et_ask2, R.id.et_ask3, R.id.et_question}) {
            type(a, id, "又一道题目的问题和选项");
        }
        click(a, R.id.tv_handler);
        toast("请选择正确答案");

        // After the delete, the remaining questions move up: the former card 2 opens in card 1,
        // the card saved above opens in card 2, and card 3 stays hidden.
        EditQuestionActivity again = open("2001");
        Wait.until(() -> shown(again, R.id.lin2));
        assertEquals("视频里的人在做什么事情？", text(again, R.id.et_question));
        assertEquals("第三道题目的问题是什么呢？", text(again, R.id.et2_question));
        assertEquals(View.GONE, again.findViewById(R.id.lin3).getVisibility());
    }

    @Test
    public void anotherUsersVideoIsRefusedAndAClearedCardNeedsItsAnswerAgain() {
        EditQuestionActivity a = open("2002");
        // An answer chosen on a card does not survive removing that card; the re-added card asks
        // for it again below.
        click(a, R.id.tv_add_question);
        click(a, R.id.imag_select2);
        click(a, R.id.img_remove);
        click(a, R.id.tv_add_question);
        for (int id : new int[]{R.id.et_ask, R.id.et_ask1, R.id.et_ask2, R.id.et_ask3}) {
            type(a, id, "选项");
        }
        type(a, R.id.et_question, "这道题目的问题是什么呢？");
        click(a, R.id.tv_handler);
        toast("请选择正确答案");
        click(a, R.id.imag_select);
        click(a, R.id.tv_handler);
        toast("只能为自己的视频设置答题");
        // After the refusal, no row for video 2002 exists.
        assertEquals(0, StubServer.store().findAll("questions", "videoid", "2002").size());
    }
}
