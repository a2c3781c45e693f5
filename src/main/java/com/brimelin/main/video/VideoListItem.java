/*
 * Base for one video entry in a list: it holds the shared player manager, the cover address and
 * the id, all fixed at construction, and leaves playback to each subclass.
 */
package com.brimelin.main.video;

import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

/**
 * 列表中的一个视频: its cover and id; how it plays is the subclass's
 */
public abstract class VideoListItem {

    protected final VideoPlayerManager<MetaData> mVideoPlayerManager;
    protected final String mCoverUrl;
    protected final String mId;

    public VideoListItem(VideoPlayerManager<MetaData> videoPlayerManager, String coverUrl, String id) {
        mVideoPlayerManager = videoPlayerManager;
        mCoverUrl = coverUrl;
        mId = id;
    }

    /**
     * Receives the metadata and view of the item to play. The manager is passed in here even
     * though mVideoPlayerManager already holds one.
     */
    public abstract void playNewVideo(MetaData currentItemMetaData, VideoPlayerView player, VideoPlayerManager<MetaData> videoPlayerManager);
}
