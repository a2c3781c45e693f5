package com.brimelin.main.utils;

import android.content.Context;

import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayerUtil {
    /**
     * 视频播放器
     */
    private static TXVodPlayer mVodPlayer = null;

    /**
     * One shared player. Only the first context passed creates it; later contexts are ignored.
     */
    public static TXVodPlayer getInstance(Context context) {
        if (mVodPlayer == null) {
            mVodPlayer = new TXVodPlayer(context);
        }
        return mVodPlayer;
    }

    /**
     * getInstance must have run first, or this method and pause throw NullPointerException. Each
     * call replaces the config: 15 cache items and progress every 200 ms.
     */
    public static void play(TXCloudVideoView mView, String mPlayUrl) {

        TXVodPlayConfig mConfig = new TXVodPlayConfig();
        mConfig.setMaxCacheItems(15);
        mConfig.setProgressInterval(200);

        mVodPlayer.setConfig(mConfig);
        mVodPlayer.setPlayerView(mView);
        mVodPlayer.startPlay(mPlayUrl);
    }

    public static void pause() {
        mVodPlayer.pause();
    }
}
