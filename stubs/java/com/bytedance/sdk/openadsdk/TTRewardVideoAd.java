package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Plain stand-in for Pangle's reward video ad: a blank ad that, once shown, reports its show, its
 * end with the reward verified, and its close on the next turn of the main thread (so a listener
 * set right after show hears them). Only a test may have the next ad skipped (skipNext): it then
 * reports its show, the skip and its close, with no reward.
 */
public class TTRewardVideoAd {

    private static volatile boolean sSkipNext;
    private RewardAdInteractionListener mListener;

    /** For tests only: the next ad shown is skipped before its reward; later ones play to the end. */
    public static void skipNext() {
        sSkipNext = true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
        final boolean skip = sSkipNext;
        sSkipNext = false;
        TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdShow();
                    if (skip) {
                        mListener.onSkippedVideo();
                    } else {
                        mListener.onVideoComplete();
                        mListener.onRewardVerify(true, 0, "");
                    }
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
