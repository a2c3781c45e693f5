/*
 * Collects a title, labels and a topic for a video file and publishes it: the file is uploaded
 * first, then the server saves the title, the upload result and the choices. Picker results arrive
 * as intent extras, in main for the first intent and in onNewIntent after that. setExtras merges
 * them, so an intent changes only the keys it carries. publish needs a non-empty title; a loading
 * dialog covers the upload and the save, and the screen closes only when the save returns code 0.
 */
package com.brimelin.video.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.DialogUitl;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.http.VideoHttpUtil;
import com.brimelin.video.upload.VideoUploadTxImpl;

import org.apache.commons.lang.StringUtils;

import java.io.File;

/**
 * 发布视频 (route /video/VideoPublishActivity: videoPath): a title, labels and topics, then the
 * video is uploaded and saved. The label and topic pickers (MyChannelsActivity, TopicListActivity,
 * NewTopicActivity) start this screen again with hotIds, nearIds, channelNames, topic_id,
 * topic_name and topic_new_name; it is single-task, so they reach it in onNewIntent and the
 * video stays.
 */
public class VideoPublishActivity extends AbsActivity implements View.OnClickListener {

    private EditText mEtTitle;
    private TextView mTvLabel;
    private TextView mTvTopic;
    private Dialog mLoading;
    /**
     * Read from the first intent only; later intents don't change it.
     */
    private String mVideoPath;
    /**
     * Kept as the pickers send them, brackets included; the brackets are stripped when the value
     * is shown or sent.
     */
    private String mHotIds;
    private String mNearIds;
    private String mChannelNames;
    private String mTopicId;
    private String mTopicName;
    private String mTopicNewName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_publish;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.video_publish));
        mEtTitle = findViewById(R.id.et_title);
        mTvLabel = findViewById(R.id.tv_label);
        mTvTopic = findViewById(R.id.tv_topic);
        mTvLabel.setOnClickListener(this);
        mTvTopic.setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        mVideoPath = getIntent().getStringExtra("videoPath");
        setExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setExtras(intent);
    }

    /**
     * The labels and topics a picker sends; the lists come as "[a, b]"
     */
    private void setExtras(Intent intent) {
        mHotIds = extra(intent, "hotIds", mHotIds);
        mNearIds = extra(intent, "nearIds", mNearIds);
        mChannelNames = extra(intent, "channelNames", mChannelNames);
        mTopicId = extra(intent, "topic_id", mTopicId);
        mTopicName = extra(intent, "topic_name", mTopicName);
        mTopicNewName = extra(intent, "topic_new_name", mTopicNewName);
        // strip removes any '[' or ']' from both ends, e.g. "[Food, Travel]" shows as "Food,
        // Travel"; null stays null.
        mTvLabel.setText(StringUtils.strip(mChannelNames, "[]"));
        // Worked cases: only a name gives "A"; only a new name gives "#B"; both give "A, #B"; with
        // no new name, mTopicName is shown as it is.
        String topics = TextUtils.isEmpty(mTopicNewName) ? mTopicName
                : TextUtils.isEmpty(mTopicName) ? "#" + mTopicNewName : mTopicName + ", #" + mTopicNewName;
        mTvTopic.setText(topics);
    }

    private static String extra(Intent intent, String key, String old) {
        // hasExtra tells an absent key from one sent as null, so an intent without the key keeps
        // the old value, while a key sent with null clears it.
        return intent.hasExtra(key) ? intent.getStringExtra(key) : old;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_label) {
            // Passes the current choices to the label picker so it can show them and send them
            // back.
            RouteUtil.forwardCollect(mTopicId, mTopicName, mChannelNames, mHotIds, mNearIds);
        } else if (id == R.id.tv_topic) {
            // Sends the current label choices along with the topic request.
            NewTopicActivity.forward(mContext, mHotIds, mNearIds, mChannelNames);
        } else if (id == R.id.btn_publish) {
            publish();
        }
    }

    private void publish() {
        // Trimmed, so a title of only spaces counts as empty.
        final String title = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(R.string.video_title_empty);
            return;
        }
        // Shown before uploading; dismissed on upload failure or when the save request finishes.
        mLoading = DialogUitl.loadingDialog(mContext);
        mLoading.show();
        new VideoUploadTxImpl().upload(new File(mVideoPath), new VideoUploadTxImpl.UploadCallback() {
            @Override
            public void onUploadSuccess(String result) {
                // result is what the uploader returned for the file; the ids are sent without
                // brackets, e.g. "[3, 7]" as "3, 7", while the new topic name goes as it is.
                VideoHttpUtil.saveUploadVideoInfo(title, result, StringUtils.strip(mHotIds, "[]"), StringUtils.strip(mNearIds, "[]"),
                        StringUtils.strip(mTopicId, "[]"), mTopicNewName, new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // The server's message shows whatever the code; only 0 closes the
                                // screen, so otherwise the user can change the title or choices
                                // and publish again.
                                ToastUtil.show(msg);
                                if (code == 0) {
                                    finish();
                                }
                            }

                            @Override
                            public void onFinish() {
                                // The loading dialog is dismissed here in onFinish, not in
                                // onSuccess.
                                super.onFinish();
                                mLoading.dismiss();
                            }
                        });
            }

            @Override
            public void onUploadFailure() {
                mLoading.dismiss();
                ToastUtil.show(R.string.video_upload_failed);
            }
        });
    }
}
