/*
 * Shows a paged, refreshable list of collected music for the user given as toUid, reusing the
 * parent holder's refresh view, adapter field and action listener. init hands a data helper to
 * mRefreshView: the helper builds the adapter once, fetches each page through VideoHttpUtil,
 * parses the returned strings into MusicBean items, and stops any playing music after a full
 * refresh.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.video.adapter.MusicCollectionAdapter;
import com.brimelin.video.bean.MusicBean;
import com.brimelin.video.http.VideoHttpUtil;
import com.brimelin.video.interfaces.VideoMusicCollectActionListener;

import java.util.Arrays;
import java.util.List;

/**
 * 收藏的音乐
 */

public class VideoMusicCollectViewHolder extends VideoMusicChildViewHolder {
    /**
     * User id sent with every page request; set once in the constructor.
     */
    private String toUid;

    public VideoMusicCollectViewHolder(Context context, ViewGroup parentView, VideoMusicCollectActionListener actionListener, String toUid) {
        super(context, parentView, actionListener);
        this.toUid = toUid;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_music_collect_topic;
    }

    @Override
    public void init() {
        super.init();
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MusicBean>() {

            @Override
            public RefreshAdapter<MusicBean> getAdapter() {
                // Built on the first request only, so the refresh view keeps one adapter, and its
                // action listener, across refreshes.
                if (mAdapter == null) {
                    mAdapter = new MusicCollectionAdapter(mContext);
                    mAdapter.setActionListener(mActionListener);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                VideoHttpUtil.getMusicCollectList1(toUid, p, callback);
            }

            @Override
            public List<MusicBean> processData(String[] info) {
                // Arrays.toString joins the strings as "[a, b]", which parses as a JSON array when
                // each string holds one JSON object.
                return JSON.parseArray(Arrays.toString(info), MusicBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MusicBean> list, int listCount) {
                // A refresh replaces the list, so a track still playing from the old items is
                // stopped through the listener.
                if (mActionListener != null) {
                    mActionListener.onStopMusic();
                }
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MusicBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }
}
