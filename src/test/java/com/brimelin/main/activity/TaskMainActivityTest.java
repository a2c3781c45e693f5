/*
 * Opens the task center screen through the shared opener of PersonalTaskCenterActivityTest and
 * checks its counts, lists, banner and marquee against the data in the StubServer store. Each test
 * taps a button or a row, then checks the dialog, toast or opened page URL that follows, and the
 * stored task row where the tap should change it. The row, text, slides and wait helpers are
 * imported statically from PersonalTaskCenterActivityTest, so both test classes read the same
 * data.
 */
package com.brimelin.main.activity;

import static com.brimelin.main.activity.PersonalTaskCenterActivityTest.openedUrl;
import static com.brimelin.main.activity.PersonalTaskCenterActivityTest.row;
import static com.brimelin.main.activity.PersonalTaskCenterActivityTest.slides;
import static com.brimelin.main.activity.PersonalTaskCenterActivityTest.taskRow;
import static com.brimelin.main.activity.PersonalTaskCenterActivityTest.text;
import static com.brimelin.main.activity.PersonalTaskCenterActivityTest.waitDialog;
import static com.brimelin.main.activity.PersonalTaskCenterActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brimelin.common.HtmlConfig;
import com.brimelin.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskMainActivityTest {

    /**
     * Passes my_balance as the view id to the shared opener, so every test here starts from the
     * same opened activity.
     */
    private TaskMainActivity open() {
        return PersonalTaskCenterActivityTest.open(TaskMainActivity.class, R.id.my_balance);
    }

    /**
     * Reads the text of one child view in one row of a list; the shared row helper finds that view
     * by list id, adapter position and child id.
     */
    private static String rowText(TaskMainActivity a, int listId, int position, int childId) {
        return ((TextView) row(a, listId, position, childId)).getText().toString();
    }

    @Test
    public void opensWithEveryListProgressAndMarquee() {
        TaskMainActivity a = open();
        // The expected texts come from the default task_center data, for example 已完成1/2 for the
        // two extension tasks with one done, and X20 for the rice multiplier.
        assertEquals("0", text(a, R.id.my_balance));
        assertEquals("VIP", text(a, R.id.task_available_name));
        assertEquals("5红豆", text(a, R.id.task_sign_t2));
        assertEquals("已完成1/2", text(a, R.id.task_everyday_number));
        assertEquals("已完成0/1", text(a, R.id.task_everyday_creation));
        assertEquals("已完成0/3", text(a, R.id.task_everyday_interactive));
        assertEquals("X20", text(a, R.id.task_everyday_rice));
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.id_progress)).getMax());
        assertEquals("邀请好友(12条)", rowText(a, R.id.extension_recy_everyday, 0, R.id.task_everyday_name));
        assertEquals("发布视频(0道)", rowText(a, R.id.recy_everyday, 0, R.id.task_everyday_name));
        assertEquals("点赞视频(0/10)", rowText(a, R.id.recy_interactive, 0, R.id.task_everyday_name));
        assertEquals("+5", rowText(a, R.id.sign_recy, 0, R.id.task_sign_m1));
        assertEquals("第7天", rowText(a, R.id.sign_recy, 6, R.id.task_sign_today1));
        // Position 3 of the invite list shows its reward as ¥10.0, so the amount is printed with
        // one decimal place.
        assertEquals("¥10.0", rowText(a, R.id.invite_recy, 3, R.id.task_sign_m1));
        assertEquals("开启盲盒", rowText(a, R.id.task_exclusive_recy, 0, R.id.task_everyday_name));
        assertEquals(2, slides(a, R.id.banner1));
        ViewGroup marquee = a.findViewById(R.id.task_advertising);
        assertEquals("Ann 开启盲盒获得10蓝钻", ((TextView) marquee.getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyExtensionListLeavesTheRestFilled() {
        // Clears the extension task list inside the stored task_center page before the activity
        // opens, so the screen loads a page with no extension tasks at all.
        StubServer.store().object("task_center").getJSONObject("page").getJSONObject("extension_task").getJSONArray("list").clear();
        TaskMainActivity a = open();
        // With the list empty, the counter reads 0/0 where the full data gives 1/2, so an empty
        // list is counted and not skipped.
        assertEquals("已完成0/0", text(a, R.id.task_everyday_number));
        // The marquee still holds its two entries, which shows that the empty list does not stop
        // the later sections from being filled.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.task_advertising)).getChildCount());
    }

    @Test
    public void signButtonSignsThroughItsDialog() {
        TaskMainActivity a = open();
        a.findViewById(R.id.btn_task_sign).performClick();
        DialogFragment sign = waitDialog(a, "taskSignDialogFragment");
        sign.getDialog().findViewById(R.id.btn_confirm).performClick();
        waitToast("签到成功,获得5红豆");
        // Signing writes today's ISO date to last_sign and adds the 5 red beans shown in
        // task_sign_t2, so credit1 goes from 0 to 5.
        assertEquals(LocalDate.now().toString(), taskRow().getString("last_sign"));
        assertEquals("5", taskRow().getString("credit1"));
        // once a day
        a.findViewById(R.id.btn_task_sign).performClick();
        waitDialog(a, "taskSignDialogFragment").getDialog().findViewById(R.id.btn_confirm).performClick();
        // The second confirm on the same day only shows the already-signed toast and leaves
        // credit1 at 5.
        waitToast("今日已签到");
        assertEquals("5", taskRow().getString("credit1"));
    }

    @Test
    public void theBoxOpensOnceInTwoHours() {
        TaskMainActivity a = open();
        a.findViewById(R.id.btn_task_exclusive).performClick();
        DialogFragment box = waitDialog(a, "taskBoxDialogFragment");
        // Opening the box shows its confirmation dialog, marks the first exclusive row as done and
        // stores 10 in data_blue_amount.
        assertEquals("奖励已存入账户", PersonalTaskCenterActivityTest.text(box, R.id.text_content));
        assertEquals("已完成", rowText(a, R.id.task_exclusive_recy, 0, R.id.task_everyday_price));
        assertEquals("10", taskRow().getString("data_blue_amount"));
        row(a, R.id.task_exclusive_recy, 0, R.id.task_everyday_price).performClick();
        // A second open within two hours is refused with a toast instead of a new reward.
        waitToast("您已在2小时内开启过");
        RecyclerView tasks = a.findViewById(R.id.task_exclusive_recy);
        // Binds the first row's holder with the item at position 1, so a reused holder must take
        // its label from that item and not keep 已完成.
        tasks.getAdapter().onBindViewHolder(tasks.findViewHolderForAdapterPosition(0), 1);
        assertEquals("去完成", rowText(a, R.id.task_exclusive_recy, 0, R.id.task_everyday_price));
    }

    @Test
    public void inviteCashGiftShopAndRowsOpenTheirPages() {
        TaskMainActivity a = open();
        // The buttons and pages arrays are parallel: the button at index i must open the page at
        // index i, and task_cash and my_withdrawal both lead to the withdraw page.
        int[] buttons = {R.id.btn_task_invite, R.id.task_cash, R.id.my_withdrawal, R.id.task_gift_shop, R.id.lin_sign};
        String[] pages = {HtmlConfig.TASKCENTER_SHARE, HtmlConfig.APPMPOBLIE_WITHDRAW, HtmlConfig.APPMPOBLIE_WITHDRAW,
                HtmlConfig.DIYPAGE_VIP_GIFT, HtmlConfig.APPMPOBLIE_SIGN};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            // Each opened URL must start with its page followed by &uid=1001, so the page is given
            // the user id as a query parameter.
            assertTrue(openedUrl(a).startsWith(pages[i] + "&uid=1001"));
        }
        row(a, R.id.invite_recy, 0, R.id.task_sign_today1).performClick();
        assertTrue(openedUrl(a).startsWith(HtmlConfig.TASKCENTER_SHARE + "&uid="));
        row(a, R.id.task_exclusive_recy, 3, R.id.task_everyday_price).performClick();
        assertTrue(openedUrl(a).startsWith(HtmlConfig.MY_AUTH + "&uid="));
    }

    @Test
    public void vipExplanationRulesAndTheFloatingButton() {
        TaskMainActivity a = open();
        a.findViewById(R.id.task_vip_problem).performClick();
        DialogFragment question = waitDialog(a, "QuestionDialogFragment");
        // The VIP question dialog shows entry 8 of the question_des array.
        assertEquals(a.getResources().getStringArray(R.array.question_des)[8], PersonalTaskCenterActivityTest.text(question, R.id.text_content));
        a.findViewById(R.id.task_rules).performClick();
        // The rules button shows the cash formula as a toast rather than opening a dialog.
        assertEquals("现金=昨日米粒*昨日汇率", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.floating).performClick();
        assertEquals("待开发", ShadowToast.getTextOfLatestToast());
    }
}
