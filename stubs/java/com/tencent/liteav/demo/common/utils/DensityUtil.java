package com.tencent.liteav.demo.common.utils;

import android.content.Context;

/** Stand-in for the LiteAV demo's DensityUtil: dp to pixels. */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
