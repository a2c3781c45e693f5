/*
 * Exercises tab 1's follow and friends video pages inside PlayHost, against the StubServer store.
 * followTab builds the holder, list returns a page's RecyclerView and text returns a TextView
 * inside a row. Each test logs 1001 in first, so the page requests are made as that user. Paging
 * is checked by scrolling to the end of the follow list. Autoplay, tap-to-pause and the rule of a
 * single playing video are read from MainFriendVideoAdapter.players, a map from position to
 * TXVodPlayer. A like is checked both on the row and in the store.
 */
package com.brimelin.main.views.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brimelin.main.R;
import com.brimelin.main.adapter.MainFriendVideoAdapter;
import com.brimelin.test.PlayHost;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;
import com.brimelin.video.bean.VideoCommentBean;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainHomeFollowParentViewHolderTest {

    /** Tab 1 as MainActivity makes it, for a logged-in user. */
    static MainHomeFollowParentViewHolder followTab(PlayHost host) {
        // The calls follow the tab setup order: add the view, subscribe to the lifecycle, then
        // load.
        MainHomeFollowParentViewHolder vh = new MainHomeFollowParentViewHolder(host, host.container());
        vh.addToParent();
        vh.subscribeActivityLifeCycle();
        vh.loadData();
        return vh;
    }

    /**
     * Page 0 is the follow page and page 1 the friends page; each keeps its list under
     * R.id.recyclerView.
     */
    static RecyclerView list(MainHomeFollowParentViewHolder vh, int page) {
        return vh.getPage(page).getContentView().findViewById(R.id.recyclerView);
    }

    static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void followedAndFriendsVideosArePaged() {
        Session.login("1001");
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        MainHomeFollowParentViewHolder vh = followTab(host);
        RecyclerView follow = list(vh, 0);
        // The first page holds 10 videos and starts with Video 11; scrolling far past the end
        // loads 2 more, for 12 in all.
        Wait.until(() -> follow.getAdapter().getItemCount() == 10);
        Wait.until(() -> follow.getChildCount() > 0);
        assertEquals("Video 11", text(follow.getChildAt(0), R.id.tv_title_des).getText().toString());
        follow.scrollBy(0, 100000);
        Wait.until(() -> follow.getAdapter().getItemCount() == 12);

        vh.getContentView().findViewById(R.id.btn_friend_video).performClick();
        RecyclerView friends = list(vh, 1);
        // The friends page fills only after the switch, so its adapter is checked for null before
        // its count is read.
        Wait.until(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 7);
        Wait.until(() -> friends.getChildCount() > 0);
        assertEquals("@Bob", "@" + text(friends.getChildAt(0), R.id.tv_name).getText());
    }

    @Test
    public void aRowTapPlaysOrPausesAndALikeIsCounted() {
        Session.login("1001");
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        MainHomeFollowParentViewHolder vh = followTab(host);
        RecyclerView follow = list(vh, 0);
        Wait.until(() -> follow.getChildCount() > 0);
        MainFriendVideoAdapter adapter = (MainFriendVideoAdapter) follow.getAdapter();
        View row = follow.getChildAt(0);
        // The first visible row plays on its own; one tap pauses it and shows btn_play, and a
        // second tap resumes it.
        Wait.until(() -> adapter.players.get(0).isPlaying());
        row.performClick();
        assertFalse(adapter.players.get(0).isPlaying());
        assertEquals(View.VISIBLE, row.findViewById(com.brimelin.video.R.id.btn_play).getVisibility());
        row.performClick();
        assertTrue(adapter.players.get(0).isPlaying());
        // binding the row again stops its old player
        TXVodPlayer played = adapter.players.get(0);
        adapter.onBindViewHolder(follow.getChildViewHolder(row), 0);
        assertFalse(played.isPlaying());

        // 1001's like brings video 11's count to 2 on the row, in the liked-by line and in the
        // store, and adds a video_likes record for 1001.
        row.findViewById(R.id.btn_like).performClick();
        Wait.until(() -> "2".equals(text(follow.getChildAt(0), R.id.tv_ok).getText().toString()));
        assertTrue(text(follow.getChildAt(0), R.id.tv_new_zan).getText().toString().endsWith("等2人赞过"));
        assertEquals(2, StubServer.store().find("videos", "id", "11").getIntValue("likes"));
        assertNotNull(StubServer.store().find("video_likes", "uid", "1001"));

        row.findViewById(R.id.tv_forward).performClick();
        // The share dialog is found by its fragment tag once the looper has run.
        Wait.until(() -> host.getSupportFragmentManager().findFragmentByTag("VideoAttendShareDialogFragment") != null);

        // a comment on a video with none is kept on it
        VideoCommentBean comment = new VideoCommentBean();
        comment.setUid("1001");
        comment.setVideoId(adapter.getList().get(0).getId());
        comment.setContent("Nice");
        // Clearing the list means onCommentChanged must start a new one; the comment is matched to
        // the video by its id.
        adapter.getList().get(0).setCommentBean(null);
        adapter.onCommentChanged(comment);
        assertEquals("Nice", adapter.getList().get(0).getCommentBean().get(0).getContent());
    }

    @Test
    public void aSlowDragOrATapOnAnotherRowLeavesOneVideoPlaying() {
        Session.login("1001");
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        MainHomeFollowParentViewHolder vh = followTab(host);
        RecyclerView follow = list(vh, 0);
        Wait.until(() -> follow.getChildCount() > 0);
        MainFriendVideoAdapter adapter = (MainFriendVideoAdapter) follow.getAdapter();
        Wait.until(() -> adapter.players.get(0).isPlaying());
        // The three events are 2000 ms apart and 40 px each: DOWN at y 200, MOVE at y 160, UP at y
        // 120, about 20 px per second, far below fling speed.
        long t = SystemClock.uptimeMillis(); // a slow drag, too slow to fling
        for (int i = 0; i < 3; i++) {
            follow.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 2000, new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}[i], 100, 200 - i * 40, 0));
        }
        // Once the drag settles, exactly one player on the follow page is playing.
        assertEquals(1, adapter.players.values().stream().filter(TXVodPlayer::isPlaying).count());

        vh.getContentView().findViewById(R.id.btn_friend_video).performClick();
        RecyclerView friends = list(vh, 1);
        Wait.until(() -> friends.getChildCount() > 0);
        MainFriendVideoAdapter friendAdapter = (MainFriendVideoAdapter) friends.getAdapter();
        // Row 0 is tapped, then after a 300 px scroll row 1 is tapped; only row 1's player may
        // still be playing.
        friends.getChildAt(0).performClick();
        friends.scrollBy(0, 300);
        friends.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(friendAdapter.players.get(1).isPlaying());
        assertFalse(friendAdapter.players.get(0).isPlaying());
    }
}
