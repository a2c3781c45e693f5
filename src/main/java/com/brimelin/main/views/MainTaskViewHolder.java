package com.brimelin.main.views;

import android.Manifest;
import android.app.Activity;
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
import android.support.v4.app.FragmentActivity;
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
import android.widget.TextView;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.bean.ShopBusBean;
import com.brimelin.common.utils.JsPay;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.utils.WordUtil;
import com.brimelin.main.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTaskViewHolder extends AbsMainViewHolder implements View.OnClickListener {
    /**
     * Set from a tel: link and read later by forwardCallPhone, which may run only after the
     * permission dialog returns.
     */
    private String mPhoneNum;

    private ProgressBar mProgressBar;
    private WebView mWebView;
    private JsPay jsInterface;
    /**
     * Matched in onRequestPermissionsResult, so the host activity must pass its permission results
     * to this holder.
     */
    private final int REQUEST_CALL_PERMISSION = 300;
    private Activity activity;
    /**
     * Pending callback for the older openFileChooser path, cleared after one delivery.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * BusActivityResult switches on CHOOSE and CHOOSE_ANDROID_5, so the two request codes must
     * stay distinct.
     */
    private final int CHOOSE =100;
    private final int CHOOSE_ANDROID_5 = 200;
    private ValueCallback<Uri[]> mValueCallback2;
    private ImageView btn_back;
    private String mCurrentUrl;
    private TextView titleView;
    private ImageView img_close;

    /**
     * Used to start choosers, request permissions and finish; init also casts mContext to Activity
     * and FragmentActivity, so the context must be a FragmentActivity.
     */
    public MainTaskViewHolder(Context context, ViewGroup parentView, Activity activity) {
        super(context, parentView);
        this.activity = activity;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_task;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void init() {
        btn_back = findViewById(R.id.btn_back);
        titleView = findViewById(R.id.titleView);
        mWebView =  findViewById(R.id.webView);
        // Throws ClassCastException if mContext is not a FragmentActivity.
        jsInterface = new JsPay(mWebView, mContext, (Activity) mContext, ((FragmentActivity) mContext).getSupportFragmentManager());
        // Page scripts reach this object under the global name JsPay, so that string must match
        // what the pages call.
        mWebView.addJavascriptInterface(jsInterface, "JsPay");
        img_close = findViewById(R.id.img_close);
        mProgressBar = findViewById(R.id.progressbar);
        // Without this registration, chooser results posted as ShopBusBean never arrive; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        btn_back.setOnClickListener(this);
        img_close.setOnClickListener(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e("WebViewShopActivityH5-------->" + url);
                if (url.startsWith("copy://")) {
                    // 复制操作
                    String copyText = url.substring(7);
                    if (!TextUtils.isEmpty(copyText)) {
                        copy(copyText);
                    }
                } else if (url.startsWith("tel:")) {
                    // 拨打电话
                    mPhoneNum = url.substring(4);
                    // "tel:" is 4 characters, so "tel:123" stores "123" before the permission
                    // check, because the grant may arrive later.
                    requestCallPhonePermission();
                } else {
                    // Returning true below means the WebView never navigates by itself, so these
                    // three branches fully decide what each link does.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1000);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时取消加载
                handler.cancel();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and otherwise only given the new progress value.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mProgressBar.setProgress(newProgress);//更新进度
                }
            }

            // These overloads are not overrides; older WebView versions call them by name. All
            // three ignore acceptType and capture and open the image picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openImageChooserActivity(uploadMsg);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                openImageChooserActivity(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openImageChooserActivity(uploadMsg);
            }

            // Returning true obliges a later onReceiveValue on filePathCallback, which
            // processResultAndroid5 supplies when the result event arrives.
            @Override
            public boolean onShowFileChooser( WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mValueCallback2 = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                activity.startActivityForResult(intent, CHOOSE_ANDROID_5);
                return true;
            }
        });


        //允许与js交互
        mWebView.getSettings().setJavaScriptEnabled(true);
        //启用DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setBackgroundColor(ContextCompat.getColor(mContext, com.brimelin.common.R.color.background));
        // 兼容模式的混合内容，支持https页面中显示http图片，不加载http脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //添加自定义的用户代理
        String userAgent = mWebView.getSettings().getUserAgentString();
        // Keeps the default agent string and appends a fixed suffix to it.
        mWebView.getSettings().setUserAgentString(userAgent + " yzcard 1.0");
        // The start page, loaded once when init runs.
        mWebView.loadUrl("https://www.baidu.com/");


        // This replaces the listener set on img_close above, so the holder's onClick never
        // receives img_close clicks. With history, it looks up the previous entry; a non-null
        // entry finishes the activity, and a null one goes back.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canGoBack()) {
                    WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
                    WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() > 0 ?
                            webBackForwardList.getCurrentIndex() - 1 : webBackForwardList.getCurrentIndex());
                    if (item != null) {
                        activity.finish();
                    } else {
                        mWebView.goBack();
                    }
                } else {
                    activity.finish();
                }
            }
        });
    }

/**
 * Not an override, so the host must call it. It mirrors onBackPressed, but also switches the cache
 * mode to LOAD_NO_CACHE. It returns true whenever the back key is consumed and false for any other
 * key.
 */
public boolean onKeyDown(int keyCode, KeyEvent event) {

    if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (mWebView.canGoBack()) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
            // Previous entry is currentIndex - 1, or the current entry at index 0; for example,
            // index 3 gives entry 2.
            WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() > 0 ?
                    webBackForwardList.getCurrentIndex() - 1 : webBackForwardList.getCurrentIndex());
            // 上一页与当前记录的地址相同时直接finish
            if (item != null && TextUtils.equals(item.getUrl(), mCurrentUrl)) {
                activity.finish();
            } else {
                mWebView.goBack();
            }
            return true;
        } else {
            activity.finish();
            return true;
        }
    }
    return false;
}

    public void onKeyDownChild(int keyCode, KeyEvent event) {

    }

    private void openImageChooserActivity(ValueCallback<Uri> callback) {
        mValueCallback = callback;
        Intent i = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            i.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            i.setAction(Intent.ACTION_PICK);
            i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, WordUtil.getString(com.brimelin.common.R.string.choose_flie)), CHOOSE);
    }


    /**
     * The host activity must post a ShopBusBean carrying the request code, result code and Intent.
     * Delivery is on the main thread, and unknown codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BusActivityResult(ShopBusBean bean) {
        switch (bean.getRecode()) {
            case CHOOSE:
                processResult(bean.getResult(), bean.getMsg());
                break;

            case CHOOSE_ANDROID_5:
                processResultAndroid5(bean.getResult(), bean.getMsg());
                break;
        }
    }

    private void processResult(int resultCode, Intent data) {
        // Without a pending callback there is nothing to answer.
        if (null == mValueCallback) return;
        if (resultCode == Activity.RESULT_OK  && data != null) {
            Uri result = data.getData();
            mValueCallback.onReceiveValue(result);
        }else {
            // A cancel or missing data still gets null, so the page's upload request does not stay
            // open.
            mValueCallback.onReceiveValue(null);
        }
        // Cleared so a repeated event cannot deliver twice.
        mValueCallback = null;
    }

    private void processResultAndroid5(int resultCode, Intent data) {
        if (null == mValueCallback2) return;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // parseResult turns the result Intent into the Uri[] this callback expects.
            mValueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode,data));
        }else {
            mValueCallback2.onReceiveValue(null);
        }
        mValueCallback2 = null;
    }



    /**
     * Null-safe, so it returns false before init has created the WebView.
     */
    protected boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    /**
     * Same rule as onKeyDown without the cache change: step back in history, or finish when there
     * is none.
     */
    public void onBackPressed() {
        if (canGoBack()) {
            WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
            WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() > 0 ?
                    webBackForwardList.getCurrentIndex() - 1 : webBackForwardList.getCurrentIndex());
            // 上一页与当前记录的地址相同时直接finish
            if (item != null && TextUtils.equals(item.getUrl(), mCurrentUrl)) {
                activity.finish();
            } else {
                mWebView.goBack();
            }
        } else {
            activity.finish();
        }
    }


    /**
     * True only when the current URL contains one of the two query fragments; false for a missing
     * WebView or an empty URL.
     */
    private boolean isNeedExitActivity() {
        boolean isExit = false;
        if (mWebView != null) {
            String url = mWebView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("g=Appapi&m=Auth&a=success") || url.contains("g=Appapi&m=Family&a=home")) {
                    isExit = true;
                }
            }
        }
        return isExit;
    }

    public static void forward(Context context, String url) {

        // Appends with "&", so the URL must already have a query string; "…?a=b" becomes
        // "…?a=b&uid=…&token=…".
        url = url + "&uid=" + CommonAppConfig.getInstance().getUid() +
                "&token=" + CommonAppConfig.getInstance().getToken();
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);

    }

    //跳到浏览器
    public static void jumpOutWebWith(Context context, String url) {
        // Same uid and token suffix as forward, but opened through ACTION_VIEW in whatever app
        // handles the URI.
        url = url + "&uid=" + CommonAppConfig.getInstance().getUid() +
                "&token=" + CommonAppConfig.getInstance().getToken();
        Uri data = Uri.parse(url.trim());
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, data);
            // NEW_TASK lets this start from a non-activity context; if no app handles the URI, the
            // exception is swallowed and nothing opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    /**
     * 在WebViewShopActivity中打开网页
     */
    public static void forwardWeb(Context context, String url) {
        // Unlike forward, the URL is passed through unchanged.
        Intent intent = new Intent(context, WebViewShopActivity.class);

        intent.putExtra("url", url);
        L.e("Constants.URL", "url" + url);
        context.startActivity(intent);

    }


    /**
     * 在浏览器中打开网页
     */
    public static void jumpOutWeb(Context context, String url) {
        // A null URL does nothing.
        if (url != null) {
            Uri data = Uri.parse(url.trim());
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.getMessage();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            // Detached from its parent before destroy() so the view tree no longer holds a
            // destroyed WebView.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }

        super.onDestroy();
    }


    private void copy(String copyText) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", copyText);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 拨打电话权限检测
     */
    private void requestCallPhonePermission() {
        // Below Android M the permission is granted at install, so the dialer opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CALL_PERMISSION);
            } else {
                forwardCallPhone();
            }
        } else {
            forwardCallPhone();
        }
    }


    /**
     * Not an override; the host must forward results here. Only the first grant entry is checked,
     * and an empty array counts as refused.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                forwardCallPhone();
            } else {
                ToastUtil.show(R.string.permission_call_refused);
            }
        }
    }


    private void forwardCallPhone() {
        if (!TextUtils.isEmpty(mPhoneNum)) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
            // an empty number does nothing.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }


}
