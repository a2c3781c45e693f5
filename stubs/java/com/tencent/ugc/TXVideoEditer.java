package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * Plain stand-in for the Tencent UGC video editor (decoding, effects and encoding are not rebuilt):
 * the preview draws nothing; pictures become a video of PICTURE_MS each. Generating the edited
 * video is a licensed feature and no licence verifies here (TXUGCBase), so generateVideo always
 * ends with GENERATE_RESULT_LICENCE_VERIFICATION_FAILED, reported to the listener on the main thread.
 */
public class TXVideoEditer {

    public static final long PICTURE_MS = 3000;

    public interface TXVideoGenerateListener {
        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXVideoGenerateListener mListener;

    public TXVideoEditer(Context context) {
    }

    public void setVideoPath(String videoPath) {
    }

    /** The pictures as the video to edit; answers its length in ms. */
    public long setPictureList(List<String> picturePaths) {
        return picturePaths.size() * PICTURE_MS;
    }

    public void initWithPreview(TXCloudVideoView view) {
    }

    public void startPlayFromTime(long startTime, long endTime) {
    }

    public void stopPlay() {
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        mListener = listener;
    }

    public void generateVideo(String outputPath) {
        final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = TXVideoEditConstants.GENERATE_RESULT_LICENCE_VERIFICATION_FAILED;
        result.descMsg = "licence verification failed";
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGenerateComplete(result);
                }
            }
        });
    }
}
