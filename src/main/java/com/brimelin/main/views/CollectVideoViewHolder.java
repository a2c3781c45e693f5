/*
 * Reuses UserWorkViewHolder's paged video list with another source. createAdapter supplies a
 * VideoWatchRecordAdapter, and loadPage fetches getCollectVideo for mToUid at page p. Everything
 * not overridden here comes from the parent unchanged.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.adapter.VideoWatchRecordAdapter;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.video.bean.VideoBean;

/**
 * 收藏的视频: the videos toUid collected, with their titles and authors
 */
public class CollectVideoViewHolder extends UserWorkViewHolder {

    public CollectVideoViewHolder(Context context, ViewGroup parentView, String toUid) {
        super(context, parentView, toUid);
    }

    @Override
    protected RefreshAdapter<VideoBean> createAdapter() {
        return new VideoWatchRecordAdapter(mContext);
    }

    @Override
    protected void loadPage(int p, HttpCallback callback) {
        MainHttpUtil.getCollectVideo(mToUid, p, callback);
    }
}
