/*
 * Base for music list pages: init gives the refresh view a vertical list layout, and subclasses
 * provide the adapter and how data loads. collectChanged and collapse act on mAdapter, which stays
 * null until a subclass sets it.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.main.R;
import com.brimelin.video.adapter.MusicCollectionAdapter;
import com.brimelin.video.interfaces.VideoMusicCollectActionListener;

/**
 * 音乐列表页的基类: a refresh list of music rows whose actions go to the listener.
 */
public abstract class VideoMusicChildViewHolder extends AbsMainViewHolder {

    protected CommonRefreshView mRefreshView;
    protected MusicCollectionAdapter mAdapter;
    protected VideoMusicCollectActionListener mActionListener;

    public VideoMusicChildViewHolder(Context context, ViewGroup parentView, VideoMusicCollectActionListener actionListener) {
        super(context, parentView);
        mActionListener = actionListener;
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void loadData() {
        mRefreshView.initData();
    }

    /**
     * 收藏状态改变: in this list of collected music an uncollected row leaves the list
     */
    public void collectChanged(MusicCollectionAdapter adapter, int position, int collect) {
        // Comparing adapters limits removal to the page whose own adapter reported the change;
        // collect 0 means uncollected, and a negative position is ignored.
        if (adapter == mAdapter && collect == 0 && position >= 0) {
            mAdapter.removeItem(position);
        }
    }

    public void collapse() {
        // mAdapter is null until a subclass creates it, so calling collapse before then does
        // nothing.
        if (mAdapter != null) {
            mAdapter.collapse();
        }
    }
}
