/*
 * Turns a Uri from a picker or the media store into a file path. File Uris give their path
 * directly. Document Uris from the external storage and media providers are mapped by splitting
 * the document id, and any other Uri is queried for its data column. Null comes back whenever no
 * path is found.
 */
package com.brimelin.main.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 文件工具: the file path behind a picked Uri
 */
public class FileUtils {

    /**
     * A file Uri's path; for a content Uri (a picker's document or a media item) the path the
     * media store keeps; null when there is none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // split[1] is the text after the first colon, so an id "primary:DCIM/a.jpg" gives
            // "DCIM/a.jpg"; an id with no colon leaves one element and falls through to null.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1) {
                // split[0] is not used, so every such id resolves against the primary external
                // storage directory.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // The part after the colon is matched against _id in the external images table
                // only.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        String column = MediaStore.Images.Media.DATA;
        // try-with-resources closes the cursor; a failing query or a missing data column throws,
        // and the exception becomes null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
