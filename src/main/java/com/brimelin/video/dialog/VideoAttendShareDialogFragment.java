/*
 * Shows a bottom sheet for one video, passed in the arguments under "videoBean", with two
 * horizontal rows: share channels taken from the app config, and a fixed row of actions built in
 * onActivityCreated. Both row adapters report clicks to onItemClick. It closes the sheet and picks
 * an action by the item's type string: the hosting play activity, another dialog, an HTTP call, or
 * the local download path. The "coPic" path asks for permissions, downloads the video with
 * DownloadUtil, reads its duration and opens the recording screen. If the arguments lack the
 * video, no adapters are set, so no click can reach the handlers that use mVideoBean.
 */
package com.brimelin.video.dialog;

import android.Manifest;
import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.common.mob.MobBean;
import com.brimelin.common.utils.DateFormatUtil;
import com.brimelin.common.utils.DialogUitl;
import com.brimelin.common.utils.DownloadUtil;
import com.brimelin.common.utils.ProcessResultUtil;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.StringUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.activity.AbsVideoPlayActivity;
import com.brimelin.video.activity.TXVideoRecordActivity;
import com.brimelin.video.activity.VideoReportActivity;
import com.brimelin.video.adapter.VideoShareAdapter;
import com.brimelin.video.adapter.VideoShareAdapterCopy;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.http.VideoHttpUtil;
import com.brimelin.video.utils.VideoLocalUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the single click listener for both rows, so the type string set on each MobBean, not its
 * row or position, decides what happens.
 */
public class VideoAttendShareDialogFragment extends AbsDialogFragment implements OnItemClickListener<MobBean> {

    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    private VideoBean mVideoBean;
    /**
     * Created in onActivityCreated before the argument checks; downloadVideo returns early while
     * it is still null.
     */
    protected ProcessResultUtil mProcessResultUtil;
    /**
     * Created on the first download and reused for later downloads from this sheet.
     */
    private DownloadUtil mDownloadUtil;
    /**
     * Holds the loading dialog from the start of a download until the success or error callback
     * dismisses it and clears this field.
     */
    private Dialog mDownloadVideoDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_attend_share;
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
        // Full width, height fitted to content, pinned to the bottom and animated in from below,
        // so the dialog behaves as a sheet.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mProcessResultUtil = new ProcessResultUtil(getActivity());


        Bundle bundle = getArguments();
        // Missing arguments or a missing video leave both rows without adapters; the sheet still
        // opens but has nothing to tap.
        if (bundle == null) {
            return;
        }
        mVideoBean = bundle.getParcelable("videoBean");
        if (mVideoBean == null) {
            return;
        }
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        mRecyclerView2 = findViewById(R.id.recyclerView_2);
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // Stays null when there is no config or the config yields no list, and then the first row
        // gets no adapter.
        List<MobBean> list = null;
        ConfigBean configBean = CommonAppConfig.getInstance().getConfig();
        if (configBean != null) {
            list = MobBean.getVideoShareTypeList(configBean.getVideoShareTypes());

        }
        if (list != null) {
            VideoShareAdapter adapter = new VideoShareAdapter(mContext, list);
            adapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(adapter);
        }


        // Fixed action row, shown in the order added below; each type string must match a case
        // label in onItemClick, or the click falls to the default share path.
        List<MobBean> list2 = new ArrayList<>();

        MobBean mobBeanForward = new MobBean();
        mobBeanForward.setType("forward");
        mobBeanForward.setName(R.string.forward);
        mobBeanForward.setIcon1(R.mipmap.icon_follow_forward);
        list2.add(mobBeanForward);


        //取消关注
        MobBean mobBeanCancelAttend = new MobBean();
        mobBeanCancelAttend.setType("cancel_attend");
        mobBeanCancelAttend.setName(R.string.cancel_attend);
        mobBeanCancelAttend.setIcon1(R.mipmap.icon_attend);
        list2.add(mobBeanCancelAttend);

        //保存
        MobBean mobBeanSave = new MobBean();
        mobBeanSave.setType("save");
        mobBeanSave.setName(R.string.save);
        mobBeanSave.setIcon1(R.mipmap.icon_share_video_save_dark);
        list2.add(mobBeanSave);

        //收藏
        MobBean mobBeanCollect = new MobBean();
        mobBeanCollect.setType("collect");
        mobBeanCollect.setName(R.string.collect);
        mobBeanCollect.setIcon1(R.mipmap.icon_collect_video);
        list2.add(mobBeanCollect);

        //二维码
        MobBean mobBeanQrCode = new MobBean();
        mobBeanQrCode.setType("qrCode");
        mobBeanQrCode.setName(R.string.qrCode);
        mobBeanQrCode.setIcon1(R.mipmap.icon_qr_code);
        list2.add(mobBeanQrCode);

        //链接
        MobBean mobBeanLink = new MobBean();
        mobBeanLink.setType("link");
        mobBeanLink.setName(R.string.copy);
        mobBeanLink.setIcon1(R.mipmap.icon_share_video_link_dark);
        list2.add(mobBeanLink);

        //翻拍
        MobBean mobBeanCopic = new MobBean();
        mobBeanCopic.setType("coPic");
        mobBeanCopic.setName(R.string.coPic);
        mobBeanCopic.setIcon1(R.mipmap.icon_copic);
        list2.add(mobBeanCopic);


        //举报
        MobBean mobBeanReport = new MobBean();
        mobBeanReport.setType("report");
        mobBeanReport.setName(R.string.report);
        mobBeanReport.setIcon1(R.mipmap.icon_share_video_report_dark);
        list2.add(mobBeanReport);

        // Only the video's owner gets the extra "tuiguang" entry, found by comparing the video's
        // uid with the logged-in uid; getUid() must not be null, since equals is called on it.
        if (mVideoBean.getUid().equals(CommonAppConfig.getInstance().getUid())) {
            MobBean mobBeantuiguang = new MobBean();
            mobBeantuiguang.setType("tuiguang");
            mobBeantuiguang.setName(R.string.setting_question);
            mobBeantuiguang.setIcon1(R.mipmap.icon_tuiguang);
            list2.add(mobBeantuiguang);
        }

        VideoShareAdapterCopy adapter2 = new VideoShareAdapterCopy(mContext, list2);
        adapter2.setOnItemClickListener(this);
        mRecyclerView2.setAdapter(adapter2);
    }

    private void forwardForMe() {
        // Hands the same video on under the same "videoBean" key that this fragment reads.
        InputDialogFragment fragment = new InputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("videoBean", mVideoBean);
        fragment.setArguments(bundle);
        fragment.show(getActivity().getSupportFragmentManager(), "InputDialogFragment");
    }

    @Override
    public void onItemClick(MobBean bean, int position) {
        // Ignores the click when canClick() returns false; otherwise the sheet is closed before
        // the action, so any dialog or screen opened next appears on its own.
        if (!canClick()) {
            return;
        }
        dismiss();
        switch (bean.getType()) {
            // Without a login this opens the login screen and stops; with one it opens the
            // question editor for this video's id.
            case "tuiguang":
                if (!CommonAppConfig.getInstance().isLogin()) {
                    RouteUtil.forwardLogin();
                    return;
                }
                RouteUtil.forwardEditQuestion(mVideoBean.getId());
                break;
            case "forward":
                forwardForMe();
                break;
            // This case and "save" cast mContext to AbsVideoPlayActivity, so they rely on the
            // sheet being shown from such an activity.
            case "link":
                ((AbsVideoPlayActivity) mContext).copyLink(mVideoBean);
                break;
            case "report":
                VideoReportActivity.forward(mContext, mVideoBean.getId());
                break;
            case "save":
                ((AbsVideoPlayActivity) mContext).downloadVideo(mVideoBean);
                break;
            case "collect":
                setCollection();
                break;
            // Unlike "save", which goes through the activity, this uses this fragment's own
            // downloadVideo, which ends on the recording screen.
            case "coPic":
                downloadVideo(mVideoBean);
                break;
            case "qrCode":
                // Skipped when the fragment is no longer attached, as the child dialog needs the
                // activity's fragment manager.
                if (getActivity() != null) {
                    ShareAttendVideoDialogFragment dialogFragment = new ShareAttendVideoDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("videoBean", mVideoBean);
                    // The share type is always "wx" here, whatever row the click came from.
                    bundle.putString("shareType", "wx");
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getActivity().getSupportFragmentManager(), "ShareAttendVideoDialogFragment");
                }
                break;
            case "cancel_attend":
                // Once the follow call answers, posts RefreshTaskAdapterEvent(true) for
                // subscribers to refresh their lists; the Integer result is not checked.
                CommonHttpUtil.setAttention(mVideoBean.getUid(), new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer result) {
                        EventBus.getDefault().post(new RefreshTaskAdapterEvent(true));
                        dismiss();
                    }
                });
                break;
            // Reached by the share channels from the config row; their type string is passed as
            // the share target, with an empty string as the last argument.
            default:
                dismiss();
                AbsVideoPlayActivity absVideoPlayActivity = (AbsVideoPlayActivity) getActivity();
                if (absVideoPlayActivity != null) {
                    absVideoPlayActivity.shareVideoPage(bean.getType(), mVideoBean, "");
                }
                break;
        }
    }

    private void setCollection() {
        // Sends "1" with the video id; the server's message is shown as a toast whatever code
        // comes back.
        VideoHttpUtil.setCollection("1", mVideoBean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 2000) {
                    ToastUtil.show(msg);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Returns without any action when onActivityCreated has not run yet, the video is null or it
     * has no href to download.
     */
    public void downloadVideo(final VideoBean bean) {
        //请求权限
        if (mProcessResultUtil == null || bean == null || TextUtils.isEmpty(bean.getHref())) {
            return;
        }
        // The download is started from the Runnable given to requestPermissions, together with
        // storage, camera, audio and phone-state permissions.
        mProcessResultUtil.requestPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
        }, new Runnable() {
            @Override
            public void run() {
                //开始下载
                mDownloadVideoDialog = DialogUitl.loadingDialog(mContext, "下载中");
                mDownloadVideoDialog.show();
                if (mDownloadUtil == null) {
                    mDownloadUtil = new DownloadUtil();
                }
                // The name joins a fixed prefix, the title and the current time, e.g. title "cat"
                // gives KSJ_VIDEO_cat_ plus the time string plus ".mp4".
                String fileName = "KSJ_VIDEO_" + bean.getTitle() + "_" + DateFormatUtil.getCurTimeString() + ".mp4";
                // Saves the file from the video's href into CommonAppConfig.VIDEO_PATH, with the
                // video's tag passed as the download tag.
                mDownloadUtil.download(bean.getTag(), CommonAppConfig.VIDEO_PATH, fileName, bean.getHref(), new DownloadUtil.Callback() {
                    @Override
                    public void onSuccess(File file) {
                        ToastUtil.show(R.string.video_download_success);
                        if (mDownloadVideoDialog != null && mDownloadVideoDialog.isShowing()) {
                            mDownloadVideoDialog.dismiss();
                        }
                        mDownloadVideoDialog = null;
                        //保存视频信息到本地
                        String path = file.getAbsolutePath();
                        try {
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(path);
                            // Android returns the duration as a string of milliseconds; only a
                            // value that StringUtil.isInt accepts, e.g. "15320" for 15320 ms, is
                            // saved and passed on to the recording screen.
                            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            mmr.release();
                            if (StringUtil.isInt(duration)) {
                                long ms = Long.parseLong(duration);
                                VideoLocalUtil.saveVideoInfo(mContext, path, ms);
                                //带工具的录制页面
                                TXVideoRecordActivity.forward(mContext, path, ms);
                            }

                        } catch (Exception e) {
                            // Any failure while reading the file's metadata is printed and
                            // dropped; the success toast has already been shown and no screen
                            // opens.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the user gets a toast, the loading dialog is closed and the
                        // field cleared, so a later download starts with a new dialog.
                        ToastUtil.show(R.string.video_download_failed);
                        if (mDownloadVideoDialog != null && mDownloadVideoDialog.isShowing()) {
                            mDownloadVideoDialog.dismiss();
                        }
                        mDownloadVideoDialog = null;
                    }
                });
            }
        });

    }
}
