package com.hhmedic.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hhmedic.android.sdk.listener.HHCallListener;

/**
 * Plain stand-in for the HH doctor SDK (the video-doctor service is not rebuilt): a call starts,
 * rings and fails (no doctor can answer), reported through the listener on the main thread; the
 * doctor list is a blank page.
 */
public class HHDoctor {

    /** The code a call fails with: no doctor is reachable. */
    public static final int ERROR_NO_DOCTOR = -1;

    public static String getAllMedics(Context context, String token) {
        return "about:blank";
    }

    public static void callForAdult(Context context, final HHCallListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart("");
                listener.onCalling();
                listener.onFail(ERROR_NO_DOCTOR);
            }
        });
    }
}
