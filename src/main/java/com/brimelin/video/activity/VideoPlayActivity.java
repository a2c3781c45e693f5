/*
 * Opens full-screen scrolling playback of a list that a caller stored in VideoStorge under
 * videoKey, starting at position. forward is the entry point: the caller must store the list, and
 * a data helper for later pages, under the key beforehand, or main finishes at once. The scroll
 * view holder does the playing; this activity attaches it, ties it to the activity lifecycle and
 * releases it on destroy.
 */
package com.brimelin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.brimelin.video.R;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.utils.VideoStorge;
import com.brimelin.video.views.VideoScrollViewHolder;

import java.util.List;

/**
 * 全屏播放一个列表 stored in VideoStorge under videoKey, from position; the stored helper loads
 * the pages after page.
 */
public class VideoPlayActivity extends AbsVideoPlayActivity {

    private VideoScrollViewHolder mVideoScrollViewHolder;

    public static void forward(Context context, int position, String videoKey, int page, boolean showFollow) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("videoKey", videoKey);
        intent.putExtra("page", page);
        intent.putExtra("showFollow", showFollow);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void main() {
        super.main();
        Intent intent = getIntent();
        String videoKey = intent.getStringExtra("videoKey");
        List<VideoBean> list = VideoStorge.getInstance().get(videoKey);
        // Nothing to play, e.g. when nothing was stored under the key, so the screen closes.
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }
        mVideoScrollViewHolder = new VideoScrollViewHolder(mContext, (ViewGroup) findViewById(R.id.container),
                intent.getBooleanExtra("showFollow", false), "VideoPlayActivity");
        mVideoScrollViewHolder.addToParent();
        mVideoScrollViewHolder.subscribeActivityLifeCycle();
        // position defaults to 0 and page to 1; the helper stored under the same key lets the
        // holder load the pages after page.
        mVideoScrollViewHolder.setData(list, intent.getIntExtra("position", 0), intent.getIntExtra("page", 1),
                videoKey, VideoStorge.getInstance().getDataHelper(videoKey));
    }

    public VideoScrollViewHolder getVideoScrollViewHolder() {
        return mVideoScrollViewHolder;
    }

    @Override
    public void release() {
        super.release();
        if (mVideoScrollViewHolder != null) {
            mVideoScrollViewHolder.release();
            // Set to null so a second release, such as the one from onDestroy after an earlier
            // call, does not release the holder twice.
            mVideoScrollViewHolder = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the holder and the base class's resources before the activity is torn down.
        release();
        super.onDestroy();
    }
}
