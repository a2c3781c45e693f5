/*
 * Records a short video from the camera preview, then lets the user preview or edit it. One button
 * toggles recording through the mRecording flag. Results arrive later in onRecordComplete, which
 * saves the video info with VideoLocalUtil and calls onRecordFinish. onRecordFinish stores the
 * path and duration and shows the preview and edit buttons; because it is protected, subclasses
 * can call it to start from an existing video. The camera preview starts in main and stops in
 * onDestroy.
 */
package com.brimelin.video.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.StringUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.utils.VideoLocalUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

/**
 * 录制短视频: the record button starts and stops a recording (with the background music of the
 * optional extra music_path) into CommonAppConfig.VIDEO_PATH, its parts in VIDEO_RECORD_TEMP_PATH;
 * the recorded video can then be previewed or edited.
 */
public class VideoRecordActivity extends AbsActivity implements View.OnClickListener, TXRecordCommon.ITXVideoRecordListener {

    private TXUGCRecord mRecorder;
    private TextView mBtnRecord;
    /**
     * Hidden while recording, and shown again only when onRecordFinish has a video.
     */
    private View mBtnPreview;
    private View mBtnEdit;
    /**
     * Set only when startRecord succeeds, and cleared at the stop tap, before the result arrives.
     */
    private boolean mRecording;
    /**
     * Set by onRecordFinish and read by the preview and edit taps.
     */
    private String mVideoPath;
    private long mVideoDuration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void main() {
        mBtnRecord = findViewById(R.id.btn_record);
        mBtnPreview = findViewById(R.id.btn_preview);
        mBtnEdit = findViewById(R.id.btn_edit);
        mBtnRecord.setOnClickListener(this);
        mBtnPreview.setOnClickListener(this);
        mBtnEdit.setOnClickListener(this);
        mRecorder = new TXUGCRecord(mContext);
        mRecorder.setVideoRecordListener(this);
        mRecorder.startCameraSimplePreview((TXCloudVideoView) findViewById(R.id.video_view));
        String musicPath = getIntent().getStringExtra("music_path");
        // Background music is set only when the music_path extra is non-empty.
        if (!TextUtils.isEmpty(musicPath)) {
            mRecorder.setBGM(musicPath);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_record) {
            if (!mRecording) {
                // The flag and buttons change only when startRecord returns 0; any other return
                // leaves the screen idle, so the tap can be tried again.
                if (mRecorder.startRecord(StringUtil.generateVideoOutputPath(), CommonAppConfig.VIDEO_RECORD_TEMP_PATH) == 0) {
                    mRecording = true;
                    mBtnRecord.setText(R.string.video_record_stop);
                    mBtnPreview.setVisibility(View.GONE);
                    // Preview and edit are hidden so an older result can't be opened during a new
                    // take.
                    mBtnEdit.setVisibility(View.GONE);
                }
            } else {
                // The flag resets at once; the file and duration arrive later in onRecordComplete.
                mRecording = false;
                mBtnRecord.setText(R.string.video_record);
                mRecorder.stopRecord();
            }
        } else if (id == R.id.btn_preview) {
            RouteUtil.forwardPreviewVideo(mVideoPath, mVideoDuration);
        } else if (id == R.id.btn_edit) {
            RouteUtil.forwardEditVideo(mVideoPath, mVideoDuration, null);
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        // On failure only the message shows; preview and edit stay hidden, as the start tap left
        // them.
        if (result.retCode != TXRecordCommon.RECORD_RESULT_OK) {
            ToastUtil.show(result.descMsg);
            return;
        }
        // Saved with VideoLocalUtil before the buttons are shown again.
        VideoLocalUtil.saveVideoInfo(mContext, result.videoPath, result.duration);
        onRecordFinish(result.videoPath, result.duration);
    }

    /**
     * 录好的视频: preview and edit take it
     */
    protected void onRecordFinish(String videoPath, long videoDuration) {
        mVideoPath = videoPath;
        mVideoDuration = videoDuration;
        mBtnPreview.setVisibility(View.VISIBLE);
        mBtnEdit.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        mRecorder.setVideoRecordListener(null);
        // The listener is removed first, so a late result can't reach the destroyed screen; then
        // the camera preview stops.
        mRecorder.stopCameraPreview();
        super.onDestroy();
    }
}
