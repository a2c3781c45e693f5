/*
 * Loads the logged-in user's nickname and signature into two text fields. The save button sends
 * both back to the server and closes the screen once the server answers with code 0. The load is
 * asynchronous, so the fields are filled by setText whenever the reply arrives.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.http.MainHttpUtil;

/**
 * 编辑资料: the logged-in user's nickname and signature, saved to the server
 */
public class EditProfileActivity extends AbsActivity implements View.OnClickListener {

    private EditText mName;
    private EditText mSign;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, EditProfileActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void main() {
        setTitle("编辑资料");
        mName = findViewById(R.id.edit_name);
        mSign = findViewById(R.id.edit_sign);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // Fetches the user by the logged-in uid; info[0] is parsed as a UserBean and shown only
        // when code is 0 and info is not empty, so a failed load leaves the fields blank.
        MainHttpUtil.getBaseInfo2(CommonAppConfig.getInstance().getUid(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    UserBean u = JSON.parseObject(info[0], UserBean.class);
                    mName.setText(u.getUserNiceName());
                    mSign.setText(u.getSignature());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The nickname is trimmed and must not be empty; the signature is only trimmed and may be
        // sent empty.
        String name = mName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.show("请输入昵称");
            return;
        }
        MainHttpUtil.updateFields(name, mSign.getText().toString().trim(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server's message is shown whatever the code; the screen closes only on code
                // 0, so a refused save keeps the typed text for another try.
                ToastUtil.show(msg);
                if (code == 0) {
                    finish();
                }
            }
        });
    }
}
