/*
 * Covers WebViewShopActivity: how each static opener builds the url extra from the logged-in user
 * and config, the WebView setup, title filtering, and what the share dialog sends for the "wx"
 * platform. loggedIn, open and web are public static so other tests can reuse them. A test must
 * call loggedIn first whenever the openers or sharing need the user, token or config.
 */
package com.brimelin.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.R;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.utils.JsPay;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewShopActivityTest {

    /** A logged-in user with the config fetched, as the main screen leaves the app. */
    public static void loggedIn() {
        // Stores the user that Session.login returns as the app's UserBean, then fetches the
        // config with no callback and polls until it is cached.
        CommonAppConfig.getInstance().setUserBean(JSON.parseObject(Session.login("1001").toJSONString(), UserBean.class));
        CommonHttpUtil.getConfig(null);
        Wait.until(() -> CommonAppConfig.getInstance().getConfig() != null);
    }

    public static WebViewShopActivity open(String url) {
        Activity host = Robolectric.setupActivity(Activity.class);
        WebViewShopActivity.forwardWeb(host, url);
        // Builds the activity from the intent that forwardWeb started, so it reads the same
        // extras.
        return Robolectric.buildActivity(WebViewShopActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    public static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView));
    }

    private static String opened(Activity host) {
        // Returns the URL each opener placed in the "url" extra of the intent it started.
        return shadowOf(host).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void eachOpenerAddsItsParameters() {
        loggedIn();
        String token = CommonAppConfig.getInstance().getToken();
        String version = CommonAppConfig.getInstance().getVersion();
        Activity host = Robolectric.setupActivity(Activity.class);
        String u = HtmlConfig.MY_AUTH;
        WebViewShopActivity.personalAuthForward(host, u);
        // Each opener adds its own parameters to the same base: mid and phone here, shopid and
        // phone next, then a type value, then uid and token, and so on.
        assertEquals(u + "&mid=1001&phone=13800000001", opened(host));
        WebViewShopActivity.personalShoppingForward(u, "S9", host);
        assertEquals(u + "&shopid=S9&phone=13800000001", opened(host));
        WebViewShopActivity.personalBalanceForward(host, 2, u);
        assertEquals(u + "&mid=1001&phone=13800000001&type=2", opened(host));
        WebViewShopActivity.forward(host, u);
        assertEquals(u + "&uid=1001&token=" + token, opened(host));
        WebViewShopActivity.Shopforward(host, u);
        // Shopforward appends the phone number straight after the URL, with no parameter name.
        assertEquals(u + "13800000001", opened(host));
        WebViewShopActivity.forwardWebURL(host, u);
        // The test expects an empty model value at the end.
        assertEquals(u + "&uid=1001&token=" + token + "&version=" + version + "&model=", opened(host));
        WebViewShopActivity.forwardWebAllURL(host, u);
        String all = opened(host);
        assertEquals(u + "&uid=1001&token=" + token + "&mobile=13800000001&mid=M1001&phone=13800000001&version=" + version + "&model=", all);

        // Built directly from an intent with the "url" extra to check what the activity does with
        // it.
        WebViewShopActivity a = Robolectric.buildActivity(WebViewShopActivity.class, new Intent().putExtra("url", all)).setup().get();
        assertEquals(all, web(a).getLastLoadedUrl());
        assertTrue(web(a).getJavascriptInterface("JsPay") instanceof JsPay);
        // Mixed content must be refused, and tel: links must be intercepted rather than loaded.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) a.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        assertTrue(web(a).getWebViewClient().shouldOverrideUrlLoading(a.findViewById(R.id.webView), "tel:10086"));
    }

    @Test
    public void sharingBeforeThePageFinishesSharesTheOpenedPage() {
        loggedIn();
        String page = CommonAppConfig.HOST_SHOP + "/goods?id=3";
        WebViewShopActivity a = open(page);
        // Before any onPageFinished, the opened URL is what gets shared.
        assertEquals("示例短视频\n" + page, shared(a).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps share, then WeChat: what is sent. */
    private static Intent shared(WebViewShopActivity a) {
        a.findViewById(R.id.img_share).performClick();
        // Lets the dialog fragment commit so it can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CommonShareDialogFragment");
        ViewGroup platforms = dialog.getDialog().findViewById(R.id.platforms);
        // Four share platforms are expected, and the one tagged "wx" is tapped.
        assertEquals(4, platforms.getChildCount());
        platforms.findViewWithTag("wx").performClick();
        // The share intent is started from the application context, so it is read from there.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsThePageTitleAndSharesThePage() {
        loggedIn();
        WebViewShopActivity a = open(HtmlConfig.DIYPAGE_SHOP);
        WebView webView = a.findViewById(R.id.webView);
        TextView title = a.findViewById(R.id.titleView);
        web(a).getWebChromeClient().onReceivedTitle(webView, "好物商城");
        // A title that is a HOST_SHOP URL is not shown, so the earlier text title stays.
        web(a).getWebChromeClient().onReceivedTitle(webView, CommonAppConfig.HOST_SHOP + "/app/index.php");
        assertEquals("好物商城", title.getText().toString());

        String page = CommonAppConfig.HOST_SHOP + "/goods?id=3";
        // After a page finishes, sharing switches to that page's URL.
        web(a).getWebViewClient().onPageFinished(webView, page);
        Intent send = shared(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent targets one app package and carries the fixed subject plus the page URL.
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals("示例短视频", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("示例短视频\n" + page, send.getStringExtra(Intent.EXTRA_TEXT));
    }

}
