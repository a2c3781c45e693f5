/*
 * Builds MainTaskViewHolder in a bare FragmentActivity and checks its WebView through
 * Robolectric's ShadowWebView in one pass: the JsPay bridge, the start URL and mixed-content mode,
 * then link handling, the file chooser, back and close. History entries are pushed by hand so that
 * the view's history holds the pages the test visits.
 */
package com.brimelin.main.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.brimelin.common.bean.ShopBusBean;
import com.brimelin.common.utils.JsPay;
import com.brimelin.main.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MainTaskViewHolderTest {

    @Test
    public void theWebPageHasJsPayFollowsLinksChoosesFilesGoesBackAndCloses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        // The host is passed twice: as the context and as the third argument. The file chooser
        // later starts its activity for result from this host.
        new MainTaskViewHolder(host, parent, host).addToParent();
        WebView web = parent.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getJavascriptInterface("JsPay") instanceof JsPay);
        assertEquals("https://www.baidu.com/", page.getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        page.pushEntryToHistory("https://www.baidu.com/");

        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "copy://M1001"));
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("M1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Any other link is loaded in the same WebView.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/h5/a");
        assertEquals("http://127.0.0.1:18080/h5/a", page.getLastLoadedUrl());
        page.pushEntryToHistory("http://127.0.0.1:18080/h5/a");

        // the file chooser's result comes back from the host as a ShopBusBean
        Uri picked = Uri.parse("content://media/external/images/1");
        Uri[] chosen = new Uri[1];
        WebChromeClient chrome = page.getWebChromeClient();
        // openFileChooser(ValueCallback) is looked up by reflection on the client's own class and
        // invoked with a callback that stores the picked Uri.
        Method open = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        open.setAccessible(true);
        open.invoke(chrome, (ValueCallback<Uri>) uri -> chosen[0] = uri);
        // 100 is the request code the posted ShopBusBean must carry for its data to reach the
        // waiting callback.
        assertEquals(100, shadowOf(host).getNextStartedActivityForResult().requestCode);
        EventBus.getDefault().post(new ShopBusBean(100, Activity.RESULT_OK, new Intent().setData(picked)));
        assertEquals(picked, chosen[0]);

        // btn_back calls goBack once, as the shadow counts it; img_close then finishes the host.
        parent.findViewById(R.id.btn_back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        parent.findViewById(R.id.img_close).performClick();
        assertTrue(host.isFinishing());
    }
}
