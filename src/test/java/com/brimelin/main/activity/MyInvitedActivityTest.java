/*
 * Drives the invite screen end to end under Robolectric. A logged-in session is set up, the screen
 * is started through its forward() launcher via Screens.open, and the test waits for the server
 * figures before reading the counters. The QR bitmap drawn in img_qr is decoded with the ZXing
 * reader to check that it carries the registration link. The save and share buttons are then
 * exercised against the shadow application, with permissions granted before the save tap and the
 * share intent read only after the chooser row is picked.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.WebViewShopActivityTest;
import com.brimelin.main.R;
import com.brimelin.test.Wait;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyInvitedActivityTest {

    @Test
    public void showsTheInviteCodeAndFiguresSavesAndShares() throws Exception {
        // Must run before the screen opens so its requests carry a session; the figures asserted
        // below are those the stub server returns for that user.
        WebViewShopActivityTest.loggedIn();
        MyInvitedActivity a = Screens.open(MyInvitedActivity.class, MyInvitedActivity::forward);
        // Figures load asynchronously; this polls until the friend count is bound, and the two
        // benefit figures are then read without waiting.
        Wait.until(() -> "12".equals(Screens.text(a, R.id.tv_invited_friend_digital)));
        assertEquals("13.50", Screens.text(a, R.id.tv_invited_benefit_digital));
        assertEquals("15.00", Screens.text(a, R.id.tv_invited_all_benefit_digital));
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_qr)).getDrawable()).getBitmap();
        // Copies the ARGB pixels with a stride equal to the width into a luminance source, so
        // ZXing binarizes and decodes the image the screen actually drew.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        String link = "http://127.0.0.1:18080/reg?code=M1001";
        assertEquals(link, new QRCodeReader().decode(image).getText());

        // Storage permissions are granted on the shadow application before the save tap, and the
        // album file count is taken first so the check is for exactly one new file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File album = new File(CommonAppConfig.CAMERA_IMAGE_PATH);
        // A missing folder counts as zero files, so the first save must create the folder and one
        // file in it.
        int saved = album.exists() ? album.list().length : 0;
        Screens.click(a, R.id.tv_save_album);
        // Screens.toast waits for this text and then resets ShadowToast, so a later toast check
        // cannot match this one.
        Screens.toast("保存成功");
        assertEquals(saved + 1, album.list().length);

        Screens.click(a, R.id.tv_save_album1);
        Screens.pick("微信");
        // Picking the chooser row starts an activity on the application, so the next started
        // activity is the share intent; its text must end with the same link the QR code encoded.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }
}
