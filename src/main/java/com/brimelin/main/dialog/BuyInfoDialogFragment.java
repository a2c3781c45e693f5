/*
 * Bottom dialog with four text fields for a gift's receiver. Its confirm button posts the trimmed
 * values, together with the "giftId" argument, through MainHttpUtil.saveAddress. On code 0 it
 * passes the id from info[0] to the listener, if one is set, and closes. Any other code only shows
 * the message and leaves the dialog open for another try. Requests tagged SAVE_ADDRESS are
 * cancelled when the dialog is destroyed.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

/**
 * 礼包收货信息: the receiver of the gift "giftId"; once saved the listener gets the record's id,
 * which cancels the choice again
 */
public class BuyInfoDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private EditText mName;
    private EditText mMobile;
    private EditText mAdministrative;
    private EditText mAddress;
    private IOnRefreshBuyDataListener mOnRefreshBuyDataListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_buy_info;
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
        // Full screen width, content height, pinned to the bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mName = findViewById(R.id.et_name);
        mMobile = findViewById(R.id.et_mobile);
        mAdministrative = findViewById(R.id.et_administrative);
        mAddress = findViewById(R.id.et_address);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    /**
     * Optional: with no listener the save still happens and the dialog still closes on success;
     * only the returned id is not passed on.
     */
    public void setOnRefreshBuyData(IOnRefreshBuyDataListener listener) {
        mOnRefreshBuyDataListener = listener;
    }

    @Override
    public void onClick(View v) {
        // getArguments() is used without a null check, so the dialog must be shown with a Bundle
        // holding "giftId". The fields are trimmed but not checked, so empty values are sent as
        // empty strings.
        MainHttpUtil.saveAddress(getArguments().getString("giftId"), mName.getText().toString().trim(),
                mMobile.getText().toString().trim(), mAdministrative.getText().toString().trim(),
                mAddress.getText().toString().trim(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // The message is shown for failures as well as for success.
                        ToastUtil.show(msg);
                        if (code == 0) {
                            if (mOnRefreshBuyDataListener != null) {
                                // info[0] is parsed as a JSON object and its "id" is passed on; if
                                // that key is absent, the listener receives null.
                                mOnRefreshBuyDataListener.onRefreshBuyData(JSON.parseObject(info[0]).getString("id"));
                            }
                            dismiss();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        MainHttpUtil.cancel(MainHttpConsts.SAVE_ADDRESS);
        super.onDestroy();
    }

    public interface IOnRefreshBuyDataListener {
        void onRefreshBuyData(String cancelBuyId);
    }
}
