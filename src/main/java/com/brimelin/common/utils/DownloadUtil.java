/*
 * Downloads a URL into fileDir/fileName through one shared OkHttp client, tagging the request with
 * the caller's tag. OkHttp's worker thread streams the response to disk. Percent progress and then
 * the file or the error are posted to the Callback through a main-looper Handler. An invalid URL
 * is reported at once on the caller's thread instead.
 */
package com.brimelin.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件 to a folder; progress and the result reach the callback on the main thread.
 */
public class DownloadUtil {
    /**
     * Shared by every instance, so downloads reuse one client's connections and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Moves the callbacks onto the main thread; each DownloadUtil has its own handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void download(String tag, String fileDir, String fileName, String url, final Callback callback) {
        final File dir = new File(fileDir);
        final File file = new File(dir, fileName);
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).build();
        } catch (IllegalArgumentException e) {
            // Called directly, not posted, so this error arrives on the caller's thread before
            // download returns.
            callback.onError(e);
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException, so it takes the same error path
                        // as a network failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Missing folders are created; a failed mkdirs stops before any file is
                    // opened.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("mkdirs " + dir);
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // posted.
                    long total = response.body().contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    // Opening the output truncates any existing file of the same name.
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // Multiplying before dividing keeps the long precise: 4096 of 8192
                                // bytes gives 4096*100/8192 = 50.
                                final int progress = (int) (done * 100 / total);
                                // One post per chunk, so the same percent can be reported several
                                // times.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                    // Posted after the streams close and after every progress post, so the file is
                    // complete when onSuccess runs.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    error(callback, e);
                } finally {
                    // Closes the response on every path, including errors.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts onError to the main thread for failures raised on OkHttp's thread.
     */
    private void error(final Callback callback, final Throwable e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    public interface Callback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable e);
    }
}
