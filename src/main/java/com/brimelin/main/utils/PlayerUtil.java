/*
 * Keeps one shared Tencent VOD player: getInstance creates it lazily from the first context passed
 * in, and play and pause act on that same instance.
 */
package com.brimelin.main.utils;

import android.content.Context;

import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayerUtil {
    /**
     * 视频播放器
     */
    private static TXVodPlayer sVodPlayer = null;

    public static TXVodPlayer getInstance(Context context) {
        if (sVodPlayer == null) {
            sVodPlayer = new TXVodPlayer(context);
        }
        return sVodPlayer;
    }

    /**
     * getInstance must run first, or sVodPlayer is still null and this throws. Each call sets a
     * new config with 15 cache items and a progress interval of 200.
     */
    public static void play(TXCloudVideoView view, String playUrl) {

        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setMaxCacheItems(15);
        config.setProgressInterval(200);

        sVodPlayer.setConfig(config);
        sVodPlayer.setPlayerView(view);
        sVodPlayer.startPlay(playUrl);
    }

    public static void pause() {
        sVodPlayer.pause();
    }
}
