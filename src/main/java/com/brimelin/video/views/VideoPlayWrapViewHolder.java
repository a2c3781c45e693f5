/*
 * Shows the current VideoBean's owner, title and counts over the player and handles its buttons.
 * setDataVideoDetail replaces mVideoBean and redraws the views. onClick lets anyone use comment,
 * share, goods and avatar, but like and follow need a login. Like and follow requests capture the
 * bean at click time, update that bean when the reply arrives, and touch the views only if it is
 * still the one shown. init registers with EventBus and release unregisters and cancels requests
 * under mTag, so the two calls must come in pairs.
 */
package com.brimelin.video.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.views.AbsViewHolder;
import com.brimelin.video.R;
import com.brimelin.video.activity.AbsVideoPlayActivity;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.dialog.GoodsInfoDialogFragment;
import com.brimelin.video.dialog.VideoAttendShareDialogFragment;
import com.brimelin.video.event.VideoCommentEvent;
import com.brimelin.video.event.VideoLikeEvent;
import com.brimelin.video.http.VideoHttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频上层的信息和按钮: owner (avatar, follow), title, like with its count, comment, share, goods.
 */
public class VideoPlayWrapViewHolder extends AbsViewHolder implements View.OnClickListener {

    private ImageView mAvatar;
    private TextView mName;
    private TextView mTitle;
    private View mBtnFollow;
    private ImageView mBtnLike;
    private TextView mLikeNum;
    private TextView mCommentNum;
    private TextView mShareNum;
    private View mBtnGoods;
    /**
     * Frames supplied by the owner; null or empty arrays make playLikeAnim fall back to the static
     * icon.
     */
    private Drawable[] mLikeAnimDrawables;
    private Drawable[] mCancelLikeAnimDrawables;
    /**
     * Null until setDataVideoDetail passes a bean, and onClick ignores every tap while it is null.
     */
    private VideoBean mVideoBean;
    private boolean mShowFollow;
    /**
     * Tag for like requests, so release can cancel exactly this holder's pending ones.
     */
    private String mTag;

    /**
     * @param showFollow 是否显示关注按钮 (for videos of users not yet followed)
     * @param tag        请求的tag
     */
    public VideoPlayWrapViewHolder(Context context, ViewGroup parentView, boolean showFollow, String tag) {
        super(context, parentView);
        mShowFollow = showFollow;
        mTag = tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_play_wrap;
    }

    @Override
    public void init() {
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
        mTitle = findViewById(R.id.title);
        mBtnFollow = findViewById(R.id.btn_follow);
        mBtnLike = findViewById(R.id.btn_like);
        mLikeNum = findViewById(R.id.like_num);
        mCommentNum = findViewById(R.id.comment_num);
        mShareNum = findViewById(R.id.share_num);
        mBtnGoods = findViewById(R.id.btn_goods);
        mAvatar.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
        mBtnLike.setOnClickListener(this);
        mBtnGoods.setOnClickListener(this);
        findViewById(R.id.btn_comment).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    public void setLikeAnimDrawables(Drawable[] drawables) {
        mLikeAnimDrawables = drawables;
    }

    public void setCancelLikeAnimDrawables(Drawable[] drawables) {
        mCancelLikeAnimDrawables = drawables;
    }

    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    /**
     * 显示视频的信息; payload is unused (the whole bean is shown again)
     */
    public void setDataVideoDetail(VideoBean bean, Object payload) {
        // Assigned before the null check, so passing null disables clicks while the views keep the
        // previous video's text.
        mVideoBean = bean;
        if (bean == null) {
            return;
        }
        // Without a user bean, avatar and name keep whatever the previous video showed.
        if (bean.getUserBean() != null) {
            ImgLoader.display(mContext, bean.getUserBean().getAvatar(), mAvatar);
            mName.setText("@" + bean.getUserBean().getUserNiceName());
        }
        mTitle.setText(bean.getTitle());
        mLikeNum.setText(bean.getLikeNum());
        mCommentNum.setText(bean.getCommentNum());
        mShareNum.setText(bean.getShareNum());
        // Only 1 counts as liked; any other value shows the plain icon.
        mBtnLike.setImageResource(bean.getLike() == 1 ? R.drawable.bg_video_comment_like_1 : R.drawable.bg_video_comment_like_0);
        boolean own = TextUtils.equals(bean.getUid(), CommonAppConfig.getInstance().getUid());
        // Shows only when this holder allows it, the video is not the logged-in user's and attent
        // is 0; e.g. an own video hides the button even with attent 0.
        mBtnFollow.setVisibility(mShowFollow && !own && bean.getAttent() == 0 ? View.VISIBLE : View.GONE);
        mBtnGoods.setVisibility(TextUtils.isEmpty(bean.getGoods_title()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Guards every branch below, which all read mVideoBean.
        if (mVideoBean == null) {
            return;
        }
        int id = v.getId();
        // Comment, share, goods and avatar are handled before the login check, so only taps on
        // like or follow can reach the login redirect.
        if (id == R.id.btn_comment) {
            ((AbsVideoPlayActivity) mContext).openCommentWindow(mVideoBean.getId(), mVideoBean.getUid());
        } else if (id == R.id.btn_share) {
            showDialog(new VideoAttendShareDialogFragment(), "VideoAttendShareDialogFragment");
        } else if (id == R.id.btn_goods) {
            showDialog(new GoodsInfoDialogFragment(), "GoodsInfoDialogFragment");
        } else if (id == R.id.avatar) {
            RouteUtil.forwardUserHome(mVideoBean.getUid());
        } else if (!CommonAppConfig.getInstance().isLogin()) {
            RouteUtil.forwardLogin();
        } else if (id == R.id.btn_like) {
            clickLike();
        } else if (id == R.id.btn_follow) {
            clickFollow();
        }
    }

    private void showDialog(DialogFragment fragment, String tag) {
        Bundle bundle = new Bundle();
        // Each dialog gets the whole bean as a Parcelable under "videoBean"; the cast below
        // requires an AbsVideoPlayActivity context.
        bundle.putParcelable("videoBean", mVideoBean);
        fragment.setArguments(bundle);
        fragment.show(((AbsVideoPlayActivity) mContext).getSupportFragmentManager(), tag);
    }

    private void clickLike() {
        // Captured so a late reply updates the clicked video even after the holder shows another.
        final VideoBean bean = mVideoBean;
        VideoHttpUtil.setVideoLike(mTag, bean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On failure the server message is shown and neither the bean nor the views
                // change.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                int like = obj.getIntValue("islike");
                bean.setLike(like);
                bean.setLikeNum(obj.getString("likes"));
                // Identity check: the views change only if this bean is still shown, while the
                // event below is posted either way.
                if (bean == mVideoBean) {
                    mLikeNum.setText(bean.getLikeNum());
                    // The frame set follows the server's new state, not the tap, so e.g. islike 0
                    // plays the cancel frames.
                    playLikeAnim(like == 1 ? mLikeAnimDrawables : mCancelLikeAnimDrawables, like);
                }
                EventBus.getDefault().post(new VideoLikeEvent(bean.getId(), like, bean.getLikeNum()));
            }
        });
    }

    private void playLikeAnim(Drawable[] frames, int like) {
        // Without frames the icon jumps straight to the final state with no animation.
        if (frames == null || frames.length == 0) {
            mBtnLike.setImageResource(like == 1 ? R.drawable.bg_video_comment_like_1 : R.drawable.bg_video_comment_like_0);
            return;
        }
        AnimationDrawable anim = new AnimationDrawable();
        for (Drawable frame : frames) {
            // Each frame lasts 30 ms, so two frames finish after 60 ms; one-shot leaves the last
            // frame on screen.
            anim.addFrame(frame, 30);
        }
        anim.setOneShot(true);
        mBtnLike.setImageDrawable(anim);
        anim.start();
    }

    private void clickFollow() {
        final VideoBean bean = mVideoBean;
        // The attent value returned decides the result; the button reappears only if it comes back
        // 0.
        CommonHttpUtil.setAttention(bean.getUid(), new CommonCallback<Integer>() {
            @Override
            public void callback(Integer attent) {
                bean.setAttent(attent);
                if (bean == mVideoBean) {
                    mBtnFollow.setVisibility(attent == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Runs on the main thread because it writes to views; events for other videos are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCommentEvent(VideoCommentEvent e) {
        if (mVideoBean != null && TextUtils.equals(e.getVideoId(), mVideoBean.getId())) {
            // The bean is updated too, so showing the same bean again keeps the new count.
            mVideoBean.setCommentNum(e.getCommentNum());
            mCommentNum.setText(e.getCommentNum());
        }
    }

    @Override
    public void release() {
        super.release();
        // Pairs with the register in init; without it EventBus keeps a reference to the released
        // holder.
        EventBus.getDefault().unregister(this);
        // Cancels like requests still pending under this holder's tag.
        VideoHttpUtil.cancel(mTag);
    }
}
