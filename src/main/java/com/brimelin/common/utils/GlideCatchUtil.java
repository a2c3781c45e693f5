/*
 * Lazily created singleton that measures and clears Glide's image cache. getCacheSize adds up file
 * lengths under Glide's default disk-cache folder in the app cache directory. clearImageAllCache
 * clears memory on the calling thread and the disk on a new thread.
 */
package com.brimelin.common.utils;

import com.brimelin.common.CommonAppContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/**
 * Glide的图片缓存: its size, and clearing it (memory now, disk on a worker thread)
 */
public class GlideCatchUtil {
    private static GlideCatchUtil sInstance;

    public static GlideCatchUtil getInstance() {
        if (sInstance == null) {
            synchronized (GlideCatchUtil.class) {
                if (sInstance == null) {
                    sInstance = new GlideCatchUtil();
                }
            }
        }
        return sInstance;
    }

    public String getCacheSize() {
        long size = getFolderSize(new File(CommonAppContext.sInstance.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
        // Below 1 MB the size is shown in KB: 524288 bytes gives "512.0KB", while 3145728 bytes
        // gives "3.0MB".
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    public void clearImageAllCache() {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(CommonAppContext.sInstance).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide forbids clearDiskCache on the main thread, hence the worker.
                Glide.get(CommonAppContext.sInstance).clearDiskCache();
            }
        }).start();
    }

    private static long getFolderSize(File file) {
        // A missing folder is not a file and lists as null, so it counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
