package com.brimelin.video.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimelin.common.views.AbsViewHolder;
import com.brimelin.video.R;
import com.brimelin.video.bean.VideoBean;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频播放: one player on one surface; startPlay switches it to another video, togglePlay pauses
 * and resumes (the play button shows while paused), leaving the screen pauses it.
 */
public class VideoPlayViewHolder extends AbsViewHolder {

    private TXCloudVideoView mVideoView;
    private ImageView mBtnPlay;
    private TXVodPlayer mPlayer;
    private VideoBean mVideoBean;
    private boolean mPaused;//用户点了暂停
    private boolean mHidden;//页面不可见时暂停

    public VideoPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_play;
    }

    @Override
    public void init() {
        mVideoView = findViewById(R.id.video_view);
        mBtnPlay = findViewById(R.id.btn_play);
        mPlayer = new TXVodPlayer(mContext);
        mPlayer.setRenderMode(0);
        mPlayer.setPlayerView(mVideoView);
    }

    public void startPlay(VideoBean bean) {
        if (bean == null) {
            return;
        }
        mVideoBean = bean;
        mPaused = false;
        mBtnPlay.setVisibility(View.GONE);
        mPlayer.stopPlay(false);
        mPlayer.setAutoPlay(!mHidden);
        mPlayer.startPlay(bean.getHref());
    }

    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    /**
     * 点击视频: 暂停/继续
     */
    public void togglePlay() {
        if (mVideoBean == null) {
            return;
        }
        mPaused = !mPaused;
        mBtnPlay.setVisibility(mPaused ? View.VISIBLE : View.GONE);
        if (mPaused) {
            mPlayer.pause();
        } else {
            mPlayer.resume();
        }
    }

    /**
     * 页面隐藏时暂停, 显示时继续 (unless the user paused it)
     */
    public void setHidden(boolean hidden) {
        mHidden = hidden;
        if (mVideoBean == null || mPaused) {
            return;
        }
        if (hidden) {
            mPlayer.pause();
        } else {
            mPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        setHidden(true);
    }

    @Override
    public void onResume() {
        setHidden(false);
    }

    @Override
    public void release() {
        super.release();
        mPlayer.stopPlay(true);
        mVideoBean = null;
    }
}
