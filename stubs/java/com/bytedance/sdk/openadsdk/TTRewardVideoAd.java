package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Plain stand-in for Pangle's reward video ad: a blank ad that, once shown, reports its show and
 * its close on the next turn of the main thread (so a listener set right after show hears them).
 */
public class TTRewardVideoAd {

    private RewardAdInteractionListener mListener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
        TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdShow();
                    mListener.onAdClose();
                }
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
