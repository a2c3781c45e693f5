/*
 * Builds each dialog from subclass hooks: the layout is inflated into a Dialog with the subclass's
 * style, back and outside touches close it as canCancel says, and its window is handed over for
 * setup. findViewById looks in that inflated root, so it works only once onCreateDialog has run.
 */
package com.brimelin.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 对话框基类: its layout (getLayoutId) in a Dialog of getDialogStyle(), cancelable as
 * canCancel() says, window set up by setWindowAttributes.
 */
public abstract class AbsDialogFragment extends DialogFragment {

    protected Context mContext;
    protected View mRootView;
    private long mLastClickTime;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity becomes mContext, which subclasses later use to start activities.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract boolean canCancel();

    protected abstract void setWindowAttributes(Window window);

    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * 防止连续点击
     */
    protected boolean canClick() {
        long cur = System.currentTimeMillis();
        // The time is saved even when a click is refused, so taps at 1000, 1400 and 1950 ms give
        // true, false (400 ms gap), true (550 ms gap).
        boolean can = cur - mLastClickTime > 500;
        mLastClickTime = cur;
        return can;
    }
}
