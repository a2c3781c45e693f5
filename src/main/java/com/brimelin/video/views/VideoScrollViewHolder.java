/*
 * Shows a vertical pager with one video per screen: a RecyclerView of full-screen cover images,
 * snapped by PagerSnapHelper, plus one shared player (VideoPlayViewHolder) and one control overlay
 * (VideoPlayWrapViewHolder) that follow whichever page becomes fully visible. setData or refresh
 * fill mList and select a page, and scrolling calls onPageSelected, which starts playback and asks
 * the VideoScrollDataHelper for the next page when the last page is reached. A loaded page is
 * appended to mList, and when a key is set, also to the VideoStorge list under that key. EventBus
 * events then announce the new page number and the inserted range. mLoading lets only one load run
 * at a time.
 */
package com.brimelin.video.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.views.AbsViewHolder;
import com.brimelin.video.R;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.event.VideoInsertListEvent;
import com.brimelin.video.event.VideoScrollPageEvent;
import com.brimelin.video.interfaces.VideoScrollDataHelper;
import com.brimelin.video.utils.VideoStorge;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 上下滑动的视频列表: one page a video; the video on screen plays (VideoPlayViewHolder) with its
 * buttons (VideoPlayWrapViewHolder); a tap pauses or resumes; the last page loads the next one
 * through the VideoScrollDataHelper (each info item one video).
 */
public class VideoScrollViewHolder extends AbsViewHolder {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private final List<VideoBean> mList;
    private final VideoPlayViewHolder mPlayViewHolder;
    private final VideoPlayWrapViewHolder mWrapViewHolder;
    private VideoScrollDataHelper mDataHelper;
    /**
     * Key of the shared VideoStorge list and of the posted events; while it is null, loaded pages
     * stay local and no events are sent.
     */
    private String mKey;
    /**
     * Number of the last page loaded; it is raised only after a non-empty page arrives, so a
     * failed or empty page is requested again the next time the last page is reached.
     */
    private int mPage;
    /**
     * Index of the page now playing, or -1 when none; onScrolled compares against it so each page
     * starts playback once per arrival.
     */
    private int mPosition = -1;
    /**
     * True while a request is out; loadMore returns early while it is set, and each callback's
     * onFinish clears it.
     */
    private boolean mLoading;

    public VideoScrollViewHolder(Context context, ViewGroup parentView, boolean showFollow, String tag) {
        super(context, parentView);
        mList = new ArrayList<>();
        mPlayViewHolder = new VideoPlayViewHolder(context, (ViewGroup) findViewById(R.id.play_container));
        mPlayViewHolder.addToParent();
        mWrapViewHolder = new VideoPlayWrapViewHolder(context, (ViewGroup) findViewById(R.id.wrap_container), showFollow, tag);
        mWrapViewHolder.addToParent();
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // mRecyclerView is assigned in init(), so init() must already have run from the superclass
        // constructor, or this call throws a NullPointerException.
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Snapping combined with full-screen items leaves exactly one page settled on screen after
        // each fling.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(new Adapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Mid-swipe no item is fully visible, so this returns -1 (NO_POSITION), which the
                // check skips. For example, a swipe from page 3 to 4 selects 4 only once it has
                // settled, and later callbacks are ignored because mPosition is already 4.
                int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (position >= 0 && position != mPosition) {
                    onPageSelected(position);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_scroll;
    }

    @Override
    public void init() {
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * 播放一个已有的列表 (videos are added to this same list as pages load)
     */
    public void setData(List<VideoBean> list, int position, int page, String key, VideoScrollDataHelper dataHelper) {
        mKey = key;
        mPage = page;
        mDataHelper = dataHelper;
        // Copies the given beans into mList rather than keeping the caller's list object.
        mList.clear();
        mList.addAll(list);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        selectPage(position);
    }

    public void setDataHelper(VideoScrollDataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    /**
     * 重新加载第一页
     */
    public void refresh() {
        if (mDataHelper == null) {
            return;
        }
        // Blocks loadMore until this reload finishes.
        mLoading = true;
        mDataHelper.loadData(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // On a non-zero code the current list and page are left as they were.
                    mPage = 1;
                    mList.clear();
                    // Arrays.toString joins the info strings as "[a, b]", which parses as a JSON
                    // array when each item is one JSON object; an empty info gives "[]" and so an
                    // empty list.
                    mList.addAll(JSON.parseArray(Arrays.toString(info), VideoBean.class));
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    selectPage(0);
                }
            }

            @Override
            public void onFinish() {
                mLoading = false;
            }
        });
    }

    private void selectPage(int position) {
        // Reset first so that selecting the same index again after new data still restarts
        // playback. If the index is out of range, for example 0 on an empty list, it stays -1 and
        // the next onScrolled selects whatever page is visible.
        mPosition = -1;
        if (position >= 0 && position < mList.size()) {
            mRecyclerView.scrollToPosition(position);
            // Called directly rather than waiting for onScrolled; because it sets mPosition, the
            // scroll callback that follows the jump sees the same index and does nothing.
            onPageSelected(position);
        }
    }

    private void onPageSelected(int position) {
        mPosition = position;
        VideoBean bean = mList.get(position);
        mPlayViewHolder.startPlay(bean);
        mWrapViewHolder.setDataVideoDetail(bean, null);
        // For example, with 10 videos, reaching index 9 requests page mPage + 1.
        if (position == mList.size() - 1) {
            loadMore();
        }
    }

    private void loadMore() {
        if (mDataHelper == null || mLoading) {
            return;
        }
        mLoading = true;
        mDataHelper.loadData(mPage + 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code is treated like an empty page: nothing changes and mPage is not
                // advanced.
                List<VideoBean> list = code == 0 ? JSON.parseArray(Arrays.toString(info), VideoBean.class) : null;
                if (list == null || list.isEmpty()) {
                    return;
                }
                // The start index is taken before appending: with 10 videos and 5 new ones, rows
                // 10 to 14 are reported as inserted.
                int start = mList.size();
                mList.addAll(list);
                mPage++;
                mRecyclerView.getAdapter().notifyItemRangeInserted(start, list.size());
                if (mKey != null) {
                    List<VideoBean> stored = VideoStorge.getInstance().get(mKey);
                    if (stored != null) {
                        stored.addAll(list);
                    }
                    // Both events carry the key; the second reports the same start and count as
                    // the adapter notification above.
                    EventBus.getDefault().post(new VideoScrollPageEvent(mKey, mPage));
                    EventBus.getDefault().post(new VideoInsertListEvent(mKey, start, list.size()));
                }
            }

            @Override
            public void onFinish() {
                mLoading = false;
            }
        });
    }

    public VideoPlayViewHolder getPlayViewHolder() {
        return mPlayViewHolder;
    }

    public VideoPlayWrapViewHolder getWrapViewHolder() {
        return mWrapViewHolder;
    }

    @Override
    public void subscribeActivityLifeCycle() {
        mPlayViewHolder.subscribeActivityLifeCycle();
    }

    @Override
    public void release() {
        mPlayViewHolder.release();
        mWrapViewHolder.release();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout's own root params are dropped; the
            // MATCH_PARENT params set next make each item fill the pager.
            View v = View.inflate(mContext, R.layout.item_video_scroll, null);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap goes to the one shared player, not to this item.
                    mPlayViewHolder.togglePlay();
                }
            });
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Items only show the cover; playback happens in the separate play container.
            ImgLoader.display(mContext, mList.get(position).getThumb(), (ImageView) holder.itemView.findViewById(R.id.cover));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
