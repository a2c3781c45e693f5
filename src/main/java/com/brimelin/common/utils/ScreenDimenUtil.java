/*
 * Lazily created singleton that reads the screen height and the status bar height from the
 * application's Resources.
 */
package com.brimelin.common.utils;

import android.content.res.Resources;

import com.brimelin.common.CommonAppContext;

/**
 * 屏幕尺寸
 */
public class ScreenDimenUtil {
    private static ScreenDimenUtil sInstance;
    private final Resources mResources;

    private ScreenDimenUtil() {
        mResources = CommonAppContext.sInstance.getResources();
    }

    public static ScreenDimenUtil getInstance() {
        if (sInstance == null) {
            synchronized (ScreenDimenUtil.class) {
                if (sInstance == null) {
                    sInstance = new ScreenDimenUtil();
                }
            }
        }
        return sInstance;
    }

    public int getScreenHeight() {
        return mResources.getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight() {
        // Looks up the platform dimen by name. When the system defines none, getIdentifier returns
        // 0 and the height is reported as 0.
        int res = mResources.getIdentifier("status_bar_height", "dimen", "android");
        return res > 0 ? mResources.getDimensionPixelSize(res) : 0;
    }
}
