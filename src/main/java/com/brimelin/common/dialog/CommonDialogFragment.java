/*
 * Offers share, save and cancel in a full-width sheet anchored to the bottom of the screen. Each
 * button closes the sheet; share and save then report "1" or "2" to the ActionListener if one is
 * set, while cancel reports nothing.
 */
package com.brimelin.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brimelin.common.R;

/**
 * 分享或保存图片: the listener gets "1" to share, "2" to save.
 */
public class CommonDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private ActionListener mActionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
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
        // MATCH_PARENT width with BOTTOM gravity makes the dialog span the screen along its lower
        // edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Checked after dismiss, so a missing listener still closes the dialog.
        if (mActionListener == null) {
            return;
        }
        // The cancel button matches neither id and falls through with no callback.
        if (v.getId() == R.id.btn_share) {
            mActionListener.onItemClick("1");
        } else if (v.getId() == R.id.btn_save) {
            mActionListener.onItemClick("2");
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onItemClick(String type);
    }
}
