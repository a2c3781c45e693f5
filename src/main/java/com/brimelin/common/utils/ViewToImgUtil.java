package com.brimelin.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.brimelin.common.CommonAppConfig;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把View或图片保存到相册
 */
public class ViewToImgUtil {
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_CONTACTS = 2;
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * true when granted; else asks for them (from an activity) and answers false
     */
    public static boolean verifyStoragePermissions(Context context) {
        return verify(context, STORAGE, REQUEST_STORAGE);
    }

    public static boolean verifyReadContactsPermissions(Context context) {
        return verify(context, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
    }

    private static boolean verify(Context context, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                }
                return false;
            }
        }
        return true;
    }

    public static Bitmap getCacheBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存到相册 (DCIM), announced to the media scanner
     */
    public static void saveBitmapToSdCardActivity(Context context, Bitmap bitmap) {
        File dir = new File(CommonAppConfig.CAMERA_IMAGE_PATH);
        File file = new File(dir, DateFormatUtil.getVideoCurTimeString() + ".png");
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtil.show("保存失败");
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            ToastUtil.show("保存失败");
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.show("保存成功");
    }
}
