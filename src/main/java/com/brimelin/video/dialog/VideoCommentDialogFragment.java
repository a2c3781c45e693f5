/*
 * Shows a bottom sheet, full width and 400dp tall, with a video's comments and a box to post one.
 * CommonRefreshView drives the list through a DataHelper: it asks for the adapter, calls loadData
 * with a page number and turns each reply's info array into beans with processData. Posting needs
 * a logged-in user; a successful post clears the box, reloads the list from the first page and
 * posts the new comment count on EventBus. Both requests are cancelled when the fragment is
 * destroyed.
 */
package com.brimelin.video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.DpUtil;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.bean.VideoCommentBean;
import com.brimelin.video.event.VideoCommentEvent;
import com.brimelin.video.http.VideoHttpUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 评论窗口: a video's comments, newest first, and the box to post one.
 */
public class VideoCommentDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private CommonRefreshView mRefreshView;
    private EditText mInput;
    /**
     * Read once from the "videoId" argument and used for loading, posting and the event.
     */
    private String mVideoId;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_comment;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(400);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mVideoId = getArguments().getString("videoId");
        mInput = findViewById(R.id.input);
        findViewById(R.id.btn_send).setOnClickListener(this);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoCommentBean>() {
            // Created lazily and then reused, so every getAdapter call returns the same adapter.
            private CommentAdapter mAdapter;

            @Override
            public RefreshAdapter<VideoCommentBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new CommentAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number chosen by the refresh view; the reply comes back through
                // its callback.
                VideoHttpUtil.getCommentList(mVideoId, p, callback);
            }

            @Override
            public List<VideoCommentBean> processData(String[] info) {
                // Arrays.toString wraps the items in brackets with ", " between them, which forms
                // a JSON array when each item is a JSON object: {"{a}","{b}"} becomes "[{a},
                // {b}]", and an empty info gives "[]" and so an empty list.
                return JSON.parseArray(Arrays.toString(info), VideoCommentBean.class);
            }

            // These result hooks are left empty; no extra work is done on refresh or load results.
            @Override
            public void onRefreshSuccess(List<VideoCommentBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<VideoCommentBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        mRefreshView.initData();
    }

    @Override
    public void onClick(View v) {
        // A guest is sent to login and nothing is posted.
        if (!CommonAppConfig.getInstance().isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        // The text is sent as typed, without trimming.
        VideoHttpUtil.setComment(mVideoId, mInput.getText().toString(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    mInput.setText("");
                    // Reloading from page one, rather than inserting locally, brings in the new
                    // comment in the server's order.
                    mRefreshView.initData();
                    // Expects info[0] to be a JSON object holding commentNum; VideoCommentEvent
                    // carries it with the video id to any subscriber.
                    String commentNum = JSON.parseObject(info[0]).getString("commentNum");
                    EventBus.getDefault().post(new VideoCommentEvent(mVideoId, commentNum));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        VideoHttpUtil.cancel("getCommentList");
        VideoHttpUtil.cancel("setComment");
        super.onDestroy();
    }

    /**
     * Static, so it holds no reference to the dialog; it binds the avatar, nickname and text of
     * each row.
     */
    private static class CommentAdapter extends RefreshAdapter<VideoCommentBean> {

        CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_video_comment, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoCommentBean bean = mList.get(position);
            View v = holder.itemView;
            // The avatar and nickname are set only when the comment has a user; the text is always
            // set.
            if (bean.getUserBean() != null) {
                ImgLoader.display(mContext, bean.getUserBean().getAvatar(), (ImageView) v.findViewById(R.id.avatar));
                ((TextView) v.findViewById(R.id.name)).setText(bean.getUserBean().getUserNiceName());
            }
            ((TextView) v.findViewById(R.id.content)).setText(bean.getContent());
        }
    }
}
