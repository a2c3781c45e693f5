package com.brimelin.video.event;

/**
 * 播放页加载了更多: insertCount videos were added at startPosition to the list stored under key
 */
public class VideoInsertListEvent {
    private final String mKey;
    private final int mStartPosition;
    private final int mInsertCount;

    public VideoInsertListEvent(String key, int startPosition, int insertCount) {
        mKey = key;
        mStartPosition = startPosition;
        mInsertCount = insertCount;
    }

    public String getKey() {
        return mKey;
    }

    public int getStartPosition() {
        return mStartPosition;
    }

    public int getInsertCount() {
        return mInsertCount;
    }
}
