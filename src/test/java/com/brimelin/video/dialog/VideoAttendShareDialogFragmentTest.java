/*
 * Exercises every action of the share sheet for a followed user's video, through Robolectric
 * against the stub server. Before each test, it logs in, waits for the app config, and builds the
 * follow tab inside a host activity until its rows appear. Each tap opens the sheet anew from the
 * first row's forward count and clicks an item by its text, scrolling the sheet's two rows to it.
 * Dialogs are matched by fragment tag, and results are checked in the stub store, in toasts, in
 * the clipboard and in started intents.
 */
package com.brimelin.video.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.main.views.attention.MainHomeFollowParentViewHolder;
import com.brimelin.test.PlayHost;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.brimelin.video.R;
import com.brimelin.video.activity.VideoDetailActivity;
import com.brimelin.video.activity.VideoReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.server.StubServer;

/** The share sheet of a followed user's video (the first row of the follow tab: Video 11 by Cat). */
@RunWith(RobolectricTestRunner.class)
public class VideoAttendShareDialogFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private PlayHost mHost;
    private RecyclerView mFollow;

    @Before
    public void openFollowTab() {
        Session.login("1001");
        CommonHttpUtil.getConfig(null);
        // The config is fetched and awaited before the tab is built.
        Wait.until(() -> CommonAppConfig.getInstance().getConfig() != null);
        mHost = Robolectric.buildActivity(PlayHost.class).setup().get();
        MainHomeFollowParentViewHolder vh = new MainHomeFollowParentViewHolder(mHost, mHost.container());
        // The view holder is attached to the host's container, tied to the host's lifecycle and
        // told to load. Its first page holds the follow list.
        vh.addToParent();
        vh.subscribeActivityLifeCycle();
        vh.loadData();
        mFollow = vh.getPage(0).getContentView().findViewById(com.brimelin.main.R.id.recyclerView);
        Wait.until(() -> mFollow.getChildCount() > 0);
    }

    private View dialogShown(String tag) {
        // The fragment can exist before its dialog shows, so all three conditions are polled
        // together.
        Wait.until(() -> {
            DialogFragment f = (DialogFragment) mHost.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return ((DialogFragment) mHost.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Opens the sheet from the row's forward count and taps the item showing this text. */
    private void tap(String item) {
        mFollow.getChildAt(0).findViewById(com.brimelin.main.R.id.tv_forward).performClick();
        tapIn(dialogShown("VideoAttendShareDialogFragment"), item);
    }

    /** Taps the sheet's item showing this text, scrolling its rows to it. */
    private static void tapIn(View sheet, String item) {
        // Each of the two rows is scrolled one position at a time, with a short idle, until the
        // item appears. A missing item ends the test with a NullPointerException on the click.
        for (int id : new int[]{R.id.recyclerView, R.id.recyclerView_2}) {
            RecyclerView row = sheet.findViewById(id);
            for (int i = 0; i < row.getAdapter().getItemCount() && withText(sheet, item) == null; i++) {
                row.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        }
        withText(sheet, item).performClick();
    }

    /** The view under v that shows the text, or null. */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private void toast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forwardWithACommentSavesTheForward() {
        tap("转发");
        View input = dialogShown("InputDialogFragment");
        ((EditText) input.findViewById(R.id.input)).setText("look");
        input.findViewById(R.id.btn_send).performClick();
        toast("转发成功");
        List<JSONObject> mine = StubServer.store().findAll("videos", "uid", "1001");
        // The last of the user's videos is taken as the forward just saved.
        JSONObject forward = mine.get(mine.size() - 1);
        assertEquals("2", forward.getString("type"));
        assertEquals("look", forward.getString("title"));
        assertEquals("Video 11", forward.getString("frow_video_title"));
        // The forward stores the typed comment as its title and the source title in
        // frow_video_title, and it raises the source's share count to 1.
        assertEquals(1, StubServer.store().find("videos", "id", "11").getIntValue("shares"));
    }

    @Test
    public void cancelFollowRefreshesTheFeed() {
        tap("取消关注");
        // After the unfollow, the refreshed feed holds seven items, and the follow row is gone
        // from the store.
        Wait.until(() -> mFollow.getAdapter().getItemCount() == 7);
        assertNull(StubServer.store().find("follows", "touid", "3001"));
    }

    @Test
    public void collectQrCodeAndCopyLink() {
        tap("收藏");
        toast("收藏成功");
        JSONObject c = StubServer.store().find("collections", "uid", "1001");
        assertEquals("11", c.getString("id"));

        tap("二维码");
        View qr = dialogShown("ShareAttendVideoDialogFragment");
        assertNotNull(((ImageView) qr.findViewById(R.id.qr_code)).getDrawable());

        tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the share prefix followed by the video id.
        assertEquals(HtmlConfig.SHARE_VIDEO + "11", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void saveAndRemakeDownloadTheVideo() {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        tap("保存");
        toast("视频已保存");
        // Saving and remaking show the same toast. Counting the toasts first makes the check below
        // wait for a new one, not the one left by the save.
        int shown = ShadowToast.shownToastCount();
        tap("翻拍");
        Wait.until(() -> ShadowToast.shownToastCount() > shown);
        toast("视频已保存");
    }

    @Test
    public void reportAndSharePlatformsOpenTheirScreens() {
        tap("举报");
        Intent report = shadowOf(mApp).getNextStartedActivity();
        assertEquals(VideoReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("11", report.getStringExtra("videoId"));

        tap(mApp.getString(R.string.mob_wx));
        Intent share = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The platform share sends a plain send intent whose text contains the video's share link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(HtmlConfig.SHARE_VIDEO + "11"));
    }

    /** Promote is offered on the user's own videos only (it opens the question editor by its route). */
    @Test
    public void promoteIsOfferedForOwnVideosOnly() {
        mFollow.getChildAt(0).findViewById(com.brimelin.main.R.id.tv_forward).performClick();
        RecyclerView actions = dialogShown("VideoAttendShareDialogFragment").findViewById(R.id.recyclerView_2);
        // The sheet of another user's video offers eight actions.
        assertEquals(8, actions.getAdapter().getItemCount());
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(mApp, VideoDetailActivity.class).putExtra("videoId", "12")).setup().get();
        View wrap = detail.findViewById(R.id.fl_right_fun);
        Wait.until(() -> "Video 12".equals(Views.texts(wrap.findViewById(R.id.title)).trim()));
        detail.findViewById(R.id.btn_share).performClick();
        Wait.until(() -> detail.getSupportFragmentManager().findFragmentByTag("VideoAttendShareDialogFragment") != null);
        // The sheet of the logged-in user's own video 12 must show the promote item, which tapIn
        // finds and clicks.
        tapIn(((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("VideoAttendShareDialogFragment")).getDialog().getWindow().getDecorView(), "推广");
    }
}
