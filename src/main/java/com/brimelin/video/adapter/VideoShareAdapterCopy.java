package com.brimelin.video.adapter;

import android.content.Context;

import com.brimelin.common.mob.MobBean;

import java.util.List;

/**
 * 分享面板的操作行 (forward, save, collect ...): the same rows as the platforms
 */
public class VideoShareAdapterCopy extends VideoShareAdapter {

    public VideoShareAdapterCopy(Context context, List<MobBean> list) {
        super(context, list);
    }
}
