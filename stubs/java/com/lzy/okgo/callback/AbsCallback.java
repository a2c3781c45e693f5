package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/** Stand-in for OkGo's AbsCallback: the body is converted off the main thread, the rest runs on it. */
public abstract class AbsCallback<T> {

    public void onStart(PostRequest<T> request) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
