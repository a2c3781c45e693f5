/*
 * Walks the collections screen of user 1002 through its three pages of videos, topics and music.
 * It checks paging, what a tap opens, music preview and removing a collection. Pages are chosen on
 * the ViewPager, and their lists are found inside the pager child at that index. Music playback is
 * read by reflection from the activity's player helper, and ShadowMediaPlayer gets media info for
 * the file path first so the preview can prepare and play.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.brimelin.video.activity.VideoPlayActivity;
import com.brimelin.video.activity.VideoRecordActivity;
import com.brimelin.video.utils.VideoStorge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import stubs.server.StubServer;

/**
 * My collections (MyCollectActivity.forward) against the server replacement: Bob (1002) collected
 * 11 videos, the topics Travel and Food and the music Morning and Evening.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    /**
     * Selects page i, then looks the list up inside the pager's child i, which relies on child
     * order matching page order.
     */
    private static RecyclerView page(MyCollectActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(i);
        return ((ViewGroup) pager.getChildAt(i)).findViewById(R.id.recyclerView);
    }

    /**
     * Waits for an adapter with n items and at least one laid-out child, since the list fills
     * after the server answers.
     */
    private static void count(RecyclerView rv, int n) {
        Wait.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0);
    }

    /**
     * Reads the private mMusicMediaPlayerUtil field and then its mPlayer field by reflection. No
     * helper yet means nothing is playing, and either field name not existing makes this throw.
     */
    private static boolean playing(MyCollectActivity a) throws Exception {
        Field util = MyCollectActivity.class.getDeclaredField("mMusicMediaPlayerUtil");
        util.setAccessible(true);
        Object u = util.get(a);
        if (u == null) {
            return false;
        }
        Field player = u.getClass().getDeclaredField("mPlayer");
        player.setAccessible(true);
        return ((MediaPlayer) player.get(u)).isPlaying();
    }

    @Test
    public void videosTopicsAndMusicPagedPlayedUsedAndUncollected() throws Exception {
        Session.login("1002");
        MyCollectActivity a = Screens.open(MyCollectActivity.class, h -> MyCollectActivity.forward(h, "1002"));
        assertEquals("我的收藏", Screens.text(a, R.id.titleView));
        RecyclerView videos = page(a, 0);
        count(videos, 10);
        assertEquals("Video 10 Cat ", Views.texts(videos.getChildAt(0)));
        videos.getChildAt(0).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The play screen receives the ten loaded videos through VideoStorge under the key carried
        // in the intent, not in the intent itself.
        assertEquals(10, VideoStorge.getInstance().get(play.getStringExtra("videoKey")).size());
        // Scrolling far down makes the list load its next page, which holds the eleventh video.
        videos.scrollBy(0, 100000);
        count(videos, 11);

        RecyclerView topics = page(a, 1);
        count(topics, 2);
        assertEquals("#Food ", Views.texts(topics.getChildAt(0)));
        topics.getChildAt(0).performClick();
        // A topic row starts a screen with that topic's value in the type_val extra.
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("type_val"));

        RecyclerView music = page(a, 2);
        count(music, 2);
        String path = CommonAppConfig.MUSIC_PATH + "videoMusicName_2";
        // Registers media info with a 30000 ms duration for the path the music is saved at, so
        // ShadowMediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(30000, 0));
        music.getChildAt(0).performClick();
        // The use button appears once the tapped song is playing.
        Wait.until(() -> music.getChildAt(0).findViewById(R.id.btn_use).getVisibility() == View.VISIBLE);
        assertTrue(playing(a));
        // Use starts recording with the local music path as an extra.
        music.getChildAt(0).findViewById(R.id.btn_use).performClick();
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(path, record.getStringExtra("music_path"));
        // A second tap on the same song stops it and hides the use button again.
        music.getChildAt(0).performClick();
        Wait.until(() -> music.getChildAt(0).findViewById(R.id.btn_use).getVisibility() == View.GONE);
        assertFalse(playing(a));

        // Removing the collection deletes the row after the server answers, leaving one song. The
        // store then keeps one music collection, type 3, for this user.
        music.getChildAt(0).findViewById(R.id.btn_collect).performClick();
        Screens.toast("取消收藏成功");
        count(music, 1);
        assertEquals("Morning ", Views.texts(music.getChildAt(0).findViewById(R.id.title)));
        assertEquals(1, StubServer.store().findAll("collections", "uid", "1002").stream().filter(c -> "3".equals(c.getString("type"))).count());
    }
}
