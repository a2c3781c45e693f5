/*
 * Opens a gift's web page in an in-app WebView with JavaScript on; forwardWeb builds the full
 * address and passes it as the url extra, and main loads it.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.main.R;

/**
 * 礼包详情: the gift's web page, told which package and gift and who looks
 */
public class GiftWebViewActivity extends AbsActivity {

    public static void forwardWeb(Context context, String url, String packetId, String giftId) {
        // Parameters are joined with & and not escaped, so url must already carry a ? query part;
        // the logged-in uid and token are added so the page knows who is looking.
        String toUrl = url + "&packetid=" + packetId + "&giftid=" + giftId
                + "&uid=" + CommonAppConfig.getInstance().getUid() + "&token=" + CommonAppConfig.getInstance().getToken();
        Intent intent = new Intent(context, GiftWebViewActivity.class);
        intent.putExtra("url", toUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_web;
    }

    @Override
    protected void main() {
        setTitle("礼包详情");
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
