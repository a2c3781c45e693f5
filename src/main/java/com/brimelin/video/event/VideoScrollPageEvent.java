/*
 * Immutable value pairing a list key, as VideoStorge uses them, with a page number; both are set
 * once in the constructor.
 */
package com.brimelin.video.event;

/**
 * 播放页翻到了第page页 of the list stored under key
 */
public class VideoScrollPageEvent {
    private final String mKey;
    private final int mPage;

    public VideoScrollPageEvent(String key, int page) {
        mKey = key;
        mPage = page;
    }

    public String getKey() {
        return mKey;
    }

    public int getPage() {
        return mPage;
    }
}
