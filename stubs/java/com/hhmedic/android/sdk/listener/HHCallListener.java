package com.hhmedic.android.sdk.listener;

/** Stand-in for the HH doctor SDK's call listener: the stages of a video call to a doctor. */
public interface HHCallListener {

    void onStart(String orderId);

    void onCalling();

    void onInTheCall();

    void onFinish();

    void onCallSuccess();

    void onFail(int code);

    void onCancel();

    void onLineUpTimeout();

    void onLineUp();
}
