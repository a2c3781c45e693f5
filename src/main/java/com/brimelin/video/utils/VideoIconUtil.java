/*
 * Returns the two like-icon drawable ids in forward order for liking and reversed for unliking;
 * each call builds a new fixed-size list.
 */
package com.brimelin.video.utils;

import com.brimelin.video.R;

import java.util.Arrays;
import java.util.List;

/**
 * 点赞和取消点赞动画的帧
 */
public class VideoIconUtil {

    public static List<Integer> getVideoLikeAnim() {
        return Arrays.asList(R.drawable.bg_video_comment_like_0, R.drawable.bg_video_comment_like_1);
    }

    public static List<Integer> getVideoCancelLikeAnim() {
        return Arrays.asList(R.drawable.bg_video_comment_like_1, R.drawable.bg_video_comment_like_0);
    }
}
