/*
 * Immutable value that VideoPlayWrapViewHolder subscribes to; it acts only when the video id
 * matches its current video, then shows the count string unchanged.
 */
package com.brimelin.video.event;

/**
 * 评论了视频: the video and its new comment count
 */
public class VideoCommentEvent {
    private final String mVideoId;
    private final String mCommentNum;

    public VideoCommentEvent(String videoId, String commentNum) {
        mVideoId = videoId;
        mCommentNum = commentNum;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getCommentNum() {
        return mCommentNum;
    }
}
