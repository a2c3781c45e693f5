/*
 * Lets the user report a video: it loads report reasons from the server into a radio group, then
 * on submit sends the video id, the checked reason's id and the typed text. The reasons arrive
 * asynchronously, so no radio button exists until getReportList succeeds, and a submit before then
 * sends an empty reason id. A successful report closes the screen, and leaving the screen cancels
 * both requests.
 */
package com.brimelin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.http.VideoHttpUtil;

/**
 * 举报视频: a reason from the server's list and the user's words.
 */
public class VideoReportActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Filled at runtime with one RadioButton per reason; each button's tag holds that reason's id
     * as a String.
     */
    private RadioGroup mRadioGroup;
    private EditText mContent;
    private String mVideoId;

    /**
     * The id is read back in main() under the same "videoId" key.
     */
    public static void forward(Context context, String videoId) {
        Intent intent = new Intent(context, VideoReportActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_report;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.report));
        mVideoId = getIntent().getStringExtra("videoId");
        mRadioGroup = findViewById(R.id.radio_group);
        mContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        VideoHttpUtil.getReportList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code leaves the group empty and shows the user no message.
                if (code != 0) {
                    return;
                }
                for (String item : info) {
                    JSONObject obj = JSON.parseObject(item);
                    RadioButton button = new RadioButton(mContext);
                    button.setText(obj.getString("name"));
                    button.setTag(obj.getString("id"));
                    mRadioGroup.addView(button);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // With nothing checked the group returns -1, findViewById gives null, and the report goes
        // out with an empty reason id.
        View checked = mRadioGroup.findViewById(mRadioGroup.getCheckedRadioButtonId());
        String reportId = checked == null ? "" : (String) checked.getTag();
        VideoHttpUtil.videoReport(mVideoId, reportId, mContent.getText().toString().trim(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                // On failure the screen stays open so the user can change the reason or text and
                // send again; the server's message shows either way.
                if (code == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Asks for both requests started here to be cancelled before the activity is torn down.
        VideoHttpUtil.cancel("getReportList");
        VideoHttpUtil.cancel("videoReport");
        super.onDestroy();
    }
}
