/*
 * Loads never fetch anything and never call onError or the cached callbacks; Pangle loads from its
 * servers and can fail.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/** Plain stand-in for Pangle's ad loader (ads are not rebuilt): every load answers, on the main thread, with a blank ad. */
public class TTAdNative {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
