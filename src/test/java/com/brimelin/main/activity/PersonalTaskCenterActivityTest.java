/*
 * Exercises the personal task centre screen against the stub server. A session is logged in, the
 * screen is launched through its static forward(Context) by reflection, and each test waits for a
 * loaded text before reading views or clicking. Static helpers read texts, dialogs found by
 * fragment tag, recycler rows once bound, banner slide counts and the user's task_users record in
 * the stub store; some are public and reused elsewhere. Clicks that leave the screen are checked
 * through the next started activity, which must be the web view screen with a url extra, and
 * countdowns are advanced with the main looper's idleFor instead of sleeping.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;
import com.brimelin.video.http.VideoHttpUtil;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalTaskCenterActivityTest {
    /**
     * Link the copy button puts on the clipboard; the QR invite button opens a page whose url
     * starts with it plus the uid.
     */
    static final String INVITE = "http://127.0.0.1:18080/h5/invite?code=M1001&mid=M1001&phone=13800000001";

    /** Opens the task centre as the app does (forward) for Ann, and waits for its data. */
    static <T extends Activity> T open(Class<T> cls, int loadedId) {
        // Logs in as uid 1001 before anything starts, so the screen's requests and the stub store
        // rows read by taskRow belong to the same user.
        Session.login("1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // forward is found by reflection so any screen with a static forward(Context) can be
            // opened this way; the plain host only records the intent, which then builds and fully
            // sets up the real screen. Any reflection failure is rethrown as IllegalStateException
            // so the test fails at once.
            cls.getMethod("forward", Context.class).invoke(null, host);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        T a = Robolectric.buildActivity(cls, shadowOf(host).getNextStartedActivity()).setup().get();
        // The chosen view stays empty until the load answer is bound, so a non-empty text marks
        // the data as in.
        Wait.until(() -> text(a, loadedId).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the fragment's Dialog window, so the dialog must already be created; waitDialog
     * polls for that.
     */
    public static String text(DialogFragment f, int id) {
        return ((TextView) f.getDialog().findViewById(id)).getText().toString();
    }

    /** The web page the last click opened. */
    static String openedUrl(Activity a) {
        // Consumes the next started intent, so each click is followed by one call; the class check
        // fails if the click started some other screen.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewShopActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    public static DialogFragment dialog(Activity a, String tag) {
        return (DialogFragment) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static DialogFragment waitDialog(Activity a, String tag) {
        // Both must be present: a fragment found by tag can still have a null Dialog before its
        // dialog has been created.
        Wait.until(() -> dialog(a, tag) != null && dialog(a, tag).getDialog() != null);
        return dialog(a, tag);
    }

    static View row(Activity a, int listId, int position, int childId) {
        RecyclerView list = a.findViewById(listId);
        // Holders exist only once the RecyclerView has laid out that adapter position, so this
        // polls until it is bound.
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId);
    }

    static int slides(Activity a, int bannerId) {
        // The banner's first child is cast to its ViewPager, and that pager's adapter count is the
        // number of slides given to the banner.
        return ((ViewPager) ((ViewGroup) a.findViewById(bannerId)).getChildAt(0)).getAdapter().getCount();
    }

    /** The first slide of a banner. */
    static View slide(Activity a, int bannerId) {
        return ((ViewGroup) ((ViewGroup) a.findViewById(bannerId)).getChildAt(0)).getChildAt(0);
    }

    static JSONObject taskRow() {
        // The stub store's task_users record for uid 1001; tests read reward fields from it and
        // rewrite box_open_at in place to move the box clock.
        return StubServer.store().find("task_users", "uid", "1001");
    }

    static void waitToast(String text) {
        // Compares only the latest toast and never resets it, so an earlier toast with the same
        // text would also satisfy it.
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private PersonalTaskCenterActivity open() {
        return open(PersonalTaskCenterActivity.class, R.id.text_nickname);
    }

    @Test
    public void opensWithHeaderListsBannersBoxAndTheDaysFirstDialog() {
        PersonalTaskCenterActivity a = open();
        assertEquals("Ann", text(a, R.id.text_nickname));
        assertEquals("总收益: 0", text(a, R.id.text_total_balance));
        assertEquals("普通会员", text(a, R.id.text_membership_level));
        assertEquals(View.GONE, a.findViewById(R.id.ll_balance_container).getVisibility());
        assertEquals("00:00:00", text(a, R.id.text_box_time));
        // Personal rows by position: 0 is the box, 1 the sign after the ad, and the later tests
        // use 2 for the sign dialog, 3 real name, 4 bind code and 5 share, six in all.
        assertEquals("去完成", ((TextView) row(a, R.id.recycler_task_personal, 0, R.id.text_btn)).getText().toString());
        assertEquals("去签到", ((TextView) row(a, R.id.recycler_task_personal, 1, R.id.text_btn)).getText().toString());
        assertEquals(6, ((RecyclerView) a.findViewById(R.id.recycler_task_personal)).getAdapter().getItemCount());
        // An interactive row's title is split over left, centre and right views; the centre count
        // is read in the likes test.
        assertEquals("点赞视频(", ((TextView) row(a, R.id.recycler_task_interactive, 0, R.id.text_title_left)).getText().toString());
        assertEquals("/10)", ((TextView) row(a, R.id.recycler_task_interactive, 0, R.id.text_title_right)).getText().toString());
        assertEquals("发布视频", ((TextView) row(a, R.id.recycler_issuer, 0, R.id.text_title_left)).getText().toString());
        assertEquals(2, slides(a, R.id.banner_ad_fullscreen));
        assertEquals(2, slides(a, R.id.banner_ad_publisher));
        // Each slide click opens the web view with the slide's link followed by the user's id.
        slide(a, R.id.banner_ad_fullscreen).performClick();
        assertTrue(openedUrl(a).startsWith("http://127.0.0.1:18080/h5/activity?id=1&mid=1001"));
        slide(a, R.id.banner_ad_publisher).performClick();
        assertTrue(openedUrl(a).startsWith("http://127.0.0.1:18080/h5/publisher&uid=1001"));
        assertNotNull(waitDialog(a, "taskFirstLoadDialogFragment"));

        // once a day: the second visit of the day shows no dialog
        PersonalTaskCenterActivity again = open();
        // Running pending main looper tasks gives the second screen the chance to post its dialog,
        // so the null below is not just a dialog still queued.
        ShadowLooper.idleMainLooper();
        assertNull(dialog(again, "taskFirstLoadDialogFragment"));
    }

    @Test
    public void theBoxOpensAfterTheAdShowsItsRewardAndLocksForTwoHours() {
        PersonalTaskCenterActivity a = open();
        // The ad stub is not told to skip here, so the reward video counts as watched and the box
        // request rewards 10.
        a.findViewById(R.id.img_box).performClick();
        DialogFragment box = waitDialog(a, "taskBoxDialogFragment");
        assertEquals("获得 10 蓝钻", text(box, R.id.text_content));
        assertEquals("10", taskRow().getString("data_blue_amount"));
        // The countdown starts at two hours; matching 02:00:00 or 01:59:5x allows up to ten
        // seconds of ticking before the check.
        Wait.until(() -> text(a, R.id.text_box_time).matches("0(2:00:00|1:59:5\\d)"));
        assertEquals("已完成", ((TextView) row(a, R.id.recycler_task_personal, 0, R.id.text_btn)).getText().toString());
        assertEquals(2, slides(a, R.id.banner_ad_fullscreen));
        assertEquals(2, slides(a, R.id.banner_ad_publisher));

        // Tapping the completed box row while the lock runs only produces the two-hour toast.
        row(a, R.id.recycler_task_personal, 0, R.id.text_btn).performClick();
        waitToast("您已在2小时内开启过");
        String[] left = text(a, R.id.text_box_time).split(":");
        // Turns the shown time back into seconds, e.g. 01:59:58 gives 3600 + 3540 + 58 = 7198.
        int seconds = Integer.parseInt(left[0]) * 3600 + Integer.parseInt(left[1]) * 60 + Integer.parseInt(left[2]);
        // Leaves 3602 seconds on the clock; four one-second steps then show 01:00:01, 01:00:00,
        // 00:59:59 and 00:59:58, so the collected text must contain the hour crossing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 3602));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shown.append(text(a, R.id.text_box_time)).append(' ');
        }
        assertTrue(shown.toString(), shown.toString().contains("01:00:00 00:59:59"));

        // when the countdown ends the box opens again
        taskRow().put("box_open_at", taskRow().getLongValue("box_open_at") - 7200);
        // Backdating box_open_at by 7200 seconds makes the server treat the box as openable, and
        // idling 3601 more seconds lets the screen's countdown end before the tap; a second reward
        // lifts the amount from 10 to 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3601));
        a.findViewById(R.id.img_box).performClick();
        Wait.until(() -> "20".equals(taskRow().getString("data_blue_amount")));
    }

    @Test
    public void onlyAWatchedAdOpensTheBoxAndClosingTheScreenStopsItsCountdown() {
        Session.login("1001");
        ActivityController<PersonalTaskCenterActivity> c = Robolectric.buildActivity(PersonalTaskCenterActivity.class).setup();
        PersonalTaskCenterActivity a = c.get();
        Wait.until(() -> text(a, R.id.text_nickname).length() > 0);
        // The ad stub skips its next show, so the first box tap must not reward; waiting until
        // OkGo has no running calls ensures no late request changes the amount.
        TTRewardVideoAd.skipNext();
        a.findViewById(R.id.img_box).performClick();
        ShadowLooper.idleMainLooper();
        Wait.until(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals("0", taskRow().getString("data_blue_amount"));
        // The second tap plays the ad normally and starts the two-hour countdown.
        a.findViewById(R.id.img_box).performClick();
        Wait.until(() -> text(a, R.id.text_box_time).matches("0(2:00:00|1:59:5\\d)"));
        // After pause, stop and destroy, three idle seconds must leave the shown time unchanged,
        // so the countdown must stop with the screen.
        c.pause().stop().destroy();
        String left = text(a, R.id.text_box_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, text(a, R.id.text_box_time));
    }

    @Test
    public void likesAndCommentsOfTodayCountInTheirRows() {
        Session.login("1001");
        // A callback that ignores the answer; the test polls the stub store instead.
        HttpCallback none = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
            }
        };
        // Two likes on different videos and one comment are made before the screen opens, so its
        // counts are taken from these records on load.
        VideoHttpUtil.setVideoLike("like", "2002", none);
        VideoHttpUtil.setVideoLike("like", "2101", none);
        VideoHttpUtil.setComment("2002", "Nice", none);
        Wait.until(() -> StubServer.store().findAll("comments", "uid", "1001").size() == 1
                && StubServer.store().findAll("video_likes", "uid", "1001").size() == 2);
        PersonalTaskCenterActivity a = open();
        // Centre and right texts are joined: 2 likes over a limit of 10 read 2/10), and the one
        // comment over 5 reads 1/5).
        assertEquals("2/10)", ((TextView) row(a, R.id.recycler_task_interactive, 0, R.id.text_title_center)).getText()
                + ((TextView) row(a, R.id.recycler_task_interactive, 0, R.id.text_title_right)).getText().toString());
        assertEquals("1/5)", ((TextView) row(a, R.id.recycler_task_interactive, 1, R.id.text_title_center)).getText()
                + ((TextView) row(a, R.id.recycler_task_interactive, 1, R.id.text_title_right)).getText().toString());
    }

    @Test
    public void copyAndQrShareTheInviteLink() {
        PersonalTaskCenterActivity a = open();
        a.findViewById(R.id.text_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be the whole invite link.
        assertEquals(INVITE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.text_qr_invite).performClick();
        assertTrue(openedUrl(a).startsWith(INVITE + "&uid=1001"));
    }

    @Test
    public void balanceAndUpgradeButtonsOpenTheirPages() {
        PersonalTaskCenterActivity a = open();
        // buttons and pages are parallel arrays: each button's opened url must start with the page
        // at the same index plus its uid or mid parameter; two buttons share the balance page and
        // two the upgrade page.
        int[] buttons = {R.id.text_btn_use_beauty, R.id.text_btn_use_balance, R.id.text_btn_use_mr, R.id.text_btn_use_blue,
                R.id.text_btn_usequota, R.id.text_btn_interactive_upquota, R.id.text_btn_issuer_detail};
        String[] pages = {HtmlConfig.DIYPAGE_SHOP + "&uid=", HtmlConfig.PERSONAL_BALANCE_USE + "&mid=", HtmlConfig.PERSONAL_BALANCE_USE + "&mid=",
                HtmlConfig.PERSONAL_BLUE_DIAMOND_USE + "&mid=", HtmlConfig.PERSONAL_UP_LEVEL + "&uid=", HtmlConfig.PERSONAL_UP_LEVEL + "&uid=",
                HtmlConfig.LOOK_DETAIL + "&uid="};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertTrue(openedUrl(a).startsWith(pages[i]));
        }
    }

    @Test
    public void taskRowsActByTheirAction() {
        PersonalTaskCenterActivity a = open();
        row(a, R.id.recycler_task_personal, 3, R.id.text_btn).performClick();
        assertTrue(openedUrl(a).startsWith(HtmlConfig.REAL_NAME + "&mid="));
        row(a, R.id.recycler_task_personal, 4, R.id.text_btn).performClick();
        assertTrue(openedUrl(a).startsWith(HtmlConfig.TASKCENTER_BINDCODE + "&uid="));
        row(a, R.id.recycler_task_personal, 5, R.id.text_btn).performClick();
        assertTrue(openedUrl(a).startsWith(HtmlConfig.TASKCENTER_SHARE + "&uid="));

        // 24: the sign dialog signs in on the server
        row(a, R.id.recycler_task_personal, 2, R.id.text_btn).performClick();
        // The confirm button lives in the dialog's window, so the dialog must exist before it is
        // looked up.
        DialogFragment sign = waitDialog(a, "taskSignDialogFragment");
        sign.getDialog().findViewById(R.id.btn_confirm).performClick();
        waitToast("签到成功,获得5红豆");
        // last_sign is compared with LocalDate.now() in the JVM default zone, in yyyy-MM-dd form.
        assertEquals(LocalDate.now().toString(), taskRow().getString("last_sign"));
    }

    @Test
    public void signingAfterTheAdRewardsAndReloadsOnce() {
        PersonalTaskCenterActivity a = open();
        // Row 1 signs after the ad; the beauty balance shows 5 once the reload after signing has
        // been bound.
        row(a, R.id.recycler_task_personal, 1, R.id.text_btn).performClick();
        waitToast("签到成功,获得5红豆");
        Wait.until(() -> "5".equals(text(a, R.id.text_beauty_balance)));
        assertEquals("已完成", ((TextView) row(a, R.id.recycler_task_personal, 1, R.id.text_btn)).getText().toString());
        // The second tap toasts at once, so the toast is read without waiting, and credit1 still
        // holding 5 shows a single reward.
        row(a, R.id.recycler_task_personal, 1, R.id.text_btn).performClick();
        assertEquals("您已签到", ShadowToast.getTextOfLatestToast());
        assertEquals("5", taskRow().getString("credit1"));
        // the completed row bound again to an unfinished task gets the plain button back
        RecyclerView tasks = a.findViewById(R.id.recycler_task_personal);
        // Binds position 1's holder with the data of position 3, reusing the completed row for an
        // unfinished task; the binder must restore the plain button background.
        tasks.getAdapter().onBindViewHolder(tasks.findViewHolderForAdapterPosition(1), 3);
        assertEquals(R.drawable.bg_btn_task_center, shadowOf(row(a, R.id.recycler_task_personal, 1, R.id.text_btn).getBackground()).getCreatedFromResId());
    }
}
