/*
 * Plays a local video with the VOD player and shows its duration; next forwards the path to
 * publishing and closes. The player follows the activity: it pauses in onPause, resumes in
 * onResume and stops in onDestroy.
 */
package com.brimelin.video.activity;

import android.view.View;
import android.widget.TextView;

import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.StringUtil;
import com.brimelin.video.R;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 预览视频 (route /video/VideoPreviewActivity: videoPath, videoDuration): plays the video; next goes
 * on to publishing it.
 */
public class VideoPreviewActivity extends AbsActivity {

    private TXVodPlayer mPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected void main() {
        final String videoPath = getIntent().getStringExtra("videoPath");
        long videoDuration = getIntent().getLongExtra("videoDuration", 0);
        ((TextView) findViewById(R.id.duration)).setText(StringUtil.getDurationText(videoDuration));
        mPlayer = new TXVodPlayer(mContext);
        mPlayer.setPlayerView((TXCloudVideoView) findViewById(R.id.video_view));
        mPlayer.startPlay(videoPath);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteUtil.forwardPublishVideo(videoPath);
                // Finishes, so going back from publishing does not return here.
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        // true also clears the last frame shown in the view.
        mPlayer.stopPlay(true);
        super.onDestroy();
    }
}
