/*
 * Logs in with phone number and password. The button checks both fields and sends them; on success
 * it stores the returned user and token in CommonAppConfig and SpUtil, posts a LoginSuccessEvent
 * on EventBus for other screens, then closes.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.event.LoginSuccessEvent;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.SpUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号密码登录
 */
public class LoginActivity extends AbsActivity implements View.OnClickListener {

    private EditText mEditPhone;
    private EditText mEditPwd;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.login));
        mEditPhone = findViewById(R.id.edit_phone);
        mEditPwd = findViewById(R.id.edit_pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is trimmed; an empty one is refused with a toast.
        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.login_input_phone);
            return;
        }
        // The password is not trimmed, so leading or trailing spaces are sent as typed; only an
        // empty field is refused.
        String pwd = mEditPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(R.string.login_input_pwd);
            return;
        }
        MainHttpUtil.userPwdLogin(phone, pwd, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any non-zero code or an empty info shows the server message and keeps the screen
                // open.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // info[0] is parsed twice: as a raw object only to read the token field, and as a
                // UserBean for id, mobile and mid.
                JSONObject obj = JSON.parseObject(info[0]);
                UserBean bean = JSON.parseObject(info[0], UserBean.class);
                CommonAppConfig config = CommonAppConfig.getInstance();
                config.setLoginInfo(bean.getId(), obj.getString("token"), bean.getMobile(), bean.getMid(), true);
                config.setUserBean(bean);
                // The user is also saved as a JSON string under the key userInfo.
                SpUtil.getInstance().setStringValue("userInfo", JSON.toJSONString(bean));
                // Posted after the config is set, so subscribers reacting to it already see the
                // new uid and token.
                EventBus.getDefault().post(new LoginSuccessEvent());
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels a login request still pending when the screen closes.
        MainHttpUtil.cancel(MainHttpConsts.USER_PWD_LOGIN);
        super.onDestroy();
    }
}
