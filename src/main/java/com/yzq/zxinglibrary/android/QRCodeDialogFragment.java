/*
 * Shows a QR code built from the "uid" argument in a fixed-size, centered dialog with a close
 * icon. The base-class hooks supply the layout, window size, cancelability and style, and
 * onActivityCreated finds the views and renders the code.
 */
package com.yzq.zxinglibrary.android;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.yzq.zxinglibrary.R;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class QRCodeDialogFragment extends AbsDialogFragment {

    private ImageView img_close;
    private ImageView img_qr;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_my_qr_code;
    }

  @Override
    protected void setWindowAttributes(Window window) {
        float density = mContext.getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams p = window.getAttributes();

        // Converts dp to pixels, and the +0.5f rounds to the nearest pixel: at density 2.0, 250 *
        // 2.0 + 0.5 = 500.5, which becomes 500 px.
        p.width = (int) (250 * density + 0.5f);
        p.height = (int) (300 * density + 0.5f);
        p.gravity = Gravity.CENTER;

        window.setAttributes(p);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        img_close = findViewById(R.id.img_close);
        img_qr = findViewById(R.id.img_qr);

        Bundle bundle = getArguments();
        // With no arguments the method returns before the close listener is set, so the close icon
        // does nothing and the image stays empty.
        if (bundle == null) {
            return;
        }

        String uid = bundle.getString("uid");

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Draws a 400x400 bitmap from a fixed prefix plus the uid; a missing uid is concatenated
        // as "null".
        img_qr.setImageBitmap(CodeCreator.createQRCode("示例应用我的" + uid, 400, 400, null));
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return 0;
    }
}
