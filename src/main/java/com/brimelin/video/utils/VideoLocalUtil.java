package com.brimelin.video.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 本地视频: a saved video is scanned into the media store (which reads its length from the file),
 * so the gallery lists it
 */
public class VideoLocalUtil {

    public static void saveVideoInfo(Context context, String videoPath, long duration) {
        MediaScannerConnection.scanFile(context, new String[]{videoPath}, new String[]{"video/mp4"}, null);
    }
}
