/*
 * Stored per key in VideoStorge; loadData answers through callback.
 */
package com.brimelin.video.interfaces;

import com.brimelin.common.http.HttpCallback;

/**
 * 播放页加载下一页视频
 */
public interface VideoScrollDataHelper {
    void loadData(int p, HttpCallback callback);
}
