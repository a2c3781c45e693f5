/*
 * Hosts MainMeViewHolder in a small activity and checks user 1001's page, the edit and settings
 * buttons, and the background picture flow. Host builds the holder in main, registers with
 * EventBus so the settings click shows up as a SettingsBean event, and passes onActivityResult on
 * to the holder. The test writes a 4x4 PNG to the cache and waits for the upload credentials and
 * image path on the private mUserHomeViewHolder. It then returns the file as the pick result. The
 * last part stops the server to see the failure toast and restarts it in finally.
 */
package com.brimelin.main.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.common.activity.AbsActivity;
import com.brimelin.main.R;
import com.brimelin.main.activity.EditProfileActivity;
import com.brimelin.main.bean.SettingsBean;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServer;

/**
 * The Me tab against the server replacement: Ann's (1001) own page, its edit and settings buttons,
 * and a picked background uploaded and saved, or its failed upload told. Host: what MainActivity
 * does for tab 3 (the holder in its container, loadData, onActivityResult passed on); point it at
 * MainActivity once that builds.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMeViewHolderTest {

    /**
     * Static nested, so it can be built without an outer test instance. Its layout supplies the
     * container the holder is added to.
     */
    public static class Host extends AbsActivity {
        MainMeViewHolder mMe;
        /**
         * Set by onSettings. True shows the settings button posted its event.
         */
        boolean mDrawer;

        @Override
        protected int getLayoutId() {
            return R.layout.view_main_me;
        }

        @Override
        protected void main() {
            mMe = new MainMeViewHolder(this, (ViewGroup) findViewById(R.id.container));
            mMe.addToParent();
            mMe.subscribeActivityLifeCycle();
            mMe.loadData();
            // Registration lets onSettings receive the SettingsBean posted by the settings button.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onSettings(SettingsBean e) {
            mDrawer = true;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwarding is what delivers the picked file to the holder. Without it, receiveResult
            // would reach only the activity.
            mMe.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Test
    public void ownPageAndBackgroundUpload() throws Exception {
        Session.login("1001");
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        Wait.until(() -> "Ann".equals(((TextView) a.findViewById(R.id.name)).getText().toString()));
        assertEquals("邀请码:M1001", ((TextView) a.findViewById(R.id.id_val)).getText().toString());
        a.findViewById(R.id.btn_edit).performClick();
        assertEquals(EditProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_setting).performClick();
        assertEquals(true, a.mDrawer);

        // Granted first, so the background click is not stopped by a permission check and goes on
        // to the document picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.bg_img).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        File file = new File(a.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 bitmap is enough to make a real PNG file for the upload.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the upload needs getTxSign's credentials and the config's image path, each on its own request
        Object home = ReflectionHelpers.getField(a.mMe, "mUserHomeViewHolder");
        // The fields are read again on each poll because the holder sets them later, each from its
        // own request.
        Wait.until(() -> ReflectionHelpers.getField(home, "mCosXmlService") != null
                && ReflectionHelpers.getField(home, "mCosImagePath") != null);
        // The result is matched to the pick intent, so it reaches onActivityResult and then the
        // holder.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Wait.until(() -> "背景图已更新".equals(ShadowToast.getTextOfLatestToast()));
        // The stored background is the upload image path plus the file name.
        assertEquals("http://127.0.0.1:18080/upload/image/bg.png", StubServer.store().user("1001").getString("background"));

        // with the server out of reach the upload fails, and says so
        ReflectionHelpers.<HttpServer>getStaticField(StubServer.class, "sServer").stop(0);
        ReflectionHelpers.setStaticField(StubServer.class, "sServer", null);
        try {
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            // showedToast matches any toast shown so far, not only the latest.
            Wait.until(() -> ShadowToast.showedToast("背景图上传失败"));
        } finally {
            // Restarted in finally, so later tests get a server even if the wait fails.
            StubServer.start();
        }
    }
}
