/*
 * Tests FaceToFaceActivity's nearby-people screen, which loops a sound on its mediaPlayer field
 * while no one is listed. setUp gives every media source a length, resets LocationUtil's sInstance
 * and grants coarse location. The first test simulates a location fix next to user 1002. It waits
 * for that user's row, then checks that the sound has ended and that the follow button toggles the
 * follow both on screen and in the follows table. The second test checks that pausing the activity
 * ends the sound.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.utils.LocationUtil;
import com.brimelin.main.R;
import com.brimelin.test.ARouterRobolectric;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FaceToFaceActivityTest {

    @Before
    public void setUp() {
        // The shadow player needs media info for a source before it can be prepared; each source
        // gets 1000 ms of length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // sInstance is static, so without this reset it would carry over from an earlier test in
        // the same JVM.
        ARouterRobolectric.setStatic(LocationUtil.class, "sInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The phone finds itself beside Bob (seeded at 120.15, 30.28). */
    private static void locate() {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(120.151);
        here.setLatitude(30.281);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        // Waits until the fix reaches the app config, where a latitude of 0 means no location yet.
        Wait.until(() -> CommonAppConfig.getInstance().getLat() != 0);
    }

    /** Ann (1001) follows Bob (1002) on the server. */
    private static boolean follows() {
        // True when any follows row from uid 1001 has touid 1002.
        return StubServer.store().findAll("follows", "uid", "1001").stream().anyMatch(f -> "1002".equals(f.getString("touid")));
    }

    private static MediaPlayer sound(FaceToFaceActivity a) {
        return ReflectionHelpers.getField(a, "mediaPlayer");
    }

    @Test
    public void theSoundLoopsUntilSomeoneNearbyIsListedAndFollowed() {
        Session.login("1001");
        FaceToFaceActivity a = Screens.open(FaceToFaceActivity.class, FaceToFaceActivity::forward);
        Wait.until(() -> Screens.shown(a, R.id.empty_layout));
        MediaPlayer sound = sound(a);
        assertTrue(sound.isPlaying());
        assertTrue(sound.isLooping());
        locate();
        // Advances the main looper by ten seconds so delayed work posted by the screen can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        Wait.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Once someone is listed, the sound is released and the player ends in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        TextView follow = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attend);
        assertEquals("Bob", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        // The starting state is read from the store, so the test holds whether or not 1001 already
        // follows 1002; the click must switch the button to the other label.
        boolean followed = follows();
        assertEquals(followed ? "已关注" : "关注", follow.getText().toString());
        follow.performClick();
        Wait.until(() -> (followed ? "关注" : "已关注").equals(follow.getText().toString()));
        // Rebinding row 0 redraws it from the adapter's data, so the new label must have been
        // stored there and not only set on the view.
        list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
        assertEquals(followed ? "关注" : "已关注", follow.getText().toString());
        assertEquals(!followed, follows());
    }

    @Test
    public void theSoundStopsOnPause() {
        Session.login("1002");
        ActivityController<FaceToFaceActivity> c = Robolectric.buildActivity(FaceToFaceActivity.class).setup();
        // setup() runs the activity through resume, so the sound is already playing before the
        // pause.
        MediaPlayer sound = sound(c.get());
        assertTrue(sound.isPlaying());
        c.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }
}
