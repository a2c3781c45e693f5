/*
 * A video list entry that plays from a network URL: the base class keeps the manager, cover URL
 * and id, and playNewVideo passes the stored online URL to the manager along with the current
 * item's metadata and the player view.
 */
package com.brimelin.main.video;

import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

/**
 * 线上播放
 */

public class OnlineVideoListItem extends VideoListItem {

    private final String mOnlineUrl;

    public OnlineVideoListItem(VideoPlayerManager<MetaData> videoPlayerManager, String coverUrl, String id, String onlineUrl) {
        super(videoPlayerManager, coverUrl, id);
        mOnlineUrl = onlineUrl;
    }

    @Override
    public void playNewVideo(MetaData currentItemMetaData, VideoPlayerView player, VideoPlayerManager<MetaData> videoPlayerManager) {
        videoPlayerManager.playNewVideo(currentItemMetaData, player, mOnlineUrl);
    }

}
