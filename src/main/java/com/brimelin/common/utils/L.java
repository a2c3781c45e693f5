/*
 * Error logging that writes to Log.e only after setDeBug(true) and is silent by default.
 */
package com.brimelin.common.utils;

import android.util.Log;

public class L {
    private static final String TAG ="log--->";
    private static boolean sDeBug;

    public static void e(String msg){
        e(TAG,msg);
    }

    public static void e(String tag,String msg){
        if (sDeBug){
            Log.e(tag,msg);
        }
    }

    public static void setDeBug(boolean deBug) {
        sDeBug = deBug;
    }
}
