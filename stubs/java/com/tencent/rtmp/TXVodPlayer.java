package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plain stand-in for the Tencent VOD player (the player is not rebuilt): decodes and draws
 * nothing. startPlay "loads" a blank 720x1280 frame and reports, on the main thread, the events a
 * listener waits for: PLAY_EVT_VOD_PLAY_PREPARED, PLAY_EVT_CHANGE_RESOLUTION (EVT_PARAM1/2 width
 * and height), PLAY_EVT_RCV_FIRST_I_FRAME, then PLAY_EVT_PLAY_BEGIN when it plays (at once with
 * auto-play, else on resume). pause/resume/stopPlay change the playing state; the video never ends.
 */
public class TXVodPlayer {

    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private boolean mAutoPlay = true;
    private boolean mLoaded;
    private boolean mPlaying;
    private int mSession;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setRenderMode(int renderMode) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    /** 0 when the url is taken, -1 for an empty one. */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        mSession++;
        mLoaded = true;
        mPlaying = mAutoPlay;
        Bundle resolution = new Bundle();
        resolution.putInt(TXLiveConstants.EVT_PARAM1, WIDTH);
        resolution.putInt(TXLiveConstants.EVT_PARAM2, HEIGHT);
        report(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        report(TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION, resolution);
        report(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        if (mAutoPlay) {
            report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        }
        return 0;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        if (mLoaded && !mPlaying) {
            mPlaying = true;
            report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        mSession++;
        mLoaded = false;
        mPlaying = false;
        return 0;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public int getHeight() {
        return mLoaded ? HEIGHT : 0;
    }

    /** Delivered on the main thread unless the play was stopped or restarted meanwhile. */
    private void report(final int event, final Bundle param) {
        final int session = mSession;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session == mSession && mListener != null) {
                    mListener.onPlayEvent(TXVodPlayer.this, event, param);
                }
            }
        });
    }
}
