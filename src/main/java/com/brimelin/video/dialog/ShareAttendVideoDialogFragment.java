/*
 * Shows a centred dialog 280dp wide with a video's title and a QR code for its share link, and on
 * the button hands sharing to the host activity. It reads "videoBean" and "shareType" from its
 * arguments, so both must be set before it is shown, and the host must be an AbsVideoPlayActivity.
 */
package com.brimelin.video.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.HtmlConfig;
import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.common.utils.DpUtil;
import com.brimelin.video.R;
import com.brimelin.video.activity.AbsVideoPlayActivity;
import com.brimelin.video.bean.VideoBean;
import com.yzq.zxinglibrary.encode.CodeCreator;

/**
 * 视频二维码: the video's link as a QR code, shared to the platform of shareType.
 */
public class ShareAttendVideoDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private VideoBean mVideoBean;
    private String mShareType;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_attend_video;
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
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here; the VideoBean arrives through its JSON-based
        // Parcelable.
        mVideoBean = getArguments().getParcelable("videoBean");
        mShareType = getArguments().getString("shareType");
        ((TextView) findViewById(R.id.title)).setText(mVideoBean.getTitle());
        // The QR bitmap is 200dp square and encodes HtmlConfig.SHARE_VIDEO followed by the video
        // id, with null passed as the last argument.
        int size = DpUtil.dp2px(200);
        ((ImageView) findViewById(R.id.qr_code)).setImageBitmap(
                CodeCreator.createQRCode(HtmlConfig.SHARE_VIDEO + mVideoBean.getId(), size, size, null));
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog, then passes the stored share type and video to the host; the cast
        // throws ClassCastException if the host is not an AbsVideoPlayActivity.
        dismiss();
        ((AbsVideoPlayActivity) getActivity()).shareVideoPage(mShareType, mVideoBean, "");
    }
}
