/*
 * Plays a single video fetched by the id in the "videoId" extra. main turns the like and unlike
 * animation resource lists into drawables and creates two view holders: one for the player in the
 * container, one for the side controls in fl_right_fun. It attaches both holders, ties them to the
 * activity lifecycle, and then requests the video. The response starts playback and fills the side
 * controls; onDestroy releases both holders and clears the image memory cache.
 */
package com.brimelin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.L;
import com.brimelin.video.R;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.http.VideoHttpUtil;
import com.brimelin.video.utils.VideoIconUtil;
import com.brimelin.video.views.VideoPlayViewHolder;
import com.brimelin.video.views.VideoPlayWrapViewHolder;

import java.util.List;

public class VideoDetailActivity extends AbsVideoPlayActivity {

    private VideoPlayViewHolder videoPlayViewHolder;
    private VideoPlayWrapViewHolder videoPlayWrapViewHolder;
    private Drawable[] mLikeAnimDrawables;
    private Drawable[] mLikeCancelAnimDrawables;

    public static void forward(Context context, String videoId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }


    /**
     * Only code 0 with at least one info element is used; the first element is parsed as a
     * VideoBean and given to both holders, and any other response leaves the screen without a
     * video.
     */
    private void getVideoInfo(String videoId) {
        VideoHttpUtil.getVideo(videoId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    VideoBean bean = JSON.parseObject(info[0], VideoBean.class);
                    videoPlayViewHolder.startPlay(bean);
                    videoPlayWrapViewHolder.setDataVideoDetail(bean,null);

                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected boolean isStatusBarWhite() {
        return true;
    }

    @Override
    protected void main() {
        super.main();
        // Each resource id becomes one drawable; the arrays are sized to the lists, so index i
        // holds frame i.
        List<Integer> videoLikeAnim = VideoIconUtil.getVideoLikeAnim();
        mLikeAnimDrawables = new Drawable[videoLikeAnim.size()];
        for (int i = 0, len = mLikeAnimDrawables.length; i < len; i++) {
            mLikeAnimDrawables[i] = ContextCompat.getDrawable(this, videoLikeAnim.get(i));
        }
        List<Integer> videoCancelLikeAnim = VideoIconUtil.getVideoCancelLikeAnim();
        mLikeCancelAnimDrawables = new Drawable[videoCancelLikeAnim.size()];
        for (int i = 0, len = mLikeCancelAnimDrawables.length; i < len; i++) {
            mLikeCancelAnimDrawables[i] = ContextCompat.getDrawable(this, videoCancelLikeAnim.get(i));
        }
        String videoId = getIntent().getStringExtra("videoId");

        videoPlayViewHolder = new VideoPlayViewHolder(mContext, (ViewGroup) findViewById(R.id.container));
        videoPlayWrapViewHolder = new VideoPlayWrapViewHolder(mContext, (ViewGroup) findViewById(R.id.fl_right_fun), false, "VideoDetail");

        videoPlayViewHolder.addToParent();
        videoPlayWrapViewHolder.addToParent();
        videoPlayViewHolder.subscribeActivityLifeCycle();
        videoPlayWrapViewHolder.subscribeActivityLifeCycle();
        // The frames are set before the request, so they are in place before any data reaches the
        // holder.
        videoPlayWrapViewHolder.setLikeAnimDrawables(mLikeAnimDrawables);
        videoPlayWrapViewHolder.setCancelLikeAnimDrawables(mLikeCancelAnimDrawables);

        // Requested last, because the callback uses both holders created above.
        getVideoInfo(videoId);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // The parent's release runs before super.onDestroy; the holders are released after it, and
        // the side-control holder is also cleared from its field.
        release();
        super.onDestroy();
        System.gc();
        if (videoPlayWrapViewHolder != null) {
            videoPlayWrapViewHolder.release();
        }
        videoPlayWrapViewHolder = null;
        if (videoPlayViewHolder != null) {
            videoPlayViewHolder.release();
        }
        ImgLoader.clearMemory(mContext);
        L.e("VideoPlayActivity------->onDestroy");
    }
}
