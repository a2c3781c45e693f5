/*
 * Shows a user's videos as a paged three-column grid and hands the loaded list to the full-screen
 * player on tap. init gives a CommonRefreshView a data helper that builds the adapter lazily,
 * fetches pages through loadPage and parses each page's rows into VideoBean. Subclasses override
 * loadPage, and may override createAdapter, to show other lists in the same shell. loadData uses
 * the refresh view that init finds, so init must run first. Each refresh's item count goes to the
 * optional ActionListener; load-more results and failures are left to the refresh view.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.main.R;
import com.brimelin.main.adapter.UserLikeAdapter;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.video.activity.VideoPlayActivity;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.interfaces.VideoScrollDataHelper;
import com.brimelin.video.utils.VideoStorge;

import java.util.Arrays;
import java.util.List;

/**
 * 用户主页的作品: the videos of toUid in a grid, paged; the count of the first page goes to the
 * ActionListener; a tap plays the list from that video. The other video pages (likes,
 * commission, collections) load their own list.
 */
public class UserWorkViewHolder extends AbsMainViewHolder implements OnItemClickListener<VideoBean> {

    /**
     * Whose videos are listed; subclasses' loadPage reads it, and it forms part of the player's
     * storage key.
     */
    protected String mToUid;
    private CommonRefreshView mRefreshView;
    private RefreshAdapter<VideoBean> mAdapter;
    private ActionListener mActionListener;

    public UserWorkViewHolder(Context context, ViewGroup parentView, String toUid) {
        super(context, parentView);
        mToUid = toUid;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_music_collect_topic;
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                // Created once and kept, so the click listener is set only once and onItemClick
                // reads the same list the grid shows.
                if (mAdapter == null) {
                    mAdapter = createAdapter();
                    mAdapter.setOnItemClickListener(UserWorkViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                loadPage(p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // Arrays.toString joins the rows as "[a, b]", which is a JSON array when each row
                // is a JSON object string; fastjson then maps that array to beans.
                return JSON.parseArray(Arrays.toString(info), VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // The listener is optional; with none set, the count is dropped.
                if (mActionListener != null) {
                    mActionListener.onWorkCountChanged(listCount);
                }
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
    }

    /**
     * Hook for subclasses; the two subclasses here keep this default adapter.
     */
    protected RefreshAdapter<VideoBean> createAdapter() {
        return new UserLikeAdapter(mContext);
    }

    protected void loadPage(int p, HttpCallback callback) {
        MainHttpUtil.getUserWorkList(mToUid, p, callback);
    }

    /**
     * 播放: the list, and how to load its next pages, go to the player under this page's key
     */
    @Override
    public void onItemClick(VideoBean bean, int position) {
        // Class name plus uid keeps the works, likes and commission lists of one user apart, e.g.
        // "UserLikeViewHolder" + "42" gives "UserLikeViewHolder42".
        String key = getClass().getSimpleName() + mToUid;
        // The list is stored before the player opens, because VideoPlayActivity reads it back by
        // this key and finishes when it is missing or empty.
        VideoStorge.getInstance().put(key, mAdapter.getList());
        // The helper calls loadPage, so the player fetches later pages from the same source,
        // including a subclass's overridden request.
        VideoStorge.getInstance().putDataHelper(key, new VideoScrollDataHelper() {
            @Override
            public void loadData(int p, HttpCallback callback) {
                loadPage(p, callback);
            }
        });
        // The refresh view's page count tells the player which page it already holds, so its
        // helper goes on from the next one.
        VideoPlayActivity.forward(mContext, position, key, mRefreshView.getPageCount(), true);
    }

    @Override
    public void loadData() {
        mRefreshView.initData();
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Receives the count from each successful refresh only, not from load-more pages.
     */
    public interface ActionListener {
        void onWorkCountChanged(int count);
    }
}
