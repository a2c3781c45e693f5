package com.brimelin.video.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 带工具的录制页面: the record screen opened with a video to remake (videoPath, videoDuration in
 * ms), which can be previewed and edited at once, or recorded anew.
 */
public class TXVideoRecordActivity extends VideoRecordActivity {

    public static void forward(Context context, String videoPath, long videoDuration) {
        Intent intent = new Intent(context, TXVideoRecordActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoDuration", videoDuration);
        context.startActivity(intent);
    }

    @Override
    protected void main() {
        super.main();
        onRecordFinish(getIntent().getStringExtra("videoPath"), getIntent().getLongExtra("videoDuration", 0));
    }
}
