/*
 * Centered 280dp explanation dialog. Its protected views are bound in onActivityCreated, so
 * subclasses can fill them after calling super. The confirm button only closes the dialog.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.common.utils.DpUtil;
import com.brimelin.main.R;

/**
 * 说明: the text of the argument questionType (1-7 推广, 9 会员). The task dialogs show their
 * own texts in the same title, picture, content and button.
 */
public class QuestionDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    protected TextView mTitle;
    protected ImageView mImage;
    protected TextView mContent;
    protected TextView mBtnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_tip;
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
        mTitle = findViewById(R.id.text_title);
        mImage = findViewById(R.id.img_reward);
        mContent = findViewById(R.id.text_content);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        Bundle bundle = getArguments();
        // Without arguments or a questionType, the content keeps its layout text, leaving
        // subclasses free to set their own.
        if (bundle != null && bundle.getString("questionType") != null) {
            String[] des = getResources().getStringArray(R.array.question_des);
            // questionType is 1-based, so "3" reads question_des[2]. It must be a decimal string
            // from 1 to the array's length; any other value makes parseInt or the array index
            // throw.
            mContent.setText(des[Integer.parseInt(bundle.getString("questionType")) - 1]);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
