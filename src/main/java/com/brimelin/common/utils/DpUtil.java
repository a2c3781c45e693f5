/*
 * Converts dp to pixels with the screen density, rounding by adding 0.5 before truncating.
 */
package com.brimelin.common.utils;

import com.brimelin.common.CommonAppContext;

/**
 * dp转px
 */
public class DpUtil {

    public static int dp2px(int dpVal) {
        return (int) (CommonAppContext.sInstance.getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }
}
