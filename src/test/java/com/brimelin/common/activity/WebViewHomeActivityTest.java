/*
 * Drives WebViewHomeActivity under Robolectric through its own forward methods. It checks the URL
 * loaded, progress and title display, handling of copy:, tel:, http and userreport: links, Back
 * and close behaviour, and delivery of a chosen file to the page. Web callbacks are invoked
 * directly on the clients the activity registered with its WebView, so no page really loads.
 */
package com.brimelin.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.R;
import com.brimelin.test.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebViewHomeActivityTest {
    private static final String URL = "http://127.0.0.1:18080/h5/goods?id=7";

    /**
     * Starts the activity through forward or forwardWeb on a plain host activity, then builds it
     * from the captured intent, so the extras are the ones those methods write.
     */
    private WebViewHomeActivity open(boolean withUser) {
        Activity host = Robolectric.setupActivity(Activity.class);
        if (withUser) {
            WebViewHomeActivity.forward(host, URL);
        } else {
            WebViewHomeActivity.forwardWeb(host, URL);
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewHomeActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView));
    }

    @Test
    public void opensTheUrlAndShowsProgressAndTitle() {
        Session.login("1001");
        WebViewHomeActivity a = open(true);
        // URL already has a query, so forward appends with "&"; forwardWeb, used in the next
        // check, loads URL unchanged.
        String expected = URL + "&uid=1001&token=" + CommonAppConfig.getInstance().getToken();
        assertEquals(expected, web(a).getLastLoadedUrl());
        assertEquals(URL, web(open(false)).getLastLoadedUrl());

        WebView webView = a.findViewById(R.id.webView);
        WebChromeClient chrome = web(a).getWebChromeClient();
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, ((android.widget.ProgressBar) a.findViewById(R.id.progressbar)).getProgress());
        // At 100 the bar is expected to hide, not just fill.
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, a.findViewById(R.id.progressbar).getVisibility());

        web(a).getWebViewClient().onPageFinished(webView, expected);
        // Runs posted main-thread work for one second of looper time before the title is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(webView.getTitle(), ((TextView) a.findViewById(R.id.titleView)).getText().toString());
    }

    @Test
    public void specialLinksCopyDialAndClose() {
        WebViewHomeActivity a = open(false);
        WebView webView = a.findViewById(R.id.webView);
        WebViewClient client = web(a).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(webView, "copy://INVITE42"));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE42", cm.getPrimaryClip().getItemAt(0).getText().toString());

        client.shouldOverrideUrlLoading(webView, "tel:10086");
        // -1 is PERMISSION_DENIED; a denied phone permission must only show the refused toast.
        a.onRequestPermissionsResult(300, new String[]{Manifest.permission.CALL_PHONE}, new int[]{-1});
        assertEquals(a.getString(R.string.permission_call_refused), ShadowToast.getTextOfLatestToast());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, the same link starts an ACTION_DIAL intent carrying the
        // number.
        client.shouldOverrideUrlLoading(webView, "tel:10086");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Ordinary links are loaded in the same WebView and reported as handled.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/h5/next"));
        assertEquals("http://127.0.0.1:18080/h5/next", web(a).getLastLoadedUrl());
        assertFalse(a.isFinishing());
        client.shouldOverrideUrlLoading(webView, "userreport://done");
        assertTrue(a.isFinishing());
    }

    @Test
    public void backGoesThroughTheHistoryAndCloseCloses() {
        WebViewHomeActivity a = open(false);
        ShadowWebView web = web(a);
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory("http://127.0.0.1:18080/h5/a");
        web.pushEntryToHistory("http://127.0.0.1:18080/h5/b");
        // With three history entries, the first Back is expected to call goBack once and keep the
        // activity open; the second Back is expected to finish it.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());

        WebViewHomeActivity b = open(false);
        web(b).pushEntryToHistory(URL);
        web(b).pushEntryToHistory("http://127.0.0.1:18080/h5/a");
        // The close button finishes the activity even while there is history to go back to.
        b.findViewById(R.id.img_close).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void theChosenFileReachesThePage() throws Exception {
        WebViewHomeActivity a = open(false);
        WebChromeClient chrome = web(a).getWebChromeClient();
        AtomicReference<Uri> chosen = new AtomicReference<>();
        ValueCallback<Uri> callback = chosen::set;
        // openFileChooser is not part of the public WebChromeClient API, so it is looked up by
        // reflection on the activity's subclass.
        chrome.getClass().getMethod("openFileChooser", ValueCallback.class).invoke(chrome, callback);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/5");
        // The returned Uri must reach the page's callback unchanged.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, chosen.get());
    }
}
