/*
 * Question-style prompt whose confirm button is relabelled for signing in; the click sends the
 * daily sign-in request, and the dialog closes only once the server answers with success.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;
import android.view.View;

import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.http.MainHttpUtil;

/**
 * 每日签到
 */
public class TaskSignDialogFragment extends QuestionDialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitle.setText("每日签到");
        mContent.setText("连续签到7天, 奖励逐日增加");
        mBtnConfirm.setText("签到");
    }

    @Override
    public void onClick(View v) {
        MainHttpUtil.setTaskSign(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                dismiss();
            }
        });
    }
}
