/*
 * Process-wide registry keyed by string: put and putDataHelper store a video list and its loader
 * under one key, the getters read them back, and remove or clear drop both maps together. Lists
 * are stored by reference, so changes the reader makes show up in the writer's list.
 */
package com.brimelin.video.utils;

import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.interfaces.VideoScrollDataHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频列表的存储: a list screen puts its videos (and how to load more) under a key, the player
 * page reads them back.
 */
public class VideoStorge {
    private static VideoStorge sInstance;
    private final Map<String, List<VideoBean>> mMap = new HashMap<>();
    private final Map<String, VideoScrollDataHelper> mHelperMap = new HashMap<>();

    public static VideoStorge getInstance() {
        // Created lazily on the first call, with no locking around the null check.
        if (sInstance == null) {
            sInstance = new VideoStorge();
        }
        return sInstance;
    }

    public void put(String key, List<VideoBean> list) {
        mMap.put(key, list);
    }

    public List<VideoBean> get(String key) {
        // Returns null for a key never stored or already removed or cleared.
        return mMap.get(key);
    }

    public void putDataHelper(String key, VideoScrollDataHelper helper) {
        mHelperMap.put(key, helper);
    }

    public VideoScrollDataHelper getDataHelper(String key) {
        return mHelperMap.get(key);
    }

    public void remove(String key) {
        mMap.remove(key);
        mHelperMap.remove(key);
    }

    public void clear() {
        mMap.clear();
        mHelperMap.clear();
    }
}
