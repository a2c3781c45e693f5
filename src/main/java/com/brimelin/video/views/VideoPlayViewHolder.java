/*
 * Wraps one TXVodPlayer rendered into the layout's video view, plus a once-per-second handler tick
 * that counts seconds actually played. init creates the player, so every other method relies on it
 * having run. startPlay stops the current stream, resets the count and restarts the tick;
 * togglePlay and setHidden share pause and resume, with the user's pause (mPaused) winning over
 * the page's visibility (mHidden). When the count hits a multiple of ASK_SECONDS and the bean
 * still has a question, askQuestion opens AnswerQuestionDialogFragment unless one is already
 * showing; release stops the player and the tick.
 */
package com.brimelin.video.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimelin.common.Constants;
import com.brimelin.common.views.AbsViewHolder;
import com.brimelin.main.bean.EditQuestionBean;
import com.brimelin.video.R;
import com.brimelin.video.activity.AbsVideoPlayActivity;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.dialog.AnswerQuestionDialogFragment;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频播放: one player on one surface; startPlay switches it to another video, togglePlay pauses
 * and resumes (the play button shows while paused), leaving the screen pauses it. A video with a
 * question asks it every ASK_SECONDS seconds played until it is answered right.
 */
public class VideoPlayViewHolder extends AbsViewHolder {

    private TXCloudVideoView mVideoView;
    private ImageView mBtnPlay;
    private TXVodPlayer mPlayer;
    private VideoBean mVideoBean;
    private boolean mPaused;//用户点了暂停
    /**
     * Recorded even when no video is set, so the next startPlay can decide from it whether to
     * start playing at once.
     */
    private boolean mHidden;//页面不可见时暂停
    static final int ASK_SECONDS = 15;//每播放这么多秒问一次
    private final Handler mHandler = new Handler();
    /**
     * Advances only on ticks where the player reports playing, so a paused video never gets closer
     * to its next question.
     */
    private int mWatchSeconds;//本视频已播放的秒数
    private final Runnable mWatchRunnable = new Runnable() {
        @Override
        public void run() {
            // && short-circuits, so the count grows only while playing and the question is checked
            // only on played seconds 15, 30, 45 and so on; e.g. at second 30, 30 % 15 == 0. The
            // tag lookup keeps a second dialog from stacking if the first is still open, and the
            // cast requires mContext to be an AbsVideoPlayActivity.
            if (mPlayer.isPlaying() && ++mWatchSeconds % ASK_SECONDS == 0 && mVideoBean.getQuestion() != null
                    && ((AbsVideoPlayActivity) mContext).getSupportFragmentManager().findFragmentByTag("AnswerQuestionDialogFragment") == null) {
                askQuestion();
            }
            // Reschedules itself every second whatever the play state, until startPlay or release
            // removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    public VideoPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_play;
    }

    @Override
    public void init() {
        mVideoView = findViewById(R.id.video_view);
        mBtnPlay = findViewById(R.id.btn_play);
        mPlayer = new TXVodPlayer(mContext);
        mPlayer.setRenderMode(0);
        mPlayer.setPlayerView(mVideoView);
    }

    public void startPlay(VideoBean bean) {
        if (bean == null) {
            return;
        }
        mVideoBean = bean;
        mPaused = false;
        mBtnPlay.setVisibility(View.GONE);
        // The previous stream is stopped first because the same player and surface are reused for
        // the new video.
        mPlayer.stopPlay(false);
        // On a hidden page the new video is loaded without starting, and setHidden(false) later
        // resumes it.
        mPlayer.setAutoPlay(!mHidden);
        mPlayer.startPlay(bean.getHref());
        mWatchSeconds = 0;
        // Removing before posting keeps a single tick chain; otherwise every startPlay would add
        // another runnable and the count would rise several times per second.
        mHandler.removeCallbacks(mWatchRunnable);
        mHandler.postDelayed(mWatchRunnable, 1000);
    }

    /**
     * 答题: the question with the seconds played; a right answer (code 0) is not asked again
     */
    private void askQuestion() {
        // Captured so the answer callback clears the question on the video that asked, even if
        // startPlay has switched to another video in the meantime.
        final VideoBean bean = mVideoBean;
        EditQuestionBean question = bean.getQuestion();
        // Static fields overwritten on every ask, so they always hold the most recent question's
        // id and seconds.
        Constants.servid = question.getId();
        Constants.ans_mytimes = String.valueOf(mWatchSeconds);
        Bundle bundle = new Bundle();
        bundle.putString("servid", question.getId());
        bundle.putString("problem", question.getProblem());
        bundle.putString("option_a", question.getOption_a());
        bundle.putString("option_b", question.getOption_b());
        bundle.putString("option_c", question.getOption_c());
        bundle.putString("option_d", question.getOption_d());
        bundle.putString("answer", question.getAnswer());
        bundle.putString("option_vides_id", bean.getId());
        AnswerQuestionDialogFragment fragment = new AnswerQuestionDialogFragment();
        fragment.setArguments(bundle);
        fragment.setOnAnswerQuestionListener(new AnswerQuestionDialogFragment.IOnAnswerQuestionListener() {
            @Override
            public void answerQuestion(int code) {
                // Any other code leaves the question set, so it is asked again at the next
                // multiple of ASK_SECONDS.
                if (code == 0) {
                    bean.setQuestion(null);
                }
            }
        });
        // This tag must match the one mWatchRunnable looks up, or dialogs would stack.
        fragment.show(((AbsVideoPlayActivity) mContext).getSupportFragmentManager(), "AnswerQuestionDialogFragment");
    }

    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    /**
     * 点击视频: 暂停/继续
     */
    public void togglePlay() {
        // Before the first startPlay, or after release, taps have no effect.
        if (mVideoBean == null) {
            return;
        }
        mPaused = !mPaused;
        mBtnPlay.setVisibility(mPaused ? View.VISIBLE : View.GONE);
        if (mPaused) {
            mPlayer.pause();
        } else {
            mPlayer.resume();
        }
    }

    /**
     * 页面隐藏时暂停, 显示时继续 (unless the user paused it)
     */
    public void setHidden(boolean hidden) {
        mHidden = hidden;
        // mHidden is stored before this check, so a user-paused video stays paused across hide and
        // show, and startPlay still sees the latest visibility.
        if (mVideoBean == null || mPaused) {
            return;
        }
        if (hidden) {
            mPlayer.pause();
        } else {
            mPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        setHidden(true);
    }

    @Override
    public void onResume() {
        setHidden(false);
    }

    @Override
    public void release() {
        super.release();
        mPlayer.stopPlay(true);
        // Removing the tick ends the question schedule; clearing mVideoBean turns togglePlay and
        // setHidden into no-ops until the next startPlay.
        mHandler.removeCallbacks(mWatchRunnable);
        mVideoBean = null;
    }
}
