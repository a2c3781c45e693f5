package com.brimelin.jpush.http;

import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.http.HttpClient;
import com.brimelin.common.utils.ToastUtil;

public class ImHttpUtil {

    /**
     * 取消网络请求
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 拉黑/移出黑名单, the answer's message shown
     */
    public static void setBlack(String toUid) {
        setBlack(toUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
            }
        });
    }

    public static void setBlack(String toUid, HttpCallback callback) {
        HttpClient.getInstance().post("setBlack", "setBlack")
                .params("touid", toUid)
                .execute(callback);
    }
}
