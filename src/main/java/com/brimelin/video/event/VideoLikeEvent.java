/*
 * Immutable value that VideoPlayWrapViewHolder posts on EventBus after a like request succeeds,
 * carrying the server's islike value and likes string so any subscriber can mirror the new state.
 */
package com.brimelin.video.event;

/**
 * 点赞状态变了: the video, 1 when liked, the new count
 */
public class VideoLikeEvent {
    private final String mVideoId;
    private final int mIsLike;
    private final String mLikeNum;

    public VideoLikeEvent(String videoId, int isLike, String likeNum) {
        mVideoId = videoId;
        mIsLike = isLike;
        mLikeNum = likeNum;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public int getIsLike() {
        return mIsLike;
    }

    public String getLikeNum() {
        return mLikeNum;
    }
}
