/*
 * Builds the home feed tab in a PlayHost activity and follows what its player plays. playing
 * returns a title only while the video plays, so waiting on a title also waits for playback. One
 * test pages through the feed, pauses with a tap, switches to the hot list and refreshes. The
 * other likes and unlikes video 12, checking the count on screen and in StubServer's tables.
 */
package com.brimelin.main.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimelin.main.R;
import com.brimelin.test.PlayHost;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;
import com.brimelin.video.views.VideoPlayViewHolder;
import com.brimelin.video.views.VideoScrollViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainHomeViewHolderTest {

    /** Tab 0 as MainActivity makes it. */
    private MainHomeViewHolder home(PlayHost host) {
        // The holder is attached, tied to the host's lifecycle, then loaded, in that order.
        MainHomeViewHolder vh = new MainHomeViewHolder(host, host.container());
        vh.addToParent();
        vh.subscribeActivityLifeCycle();
        vh.loadData();
        return vh;
    }

    private String playing(VideoScrollViewHolder scroll) {
        VideoPlayViewHolder player = scroll.getPlayViewHolder();
        // Returns null both when nothing is bound and when the bound video is paused.
        return player.getVideoBean() == null || !player.isPlaying() ? null : player.getVideoBean().getTitle();
    }

    @Test
    public void theFeedPlaysPageByPageLoadsMoreAndRefreshes() {
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        MainHomeViewHolder vh = home(host);
        VideoScrollViewHolder scroll = vh.getScrollViewHolder();
        RecyclerView list = vh.getContentView().findViewById(R.id.recyclerView);
        // The feed starts with ten items and plays Video 12 first.
        Wait.until(() -> "Video 12".equals(playing(scroll)));
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("@Ann", ((TextView) vh.getContentView().findViewById(R.id.name)).getText().toString());

        list.scrollToPosition(9);
        // Idling the main looper lets the scroll to the last item settle, after which the list
        // grows to 17 and plays Video 3.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Wait.until(() -> list.getAdapter().getItemCount() == 17);
        assertEquals("Video 3", playing(scroll));

        // Tapping the playing item pauses it.
        list.getChildAt(0).performClick();
        assertFalse(scroll.getPlayViewHolder().isPlaying());

        vh.getContentView().findViewById(R.id.btn_hot).performClick();
        // The hot list is expected to start on the video with the most likes in the videos table.
        JSONObject hottest = StubServer.store().table("videos").stream().map(o -> (JSONObject) o)
                .max(Comparator.comparingInt(v -> v.getIntValue("likes"))).get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        System.out.println("DBG " + hottest.getString("title") + " / " + scroll.getPlayViewHolder().getVideoBean().getTitle() + " " + scroll.getPlayViewHolder().isPlaying());
        Wait.until(() -> hottest.getString("title").equals(playing(scroll)));
        // Refreshing returns the feed to its first page, with Video 12 playing and ten items.
        vh.refreshRecommend();
        Wait.until(() -> "Video 12".equals(playing(scroll)));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aLikeChangesTheCountAndTheServerCountsIt() {
        Session.login("1002");
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        MainHomeViewHolder vh = home(host);
        TextView likeNum = vh.getContentView().findViewById(R.id.like_num);
        // 1002 starts on video 12 with 2 likes. One tap makes it 3 here and on the server, and a
        // second tap returns it to 2 and removes the like rows.
        Wait.until(() -> "2".equals(likeNum.getText().toString()));
        vh.getContentView().findViewById(R.id.btn_like).performClick();
        Wait.until(() -> "3".equals(likeNum.getText().toString()));
        assertEquals(3, StubServer.store().find("videos", "id", "12").getIntValue("likes"));
        vh.getContentView().findViewById(R.id.btn_like).performClick();
        Wait.until(() -> "2".equals(likeNum.getText().toString()));
        assertTrue(StubServer.store().findAll("video_likes", "videoid", "12").isEmpty());
    }
}
