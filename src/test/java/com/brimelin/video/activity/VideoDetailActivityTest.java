/*
 * Runs the video detail and player screens through Robolectric against the stub server. Opening a
 * detail screen waits until the side panel shows the video's title. Dialogs are then found by
 * fragment tag, and their own window is searched for views. The tests cover posting a comment and
 * seeing the counts update, the goods dialog opening web pages, and the player paging through a
 * stored list. For the last one, the test registers itself on the default EventBus so that it can
 * read the page event the player posts when it loads more.
 */
package com.brimelin.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.WebViewHomeActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.test.PlayHost;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.brimelin.video.R;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.event.VideoScrollPageEvent;
import com.brimelin.video.http.VideoHttpUtil;
import com.brimelin.video.utils.VideoStorge;
import com.brimelin.video.views.VideoScrollViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Set by onPage once the test is registered on the bus; only the paging test reads it.
     */
    private VideoScrollPageEvent mPageEvent;

    @Subscribe
    public void onPage(VideoScrollPageEvent e) {
        mPageEvent = e;
    }

    /**
     * The title is checked after trimming, and waiting for it means the video's data has arrived
     * before the test goes on.
     */
    private VideoDetailActivity open(String videoId) {
        VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(mApp, VideoDetailActivity.class).putExtra("videoId", videoId)).setup().get();
        View wrap = a.findViewById(R.id.fl_right_fun);
        Wait.until(() -> ("Video " + videoId).equals(Views.texts(wrap.findViewById(R.id.title)).trim()));
        return a;
    }

    private View dialog(VideoDetailActivity a, String tag) {
        Wait.until(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // A dialog's views live in its own window, not in the activity's tree, so the decor view
        // of the dialog is returned.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void commentsShowAndAPostedOneIsCounted() {
        Session.login("1001");
        VideoDetailActivity a = open("1");
        View wrap = a.findViewById(R.id.fl_right_fun);
        assertEquals("@Bob", Views.texts(wrap.findViewById(R.id.name)).trim());
        // Before posting, the panel shows one comment.
        assertEquals("1", Views.texts(wrap.findViewById(R.id.comment_num)).trim());
        wrap.findViewById(R.id.btn_comment).performClick();
        View window = dialog(a, "VideoCommentDialogFragment");
        RecyclerView list = window.findViewById(R.id.recyclerView);
        Wait.until(() -> Views.rows(list).size() == 1);
        assertEquals("Cat Nice ", Views.rows(list).get(0));

        window.findViewById(R.id.btn_send).performClick();
        // An empty input is refused with a toast, and nothing is added.
        Wait.until(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) window.findViewById(R.id.input)).setText("Great");
        window.findViewById(R.id.btn_send).performClick();
        Wait.until(() -> Views.rows(list).size() == 2);
        // The new comment is listed first, under the logged-in user's name, and the count rises
        // both on screen and in the stub store.
        assertEquals("Ann Great ", Views.rows(list).get(0));
        Wait.until(() -> "2".equals(Views.texts(wrap.findViewById(R.id.comment_num)).trim()));
        assertEquals(2, StubServer.store().find("videos", "id", "1").getIntValue("comments"));
    }

    @Test
    public void theGoodsShowAndOpenTheirPages() {
        VideoDetailActivity a = open("1");
        a.findViewById(R.id.btn_goods).performClick();
        View goods = dialog(a, "GoodsInfoDialogFragment");
        assertEquals("Tea cup", Views.texts(goods.findViewById(R.id.tv_good_name)).trim());
        assertEquals("￥19.9", Views.texts(goods.findViewById(R.id.tv_new_price)).trim());
        assertEquals("2人看过", Views.texts(goods.findViewById(R.id.tv_person_num)).trim());
        goods.findViewById(R.id.tv_jump_good).performClick();
        // A one-element array so the polling lambda can hand out the popped intent.
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null);
        assertEquals(WebViewHomeActivity.class.getName(), next[0].getComponent().getClassName());
        // The goods and shop buttons each open the web screen, with the link from the goods record
        // as its url.
        assertEquals("http://127.0.0.1:18080/upload/goods1", next[0].getStringExtra("url"));
        goods.findViewById(R.id.tv_jump_shop).performClick();
        Wait.until(() -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null);
        assertEquals("http://127.0.0.1:18080/upload/shop1", next[0].getStringExtra("url"));
    }

    @Test
    public void thePlayerPagesThroughAStoredListAndLoadsMoreAtItsEnd() {
        EventBus.getDefault().register(this);
        List<VideoBean> stored = new ArrayList<>();
        VideoHttpUtil.getHotVideoList("", 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Keeps items 0 and 9 of the first page, so the stored list starts with two
                // videos.
                stored.add(JSON.parseObject(info[0], VideoBean.class));
                stored.add(JSON.parseObject(info[9], VideoBean.class));
            }
        });
        Wait.until(() -> stored.size() == 2);
        VideoStorge.getInstance().put("videoTest", stored);
        // The helper loads page p of the same hot list, and the player calls it to load more.
        VideoStorge.getInstance().putDataHelper("videoTest", (p, callback) -> VideoHttpUtil.getHotVideoList("", p, callback));
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        VideoPlayActivity.forward(host, 1, "videoTest", 1, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        VideoPlayActivity a = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        VideoScrollViewHolder scroll = a.getVideoScrollViewHolder();
        // The second stored bean is the one shown and playing.
        assertEquals(stored.get(1).getId(), scroll.getPlayViewHolder().getVideoBean().getId());
        assertTrue(scroll.getPlayViewHolder().isPlaying());
        // The list grows to nine only if the player's load-more appends into this same list object
        // that was stored. The page event then reports page 2, and the adapter shows all nine.
        Wait.until(() -> stored.size() == 9);
        assertEquals(2, mPageEvent.getPage());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(9, list.getAdapter().getItemCount());
    }
}
