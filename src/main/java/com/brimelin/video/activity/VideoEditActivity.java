/*
 * Plays a video or a picture slideshow in the UGC editor's preview and, on next, generates the
 * final file. main sets the licence, loads the source and starts playback over the whole duration;
 * the activity is its own generate listener. On success, onGenerateComplete records the file with
 * VideoLocalUtil before forwarding. On failure it shows the message and resumes playback so the
 * user can try again.
 */
package com.brimelin.video.activity;

import android.content.Intent;
import android.view.View;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.StringUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.utils.VideoLocalUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXUGCBase;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;

/**
 * 视频编辑 (route /video/VideoEditActivity): a video (videoPath, videoDuration) or pictures
 * (pic_list; multi_pic: all of them, else the first) are played; next generates the edited video
 * with the UGC licence (UGC_LICENCE_URL, UGC_KEY), then goes on to its preview when preview is
 * set, else to publishing it.
 */
public class VideoEditActivity extends AbsActivity implements TXVideoEditer.TXVideoGenerateListener {

    /**
     * Created in main and used until onDestroy, which clears its listener and stops playback.
     */
    private TXVideoEditer mEditer;
    /**
     * Taken from the intent for a video; for pictures it is replaced by the length that
     * setPictureList returns.
     */
    private long mVideoDuration;
    private boolean mPreview;
    /**
     * Path of the file being generated; read when generation completes.
     */
    private String mOutputPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void main() {
        // The licence is set before the editor is created and used.
        TXUGCBase.getInstance().setLicence(mContext, CommonAppConfig.UGC_LICENCE_URL, CommonAppConfig.UGC_KEY);
        Intent intent = getIntent();
        mVideoDuration = intent.getLongExtra("videoDuration", 0);
        mPreview = intent.getBooleanExtra("preview", false);
        ArrayList<String> picList = intent.getStringArrayListExtra("pic_list");
        mEditer = new TXVideoEditer(mContext);
        if (picList != null && !picList.isEmpty()) {
            // Without multi_pic, subList(0, 1) keeps only the first picture; the non-empty check
            // above makes that range valid.
            mVideoDuration = mEditer.setPictureList(intent.getBooleanExtra("multi_pic", false) ? picList : picList.subList(0, 1));
        } else {
            mEditer.setVideoPath(intent.getStringExtra("videoPath"));
        }
        mEditer.initWithPreview((TXCloudVideoView) findViewById(R.id.video_view));
        // Plays from 0 to mVideoDuration, which is 0 when a video intent carries no videoDuration
        // extra.
        mEditer.startPlayFromTime(0, mVideoDuration);
        mEditer.setVideoGenerateListener(this);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops before generating, and each attempt gets a new output path.
                mEditer.stopPlay();
                mOutputPath = StringUtil.generateVideoOutputPath();
                mEditer.generateVideo(mOutputPath);
            }
        });
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        if (result.retCode != TXVideoEditConstants.GENERATE_RESULT_OK) {
            ToastUtil.show(result.descMsg);
            // Restarts the preview that next stopped, so the user can try again.
            mEditer.startPlayFromTime(0, mVideoDuration);
            return;
        }
        // The output path and duration are recorded before leaving, on both routes.
        VideoLocalUtil.saveVideoInfo(mContext, mOutputPath, mVideoDuration);
        if (mPreview) {
            RouteUtil.forwardPreviewVideo(mOutputPath, mVideoDuration);
        } else {
            RouteUtil.forwardPublishVideo(mOutputPath);
        }
        // Closes only on success; the failure branch returns above and stays on this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared first, so a generation still running can't call back into the
        // destroyed activity.
        mEditer.setVideoGenerateListener(null);
        mEditer.stopPlay();
        super.onDestroy();
    }
}
