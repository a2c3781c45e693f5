/*
 * Shows the update prompt in the shared simple layout: the title is built from the version
 * argument, the body comes from desc, and the confirm button is relabelled. Either button closes
 * the dialog; confirm then asks the system to open the url argument in whatever app handles it.
 */
package com.brimelin.common.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brimelin.common.R;

/**
 * 版本更新: arguments version, desc and url; update opens the url.
 */
public class ApkUpdatesDialogFragment extends AbsDialogFragment implements View.OnClickListener {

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
        return true;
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
        // The arguments must be set before the dialog is shown; a null bundle fails on the next
        // line.
        Bundle bundle = getArguments();
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.update_version, bundle.getString("version")));
        ((TextView) findViewById(R.id.content)).setText(bundle.getString("desc"));
        ((TextView) findViewById(R.id.btn_confirm)).setText(R.string.update);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes whichever button was tapped.
        dismiss();
        if (v.getId() == R.id.btn_confirm) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("url")));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
