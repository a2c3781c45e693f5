/*
 * Shows QRCodeDialogFragment for uid 1001 in a bare activity. It reads the bitmap back from the
 * image view and decodes it with ZXing's QRCodeReader to check the encoded text. It then clicks
 * the close view and checks that the fragment is gone.
 */
package com.yzq.zxinglibrary.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yzq.zxinglibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QRCodeDialogFragmentTest {

    @Test
    public void showsTheUsersCodeAndCloses() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        QRCodeDialogFragment fragment = new QRCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString("uid", "1001");
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "QRCodeDialogFragment");
        // show only commits a fragment transaction, and idling the main looper runs it so that
        // getDialog is set.
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.getDialog().isShowing());

        ImageView qr = fragment.getDialog().findViewById(R.id.img_qr);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Copies the ARGB pixels row by row, with the stride equal to the width, into the
        // luminance source that ZXing reads; HybridBinarizer then splits them into black and
        // white.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // The decoded text must end with the uid given in the arguments.
        assertEquals("示例应用我的1001", new QRCodeReader().decode(image).getText());

        fragment.getDialog().findViewById(R.id.img_close).performClick();
        // Dismissal goes through a fragment transaction, so the looper must run again before
        // isAdded reports false.
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.isAdded());
    }
}
