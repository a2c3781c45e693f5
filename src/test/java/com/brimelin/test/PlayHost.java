package com.brimelin.test;

import android.view.ViewGroup;

import com.brimelin.video.R;
import com.brimelin.video.activity.AbsVideoPlayActivity;

/** A screen that plays videos, as MainActivity is: the tab pages are made in its container. */
public class PlayHost extends AbsVideoPlayActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    public ViewGroup container() {
        return findViewById(R.id.container);
    }
}
