/*
 * Drives the channel picker opened through MyChannelsActivity.forward: two grids of tags loaded
 * from the server, limits on how many may be picked, and the picked ids and names handed to
 * VideoPublishActivity. The grids fill asynchronously, so a helper waits until the adapter and the
 * laid-out children agree on the count. The last test clears the static tag lists and holds the
 * StubServer class lock, so nothing is answered while finish is pressed.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;
import com.brimelin.video.activity.VideoPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * Picking the channels of a new video (MyChannelsActivity.forward) against the server
 * replacement's hot labels (美食, 旅行, 音乐, 运动, 搞笑) and near labels (同城, 1公里内, 5公里内).
 */
@RunWith(RobolectricTestRunner.class)
public class MyChannelsActivityTest {

    /**
     * Waits until both the adapter and the laid-out children hold count items, so that
     * getChildAt(i) is the view for position i.
     */
    private static RecyclerView grid(MyChannelsActivity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        Wait.until(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return rv;
    }

    @Test
    public void atMostFourHotTagsAndTheChoiceGoesToPublishing() {
        Session.login("1001");
        MyChannelsActivity a = Screens.open(MyChannelsActivity.class, MyChannelsActivity::forward);
        RecyclerView hot = grid(a, R.id.recyclerView_hot, 5);
        RecyclerView near = grid(a, R.id.recyclerView_near, 3);
        Screens.click(a, R.id.tv_select_finish);
        Screens.toast("至少选择一个标签");
        // Tapping all five picks the first four, and the fifth is refused with the limit toast.
        for (int i = 0; i < 5; i++) {
            hot.getChildAt(i).performClick();
        }
        Screens.toast("最多只能选择4个标签");
        // Tapping items 3 and 1 again deselects them, leaving positions 0 and 2 picked. Their ids
        // are 1 and 3, as the extras below show.
        hot.getChildAt(3).performClick();
        hot.getChildAt(1).performClick();
        // Near tags are picked through their inner layout, not through the row view itself.
        near.getChildAt(0).findViewById(R.id.ll_with_img).performClick();
        Screens.click(a, R.id.tv_select_finish);
        Intent publish = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("[1, 3]", publish.getStringExtra("hotIds"));
        assertEquals("[1]", publish.getStringExtra("nearIds"));
        assertEquals("[美食, 音乐, 同城]", publish.getStringExtra("channelNames"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTagBoundAgainShowsItsOwnSelection() {
        Session.login("1001");
        MyChannelsActivity a = Screens.open(MyChannelsActivity.class, MyChannelsActivity::forward);
        RecyclerView hot = grid(a, R.id.recyclerView_hot, 5);
        RecyclerView near = grid(a, R.id.recyclerView_near, 3);
        hot.getChildAt(0).performClick();
        near.getChildAt(0).findViewById(R.id.ll_with_img).performClick();
        // Rebinding the first views to position 1, which is not picked, must clear their selected
        // state. Otherwise a reused view would keep the state of the tag it showed before.
        hot.getAdapter().onBindViewHolder(hot.getChildViewHolder(hot.getChildAt(0)), 1);
        near.getAdapter().onBindViewHolder(near.getChildViewHolder(near.getChildAt(0)), 1);
        assertFalse(hot.getChildAt(0).isSelected());
        assertFalse(near.getChildAt(0).findViewById(R.id.tv_with_img).isSelected());
    }

    @Test
    public void finishBeforeTheTagsArriveAsksForATag() {
        // Clearing the static lists makes the activity fetch the tags again instead of reusing
        // those from earlier tests.
        MyChannelsActivity.hotClassifyList = null;
        MyChannelsActivity.nearClassifyList = null;
        synchronized (StubServer.class) { // the server answers nothing till this ends
            Screens.click(Screens.open(MyChannelsActivity.class, MyChannelsActivity::forward), R.id.tv_select_finish);
        }
        Screens.toast("至少选择一个标签");
    }
}
