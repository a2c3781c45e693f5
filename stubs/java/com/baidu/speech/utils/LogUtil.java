package com.baidu.speech.utils;

import android.util.Log;

/** Stand-in for the Baidu speech SDK's LogUtil: writes to the Android log. */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
