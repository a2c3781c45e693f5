/*
 * Gives video-playing screens shared actions: a comment dialog, copying and sharing a video's web
 * link, and saving the video file once storage permission is granted. main creates the permission
 * helper, so it must run before downloadVideo. Subclasses may turn the status bar white with dark
 * icons. canClick is a 500 ms debounce, and release closes the download dialog and the permission
 * helper.
 */
package com.brimelin.video.activity;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.mob.MobShareUtil;
import com.brimelin.common.mob.ShareData;
import com.brimelin.common.utils.DateFormatUtil;
import com.brimelin.common.utils.DialogUitl;
import com.brimelin.common.utils.DownloadUtil;
import com.brimelin.common.utils.ProcessResultUtil;
import com.brimelin.common.utils.StringUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.dialog.VideoCommentDialogFragment;

import java.io.File;

/**
 * 播放视频的页面的基类: comments, copying the link, saving and sharing a video.
 */
public abstract class AbsVideoPlayActivity extends AbsActivity {

    /**
     * Created in main; downloadVideo returns early while it is null.
     */
    protected ProcessResultUtil mProcessResultUtil;
    protected ConfigBean mConfigBean;
    /**
     * Time of the last canClick call, whether or not that click was accepted.
     */
    private long mLastClickTime;
    private DownloadUtil mDownloadUtil;
    private Dialog mDownloadVideoDialog;

    @Override
    protected void main() {
        mProcessResultUtil = new ProcessResultUtil(this);
        if (isStatusBarWhite()) {
            getWindow().setStatusBarColor(Color.WHITE);
            // The light-status-bar flag makes the status bar icons dark so they show on the white
            // bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected boolean isStatusBarWhite() {
        return false;
    }

    /**
     * 防止连续点击
     */
    protected boolean canClick() {
        long cur = System.currentTimeMillis();
        // The time is stored even when a click is refused, so steady tapping keeps being blocked.
        // For taps at t, t+400 and t+800 ms, the first passes and the next two fail, each being
        // only 400 ms after the one before; a gap of exactly 500 also fails.
        boolean can = cur - mLastClickTime > 500;
        mLastClickTime = cur;
        return can;
    }

    /**
     * 打开评论窗口
     */
    public void openCommentWindow(String videoId, String videoUid) {
        VideoCommentDialogFragment fragment = new VideoCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        bundle.putString("videoUid", videoUid);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "VideoCommentDialogFragment");
    }

    /**
     * 复制视频链接
     */
    public void copyLink(VideoBean bean) {
        // The link is the share page prefix followed by the video id, the same URL shareVideoPage
        // sends.
        StringUtil.copy(mContext, HtmlConfig.SHARE_VIDEO + bean.getId());
    }

    /**
     * 分享视频到平台
     */
    public void shareVideoPage(String type, VideoBean bean, String des) {
        ShareData data = new ShareData();
        data.setTitle(bean.getTitle());
        data.setDes(des);
        data.setImgUrl(bean.getThumb());
        data.setWebUrl(HtmlConfig.SHARE_VIDEO + bean.getId());
        // No callback is given, so the share result is not handled here.
        new MobShareUtil().execute(type, data, null);
    }

    /**
     * 保存视频到相册目录
     */
    public void downloadVideo(final VideoBean bean) {
        // Returns without asking for permissions if main has not run yet or there is no video.
        if (mProcessResultUtil == null || bean == null) {
            return;
        }
        mProcessResultUtil.requestPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, new Runnable() {
            @Override
            public void run() {
                // Runs only after the permissions are granted; the dialog is kept in a field so
                // the callbacks and release can close it.
                mDownloadVideoDialog = DialogUitl.loadingDialog(mContext, "下载中");
                mDownloadVideoDialog.show();
                if (mDownloadUtil == null) {
                    // One downloader is created lazily and reused for later downloads.
                    mDownloadUtil = new DownloadUtil();
                }
                // Adding the current time string lets the same video be saved more than once under
                // different names.
                String fileName = "VIDEO_" + bean.getId() + "_" + DateFormatUtil.getCurTimeString() + ".mp4";
                // Downloads the video's href into CommonAppConfig.VIDEO_PATH under fileName.
                mDownloadUtil.download(bean.getTag(), CommonAppConfig.VIDEO_PATH, fileName, bean.getHref(), new DownloadUtil.Callback() {
                    @Override
                    public void onSuccess(File file) {
                        dismissDownloadDialog();
                        ToastUtil.show(R.string.video_download_success);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDownloadDialog();
                        ToastUtil.show(R.string.video_download_failed);
                    }
                });
            }
        });
    }

    private void dismissDownloadDialog() {
        if (mDownloadVideoDialog != null && mDownloadVideoDialog.isShowing()) {
            mDownloadVideoDialog.dismiss();
        }
        // Cleared even when it was not showing, so a later call finds nothing to dismiss.
        mDownloadVideoDialog = null;
    }

    /**
     * 释放: may run more than once
     */
    public void release() {
        // Both steps guard against null, because the dialog field is cleared after dismissal.
        dismissDownloadDialog();
        if (mProcessResultUtil != null) {
            mProcessResultUtil.release();
        }
    }
}
