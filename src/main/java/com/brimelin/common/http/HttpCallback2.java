package com.brimelin.common.http;

import com.alibaba.fastjson.JSON;

/**
 * An HttpCallback whose answer's first info item is read as Data (null when there is none).
 */
public abstract class HttpCallback2 extends HttpCallback {

    public abstract void onSuccess(int code, String msg, Data data);

    @Override
    public final void onSuccess(int code, String msg, String[] info) {
        onSuccess(code, msg, info != null && info.length > 0 ? JSON.parseObject(info[0], Data.class) : null);
    }
}
