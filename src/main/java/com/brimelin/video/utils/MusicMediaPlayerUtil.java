/*
 * Keeps one MediaPlayer, created on first use with looping on, which startPlay resets and reloads
 * for every path and prepares synchronously on the calling thread; failures are caught and passed
 * to L.e. stopPlay stops only while playing and keeps the player.
 */
package com.brimelin.video.utils;

import android.media.MediaPlayer;

import com.brimelin.common.utils.L;

/**
 * 播放音乐: one player, looping the file given to startPlay until stopPlay
 */
public class MusicMediaPlayerUtil {

    private MediaPlayer mPlayer;

    public void startPlay(String path) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setLooping(true);
        }
        try {
            mPlayer.reset();
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            L.e("MusicMediaPlayerUtil", "play " + path + ": " + e);
        }
    }

    public void stopPlay() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
    }
}
