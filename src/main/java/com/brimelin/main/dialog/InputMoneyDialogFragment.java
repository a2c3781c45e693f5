/*
 * Centered full-width dialog that takes a money amount, validates it locally and hands it to the
 * listener as the trimmed string typed; no request is made here.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;

/**
 * 自定义投放金额
 */
public class InputMoneyDialogFragment extends AbsDialogFragment {

    private IOnInputMoneyListener mInputMoneyListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_money;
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
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final EditText etMoney = findViewById(R.id.et_money);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = etMoney.getText().toString().trim();
                // Only digits with an optional fraction pass the regex: "12" and "0.5" pass, while
                // "-3", ".5", "5." and "1e2" fail. The float check then rejects zero amounts such
                // as "0" or "0.00". Because || short-circuits, Float.valueOf only sees strings the
                // regex accepted, so it cannot throw. Either failure shows a toast and keeps the
                // dialog open.
                if (!value.matches("\\d+(\\.\\d+)?") || Float.valueOf(value) <= 0) {
                    ToastUtil.show("请输入金额");
                    return;
                }
                // The dialog closes before the listener runs, and the listener runs only for valid
                // input.
                dismiss();
                if (mInputMoneyListener != null) {
                    // The value is passed unchanged, so "05.50" arrives as typed, not normalized.
                    mInputMoneyListener.inputMoneyValue(value);
                }
            }
        });
    }

    public void setInputMoneyListener(IOnInputMoneyListener listener) {
        mInputMoneyListener = listener;
    }

    public interface IOnInputMoneyListener {
        void inputMoneyValue(String value);
    }
}
