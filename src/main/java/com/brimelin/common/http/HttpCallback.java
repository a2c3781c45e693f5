/*
 * Turns each server response into a JsonBean and routes it: an answer with code LOGIN_INVALID is
 * broadcast as LoginInvalidEvent and stops there, and any other answer reaches the subclass's
 * onSuccess(code, msg, info). A subclass can opt into a loading dialog shown from the start of the
 * request until it finishes; network errors are only logged unless onError is overridden.
 */
package com.brimelin.common.http;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.event.LoginInvalidEvent;
import com.brimelin.common.utils.L;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务器返回的结果: code 0 is success; LOGIN_INVALID means the token is no longer valid.
 */
public abstract class HttpCallback extends AbsCallback<JsonBean> {
    public static final int LOGIN_INVALID = 700;
    private Dialog mLoadingDialog;

    public abstract void onSuccess(int code, String msg, String[] info);

    @Override
    public JsonBean convertResponse(okhttp3.Response response) throws Throwable {
        JSONObject obj = JSON.parseObject(response.body().string());
        JsonBean bean = new JsonBean();
        // A missing code reads as 0 through getIntValue.
        bean.setCode(obj.getIntValue("code"));
        bean.setMsg(obj.getString("msg"));
        JSONArray array = obj.getJSONArray("info");
        // A missing info field gives an empty array, never null, so handlers can test info.length
        // directly.
        String[] info = new String[array == null ? 0 : array.size()];
        for (int i = 0; i < info.length; i++) {
            Object item = array.get(i);
            // Items that are not strings are written back to JSON text: the object {"isattent":1}
            // becomes the string {"isattent":1}.
            info[i] = item instanceof String ? (String) item : JSON.toJSONString(item);
        }
        bean.setInfo(info);
        return bean;
    }

    @Override
    public void onStart(PostRequest<JsonBean> request) {
        // Both hooks are off by default, and a null dialog from createLoadingDialog is skipped.
        if (showLoadingDialog()) {
            mLoadingDialog = createLoadingDialog();
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(Response<JsonBean> response) {
        JsonBean bean = response.body();
        if (bean.getCode() == LOGIN_INVALID) {
            EventBus.getDefault().post(new LoginInvalidEvent());
            // The subclass's onSuccess is not called for this code.
            return;
        }
        onSuccess(bean.getCode(), bean.getMsg(), bean.getInfo());
    }

    @Override
    public void onError(Response<JsonBean> response) {
        Throwable t = response.getException();
        L.e("网络请求错误---->" + t);
    }

    @Override
    public void onFinish() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public Dialog createLoadingDialog() {
        return null;
    }

    public boolean showLoadingDialog() {
        return false;
    }
}
