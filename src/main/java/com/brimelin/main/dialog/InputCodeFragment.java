/*
 * Centered 300dp dialog with one input; confirm sends the trimmed text through
 * MainHttpUtil.inputInvitedCode. The message is always shown. Only on code 0 does the dialog open
 * VipCenterActivity and then close, so a rejected code leaves it open for a retry. Requests tagged
 * INPUT_INVITED_CODE are cancelled when the dialog is destroyed.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.DpUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.activity.VipCenterActivity;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

/**
 * 录入邀请人的邀请码: bound to the inviter, the user goes on to 会员中心
 */
public class InputCodeFragment extends AbsDialogFragment implements View.OnClickListener {

    private EditText mInput;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_code;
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
        // dp2px converts the width to pixels, so the dialog keeps the same physical width across
        // screen densities.
        params.width = DpUtil.dp2px(300);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInput = findViewById(R.id.input);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Empty input is not checked here; it is sent as an empty string and the reply decides the
        // outcome.
        MainHttpUtil.inputInvitedCode(mInput.getText().toString().trim(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    // Forwarding happens before dismiss, and both run only on success.
                    VipCenterActivity.forward(mContext);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        MainHttpUtil.cancel(MainHttpConsts.INPUT_INVITED_CODE);
        super.onDestroy();
    }
}
