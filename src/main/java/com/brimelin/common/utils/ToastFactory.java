package com.brimelin.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可指定时长的吐司: one toast at a time, shown for about the given milliseconds
 */
public class ToastFactory {
    private static ToastFactory sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Toast mToast;

    private ToastFactory(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ToastFactory getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new ToastFactory(context);
        }
        return sInstance;
    }

    public void makeTextShow(String text, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        final Toast toast = Toast.makeText(mContext, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast = toast;
        toast.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
