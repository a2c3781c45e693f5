/*
 * Checks the topic screens through Robolectric against the stub server. A host activity calls each
 * screen's static forward method, and the started intent is popped from the host's shadow and
 * built into the real activity. The tests then act on its list and buttons. The topic page must
 * load its header and videos, toggle a collection, open the share dialog, the record screen and
 * the player. The topic search must hand the picked topic to publishing, and the new-topic screen
 * must refuse to finish until something is picked.
 */
package com.brimelin.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brimelin.test.PlayHost;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.brimelin.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    /** Starts the screen that the intent the host started names. */
    private <T extends Activity> T started(Activity host, Class<T> cls) {
        // Pops the intent that the host recorded. Checking its target class first makes a wrong
        // screen fail here with a clear message rather than later.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Polls until the activity starts something. The one-element array lets the lambda store the
     * popped intent, because a lambda can only capture effectively final locals.
     */
    private Intent next(Activity a) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Waits for three things: an adapter is set, it holds exactly the expected count, and at least
     * one row is laid out. Only then can callers use getChildAt.
     */
    private RecyclerView list(Activity a, int count) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    /**
     * True while the stub store holds a collection by user 1001 of type "2" for id "1". That is
     * how the first test's topic 1 is expected to be recorded.
     */
    private boolean collected() {
        return StubServer.store().findAll("collections", "uid", "1001").stream()
                .anyMatch(c -> "2".equals(c.getString("type")) && "1".equals(c.getString("id")));
    }

    @Test
    public void aTopicShowsItsHeaderAndVideosAndItsButtonsWork() {
        Session.login("1001");
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        TopicActivity.forward(host, "1");
        TopicActivity a = started(host, TopicActivity.class);
        RecyclerView grid = list(a, 5);
        // The first child is the topic header, whose texts start with the name, the participant
        // and viewer counts, and the description.
        Wait.until(() -> Views.texts(grid.getChildAt(0)).startsWith("Travel 4人参与 8人围观 Trips and places"));

        // The same button toggles the collection. Each toast is awaited before the store is
        // checked, so the request has finished.
        a.findViewById(R.id.img_collect).performClick();
        Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected());
        a.findViewById(R.id.img_collect).performClick();
        Wait.until(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected());

        a.findViewById(R.id.img_share).performClick();
        Wait.until(() -> a.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment") != null);

        // The permissions are granted before the camera tap, because the test expects the record
        // screen to start straight away.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        a.findViewById(R.id.img_camera).performClick();
        assertEquals(VideoRecordActivity.class.getName(), next(a).getComponent().getClassName());

        // The third child yields position 1, one less than its child index, which fits the header
        // taking child 0.
        grid.getChildAt(2).performClick();
        Intent play = next(a);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals("videoTopic", play.getStringExtra("videoKey"));
    }

    @Test
    public void aSearchedTopicIsPickedForPublishing() {
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        TopicListActivity.forward(host, "7", "8", "Food");
        TopicListActivity a = started(host, TopicListActivity.class);
        // Three topics show before any key is typed, and typing "tips" narrows the list to one
        // row.
        list(a, 3);
        ((EditText) a.findViewById(R.id.et_key)).setText("tips");
        RecyclerView rows = list(a, 1);
        assertEquals("#Travel tips ", Views.rows(rows).get(0));
        rows.getChildAt(0).performClick();
        Intent publish = next(a);
        assertEquals(VideoPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The picked topic's id and name go to publishing, and the hot ids and channel names given
        // to forward pass through unchanged.
        assertEquals("3", publish.getStringExtra("topic_id"));
        assertEquals("Travel tips", publish.getStringExtra("topic_name"));
        assertEquals("7", publish.getStringExtra("hotIds"));
        assertEquals("Food", publish.getStringExtra("channelNames"));
    }

    @Test
    public void newTopicNeedsAPickOrANewName() {
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        NewTopicActivity.forward(host, "7", "8", "Food");
        NewTopicActivity a = started(host, NewTopicActivity.class);
        RecyclerView rows = list(a, 3);
        a.findViewById(R.id.tv_select_finish).performClick();
        // Read without waiting, so this refusal toast is shown during the click itself.
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        ((EditText) a.findViewById(R.id.et_new_key)).setText("Sea");
        a.findViewById(R.id.tv_select_finish).performClick();
        Intent publish = next(a);
        assertEquals(VideoPublishActivity.class.getName(), publish.getComponent().getClassName());
        // Picking rows 0 and 2 yields the ids 1 and 3 and their joined names. The typed new name
        // travels in a separate extra.
        assertEquals("[1, 3]", publish.getStringExtra("topic_id"));
        assertEquals("#Travel, #Travel tips", publish.getStringExtra("topic_name"));
        assertEquals("Sea", publish.getStringExtra("topic_new_name"));
    }
}
