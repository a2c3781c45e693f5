/*
 * Asks the user to accept the agreement in the shared simple layout, relabelling the title, the
 * body and both buttons. Back presses and outside touches are disabled, so one of the two buttons
 * must be tapped; accepting stores tiFirstLoad as true in SpUtil, refusing posts QuitAppEvent on
 * the default EventBus.
 */
package com.brimelin.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brimelin.common.R;
import com.brimelin.common.event.QuitAppEvent;
import com.brimelin.common.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户协议: agreeing is remembered ("tiFirstLoad"), disagreeing quits the app.
 */
public class AppAgreementDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        // False keeps the user from leaving without an answer, by back press or by a touch
        // outside.
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.agreement_title);
        ((TextView) findViewById(R.id.content)).setText(R.string.agreement_content);
        ((TextView) findViewById(R.id.btn_confirm)).setText(R.string.agreement_agree);
        ((TextView) findViewById(R.id.btn_cancel)).setText(R.string.agreement_disagree);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the answer is acted on.
        dismiss();
        if (v.getId() == R.id.btn_confirm) {
            SpUtil.getInstance().setBooleanValue("tiFirstLoad", true);
        } else {
            EventBus.getDefault().post(new QuitAppEvent());
        }
    }
}
