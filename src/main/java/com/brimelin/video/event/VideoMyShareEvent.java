package com.brimelin.video.event;

/**
 * 转发了视频: the video and the words sent with it
 */
public class VideoMyShareEvent {
    private final String mVideoId;
    private final String mText;

    public VideoMyShareEvent(String videoId, String text) {
        mVideoId = videoId;
        mText = text;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getText() {
        return mText;
    }
}
