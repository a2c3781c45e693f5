package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Plain stand-in for the Tencent UGC recorder (camera, microphone and encoder are devices and are
 * not rebuilt): the camera preview draws nothing and the background music is taken but not mixed
 * in. A recording from startRecord to stopRecord gives the placeholder video stubs/ugc/record.mp4
 * (a few bytes that nothing decodes) at the given path, reported with its length (the time from
 * start to stop) to the listener on the main thread.
 */
public class TXUGCRecord {

    private static final File PLACEHOLDER = new File("stubs/ugc/record.mp4");
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXRecordCommon.ITXVideoRecordListener mListener;
    private String mVideoPath;
    private long mStartTime;

    public TXUGCRecord(Context context) {
    }

    public int startCameraSimplePreview(TXCloudVideoView view) {
        return 0;
    }

    public void stopCameraPreview() {
    }

    /** 0 when the music file is there, else -1. */
    public int setBGM(String path) {
        return new File(path).isFile() ? 0 : -1;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        mListener = listener;
    }

    /** 0 when recording starts (the parts folder is made), -1 while one is going on. */
    public int startRecord(String videoPath, String partFolder) {
        if (mVideoPath != null) {
            return -1;
        }
        new File(partFolder).mkdirs();
        mVideoPath = videoPath;
        mStartTime = SystemClock.uptimeMillis();
        return 0;
    }

    /** Ends the recording, whose file is then reported; -1 when none is going on. */
    public int stopRecord() {
        if (mVideoPath == null) {
            return -1;
        }
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = mVideoPath;
        result.duration = SystemClock.uptimeMillis() - mStartTime;
        mVideoPath = null;
        try {
            Files.copy(PLACEHOLDER.toPath(), new File(result.videoPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            result.retCode = TXRecordCommon.RECORD_RESULT_OK;
        } catch (IOException e) {
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            result.descMsg = e.toString();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordComplete(result);
                }
            }
        });
        return 0;
    }
}
