/*
 * Lazily created singleton that downloads an image over HttpURLConnection and decodes it into a
 * Bitmap, blocking the calling thread.
 */
package com.brimelin.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片: fetched and decoded on the caller's thread (not the main one)
 */
public class BitmapUtil {
    private static BitmapUtil sInstance;

    /**
     * Creates the single instance on first use, under a class lock.
     */
    public static BitmapUtil getInstance() {
        if (sInstance == null) {
            synchronized (BitmapUtil.class) {
                if (sInstance == null) {
                    sInstance = new BitmapUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * null when it can't be had
     */
    public Bitmap getBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each wait at most 10000 ms.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null for data it cannot decode, so null covers both failed
                // requests and bad images.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            L.e("BitmapUtil", "getBitmap " + e);
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, including the return inside try, so the connection is
                // released each time.
                conn.disconnect();
            }
        }
    }
}
