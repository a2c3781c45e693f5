package com.brimelin.common.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.R;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.utils.WordUtil;

public class WebViewHomeActivity extends AbsActivity {
    private WebView mWebView;
    /**
     * Start URL, read once in main(); back handling compares the previous history entry with it to
     * decide whether to finish instead of going back.
     */
    private String mCurrentUrl;
    /**
     * Pending callback for the legacy openFileChooser path; it is set when the picker starts and
     * cleared once processResult has answered it.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * Pending callback for onShowFileChooser; it follows the same set-then-clear rule, handled by
     * processResultAndroid5.
     */
    private ValueCallback<Uri[]> mValueCallback2;
    /**
     * CHOOSE and CHOOSE_ANDROID_5 are request codes that let onActivityResult tell the two picker
     * paths apart.
     */
    private final int CHOOSE = 100;
    private final int CHOOSE_ANDROID_5 = 200;
    private ProgressBar mProgressBar;
    private ImageView img_close;  //关闭按钮
    /**
     * Holds the number from a tel: link while the permission request is pending, because
     * onRequestPermissionsResult arrives later without the URL.
     */
    private String mPhoneNum;
    private final int REQUEST_CALL_PERMISSION = 300;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hoem_webview;
    }

    @Override
    protected void main() {
        mCurrentUrl = getIntent().getStringExtra("url");
        L.e("WebViewHomeActivityH5--->" +mCurrentUrl);
        mWebView = findViewById(R.id.webView);
        img_close = findViewById(R.id.img_close);

        mProgressBar = findViewById(R.id.progressbar);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e("WebViewHomeActivityH5-------->" +url);
                    if (url.startsWith("copy://")) {
                        String text = url.substring("copy://".length());
                        if (!TextUtils.isEmpty(text)) {
                           copy(text);
                        }
                    }else if (url.startsWith("tel:")) { //拨打电话
                        // For example, "tel:12345" stores "12345" before the permission check
                        // runs.
                        mPhoneNum = url.substring("tel:".length());
                        requestCallPhonePermission();
                    }else if (url.startsWith("userreport://")) {
                        // Calling super skips this activity's history-walking onBackPressed, so
                        // the screen closes even when the WebView has history.
                        WebViewHomeActivity.super.onBackPressed();
                    } else{
                        view.loadUrl(url);
                    }

                return true;
            }

           @Override
            public void onPageFinished(final WebView view, String url) {
                // The title is read one second after the finish callback rather than at once; new
                // Handler() posts to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewHomeActivity.this.setTitle(view.getTitle());
                    }
                }, 1000);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, and there is no path that proceeds
                // anyway.
                handler.cancel();// 证书错误时取消加载
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            //获取加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                }
            }

            // Older WebView versions call these openFileChooser overloads by name, without
            // @Override. All three ignore acceptType and capture and open the same image picker.
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                openImageChooserActivity(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                openImageChooserActivity(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                openImageChooserActivity(uploadFile);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored before the activity starts so onActivityResult can answer
                // it. Returning true tells the WebView the app will call it.
                mValueCallback2 = filePathCallback;
                // createIntent builds the picker intent from the page's file input attributes.
                Intent intent = fileChooserParams.createIntent();
                startActivityForResult(intent, CHOOSE_ANDROID_5);
                return true;
            }
        });

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);//缓存
        mWebView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background));
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, http subresources are blocked on https pages.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.loadUrl(mCurrentUrl);
        //关闭页面
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canGoBack()) {
                    //历史记录
                    WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                    // The index picks the previous entry, or the current one when at index 0. When
                    // history exists the lookup finds an entry and the screen closes; goBack runs
                    // only when the lookup returns null.
                    WebHistoryItem item = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() > 0 ? mWebBackForwardList.getCurrentIndex() - 1 : mWebBackForwardList.getCurrentIndex());
                    if (item != null) {
                        WebViewHomeActivity.this.finish();
                    }else{
                        mWebView.goBack();
                    }
                }else{
                    WebViewHomeActivity.this.finish();
                }
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键
            if (mWebView.canGoBack()) {
                WebSettings webSetting = mWebView.getSettings();
                // The no-cache mode stays set on this WebView, so the page gone back to and any
                // later loads skip the cache.
                webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);   //不使用缓存
                WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                // Example: with history [start, A, B] and B current, index 1 is A, so the view
                // goes back to A. From A, index 0 is the start URL, so the screen finishes instead
                // of showing the start page again.
                WebHistoryItem item = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() > 0 ? mWebBackForwardList.getCurrentIndex() - 1 : mWebBackForwardList.getCurrentIndex());
                if (item != null && TextUtils.equals(item.getUrl(), mCurrentUrl)) {
                    WebViewHomeActivity.this.finish();
                } else
                    mWebView.goBack();
                // Returning true consumes the back key. Other keys return false and are reported
                // as unhandled.
                return true;
            } else {
                WebViewHomeActivity.this.finish();
                return true;
            }
        }
        return false;
    }

    private void openImageChooserActivity(ValueCallback<Uri> valueCallback) {
        mValueCallback = valueCallback;
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, WordUtil.getString(R.string.choose_flie)), CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case CHOOSE:
                processResult(resultCode, intent);
                break;
            case CHOOSE_ANDROID_5:
                processResultAndroid5(resultCode, intent);
                break;
            default:
                break;
        }
    }

    private void processResult(int resultCode, Intent intent) {
        // A result that arrives with no pending callback is dropped.
        if (mValueCallback == null) return;
        // A cancel or a missing intent still answers the page with null, so the file input's
        // pending request is always completed.
        if (resultCode == RESULT_OK && intent != null) {
            Uri uri=intent.getData();
            mValueCallback.onReceiveValue(uri);
        } else {
            mValueCallback.onReceiveValue(null);
        }
        // Cleared so the same callback cannot be answered twice.
        mValueCallback = null;
    }

    private void processResultAndroid5(int resultCode, Intent intent) {
        if (mValueCallback2 == null) return;

        if (resultCode == RESULT_OK && intent != null) {
            // parseResult turns the returned intent into the Uri array the page expects.
            mValueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        } else {
            mValueCallback2.onReceiveValue(null);
        }
        mValueCallback2 = null;
    }

    protected boolean canGoBack() {
        // Returns false while the WebView is still null.
        return mWebView != null && mWebView.canGoBack();
    }

    @Override
    public void onBackPressed() {
        // Same history rule as onKeyDown, but the cache mode stays unchanged.
        if (canGoBack()) {
            //历史记录
            WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
            WebHistoryItem item = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() > 0 ? mWebBackForwardList.getCurrentIndex() - 1 : mWebBackForwardList.getCurrentIndex());
            if (item != null && TextUtils.equals(item.getUrl(), mCurrentUrl)) {
                WebViewHomeActivity.this.finish();
            } else
                mWebView.goBack();
        } else {
            WebViewHomeActivity.this.finish();
        }
    }

    /**
     * True only when the current URL contains one of the two query fragments; false when the view
     * is null or the URL is empty.
     */
    private boolean isNeedExitActivity() {
        boolean isNeed = false;
        if (mWebView != null) {
            String url = mWebView.getUrl();
            if (!TextUtils.isEmpty(url) && (url.contains("g=Appapi&m=Auth&a=success") ||
                    url.contains("g=Appapi&m=Family&a=home"))) {
                isNeed = true;
            }
        }
        return isNeed;
    }
    public static void forward(Context context, String url) {
        // The parameters are joined with "&", so the given URL should already carry a query. For
        // example, "page?x=1" becomes "page?x=1&uid=U&token=T".
        String h5_url = url+"&uid="+CommonAppConfig.getInstance().getUid()+"&token="+CommonAppConfig.getInstance().getToken();
        Intent intent = new Intent(context, WebViewHomeActivity.class);
        intent.putExtra("url", h5_url);
        context.startActivity(intent);
    }
    /*
     * 附带uid和token跳转外部浏览器
     */
    public static void jumpOutWebWith(Context context, String url) {
        String h5_url = url + "&uid=" + CommonAppConfig.getInstance().getUid() + "&token=" + CommonAppConfig.getInstance().getToken();
        Uri uri = Uri.parse(h5_url.trim());
        // If no app can handle the URI, ActivityNotFoundException is caught and ignored, so the
        // user sees nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // 找不到浏览器
            e.getMessage();
        }
    }
    public static void forwardWeb(Context context, String url) {
        // Unlike forward, the URL is passed on unchanged.
        Intent intent = new Intent(context, WebViewHomeActivity.class);
        intent.putExtra("url", url);
        L.e("Constants.URL","url" + url);
        context.startActivity(intent);
    }

    /**
     * 跳转外部浏览器
     * @param context
     * @param url
     */
    public static void jumpOutWeb(Context context,String url){
        // A null URL does nothing; otherwise it is trimmed before parsing.
        if(url != null){
            Uri webpage = Uri.parse(url.trim());
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                // 找不到浏览器
                e.getMessage();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy(), and super.onDestroy() runs
            // last.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }
    /**
     * 复制
     *
     * @param text
     */
    private void copy(String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with a plain-text clip labelled "text".
        cmb.setPrimaryClip(ClipData.newPlainText("text", text));
    }
    /**
     * 动态授权拨打电话权限
     */
    private void requestCallPhonePermission() {
        // Below API 23 the permission is granted at install time, so the dialer opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            } else {
                forwardCallPhone();
            }
        } else {
            forwardCallPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // An empty grantResults array, as when the request is interrupted, counts as a refusal
            // and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                forwardCallPhone();
            } else {
                ToastUtil.show(getString(R.string.permission_call_refused));
            }
        }
    }
    //拨打电话
    private void forwardCallPhone() {
        // ACTION_DIAL opens the dialer with the number filled in. An empty or null number does
        // nothing.
        if (!TextUtils.isEmpty(mPhoneNum)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
