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
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.R;
import com.brimelin.common.dialog.CommonShareDialogFragment;
import com.brimelin.common.mob.MobShareUtil;
import com.brimelin.common.mob.ShareData;
import com.brimelin.common.utils.JsPay;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.utils.VersionUtil;
import com.brimelin.common.utils.WordUtil;

/**
 * 商城webview
 */

public class WebViewShopActivity extends AbsActivity {

    /**
     * Created and wired in main(); onDestroy detaches it from its parent and destroys it.
     */
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private  ImageView img_close;
    private  ImageView img_share;
    /**
     * Launch URL from the intent; onBackPressed compares history entries against it to decide
     * whether to close the screen.
     */
    private String mCurrentUrl;
    /**
     * Pending callback for the single-Uri openFileChooser path; set by openImageChooserActivity
     * and cleared in processResult after one answer.
     */
    private ValueCallback<Uri> mValueCallback;//5.0以下

    /**
     * Pending callback for onShowFileChooser; answered and cleared in processResultAndroid5.
     */
    private ValueCallback<Uri[]> mValueCallback2;//5.0以上
    /**
     * Request codes 100 and 200 let onActivityResult route a picker result to the callback that
     * started it.
     */
    private final int CHOOSE = 100;
    private final int CHOOSE_ANDROID_5 = 200;
    /**
     * Permission request code matched in onRequestPermissionsResult before dialing.
     */
    private final int REQUEST_CALL_PERMISSION = 300;
    /**
     * Number taken from the last tel: link; kept in a field because dialing may have to wait for
     * the permission answer.
     */
    private String mPhoneNum;
    private final int REQUEST_RD_PERMISSION=400;

    private MobShareUtil mMobShareUtil;
    /**
     * Exposed to page scripts under the name "JsPay".
     */
    private JsPay jsInterface;
    /**
     * Starts as the launch URL, then follows each finished page load, and is the link the share
     * dialog sends; openShareWindow may overwrite it.
     */
    private String reg_url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hoem_webview;
    }

    @Override
    protected void main() {
        mCurrentUrl = getIntent().getStringExtra("url");
        reg_url = mCurrentUrl;
        L.e("WebViewShopActivityH5--->"+mCurrentUrl);
        mWebView = findViewById(R.id.webView);
        // The interface is added before the first loadUrl call, so the first page can already
        // reach "JsPay".
        jsInterface = new JsPay(mWebView,mContext,this, getSupportFragmentManager());
        mWebView.addJavascriptInterface(jsInterface,"JsPay");
        img_close= findViewById(R.id.img_close);
        img_share = findViewById(R.id.img_share);
        mProgressBar = findViewById(R.id.progressbar);



        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e("WebViewShopActivityH5-------->"+url);
                // Every branch ends in returning true, so the WebView never navigates on its own;
                // ordinary URLs are reloaded explicitly through view.loadUrl in the last branch.
                if (url.startsWith("copy://")) {
                    String copyText = url.substring("copy://".length());
                    if (!TextUtils.isEmpty(copyText)) {
                        copy(copyText);
                    }
                } else if (url.startsWith("tel:")) {
                    // Example: "tel:10086" stores "10086"; dialing happens at once or after the
                    // permission is granted.
                    mPhoneNum = url.substring("tel:".length());
                    requestCallPhonePermission();
                } else if (url.startsWith("userreport://")) {
                    // Calls the base back handling directly, bypassing this class's history-aware
                    // onBackPressed.
                    WebViewShopActivity.super.onBackPressed();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Updating only on finished pages makes the share link the last fully loaded page
                // rather than a URL still loading.
                reg_url =url;
                L.e("WebViewShopActivityFinishedH5-------->"+url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                // Every certificate error cancels the load, so such pages are not displayed.
                handler.cancel();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, and nothing in this class makes it visible again for
                // later loads.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                L.e("onReceivedTitle", ":" + title);
                L.e("onReceivedTitleUrl", ":" + view.getUrl());
                // Titles that are empty or contain the shop host are skipped, so a bare address is
                // not shown as the screen title.
                if (!TextUtils.isEmpty(title)&&!title.contains(CommonAppConfig.HOST_SHOP)){
                    L.e("onReceivedTitle", title);
                    setTitle(title);
                }


            }

            // These openFileChooser overloads carry no @Override; each ignores the accept type and
            // capture hints and opens the same image picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openImageChooserActivity(valueCallback);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                openImageChooserActivity(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openImageChooserActivity(valueCallback);
            }

            //Android 5.0以上
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true commits to an answer; processResultAndroid5 delivers one for any
                // result, including a cancel, and then clears the field.
                mValueCallback2 = filePathCallback;
                // The platform builds the intent from the page's file input parameters.
                Intent intent = fileChooserParams.createIntent();
                startActivityForResult(intent, CHOOSE_ANDROID_5);
                return true;
            }

        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background));
        //不加载混合内容(安全页面中的HTTP内容)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTP subresources on an HTTPS page are blocked from this API level on.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        }
        //用来设定WebView的用户代理字符串
        String userAgentString = mWebView.getSettings().getUserAgentString();
        // Example: a default agent ending in "Mobile Safari/537.36" becomes "... Mobile
        // Safari/537.36 yzcard 1.0".
        mWebView.getSettings().setUserAgentString(userAgentString + " yzcard" + " " + "1.0");
        mWebView.loadUrl(mCurrentUrl);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no back history the close button simply finishes the activity.
                if (canGoBack()){
                    WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();

                    // The index read is one step back when the current index is above zero,
                    // otherwise the current one.
                    if (mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() > 0 ? mWebBackForwardList.getCurrentIndex() -1 :mWebBackForwardList.getCurrentIndex() ) != null){
                        finish();
                    }else {
                        mWebView.goBack();
                    }
                }else {
                    finish();
                }
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShareWindow();
            }
        });

    }

    /**
     * Stores the callback and opens a chooser over an image-only intent; the answer comes back in
     * onActivityResult with code CHOOSE.
     */
    private void openImageChooserActivity(ValueCallback<Uri> valueCallback) {
        mValueCallback = valueCallback;
        Intent intent = new Intent();
        // Below API 19 a generic content request is used; from 19 on the pick targets the external
        // image store.
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, WordUtil.getString(R.string.choose_flie)), CHOOSE);
    }

    /**
     * 处理结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes pass through after the base call only.
        if (requestCode == CHOOSE) {
            processResult(resultCode, data);
        } else if (requestCode == CHOOSE_ANDROID_5) {
            processResultAndroid5(resultCode, data);
        }
    }

    private void processResult(int resultCode, Intent data) {
        // A null callback means nothing is waiting, for example when a result arrives after the
        // callback was already answered.
        if (mValueCallback == null) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            Uri result = data.getData();
            mValueCallback.onReceiveValue(result);
        } else {
            // Null reports a cancelled pick, so the waiting file input is not left pending.
            mValueCallback.onReceiveValue(null);
        }
        // Clearing the field means each callback is answered at most once.
        mValueCallback = null;
    }

    private void processResultAndroid5(int resultCode, Intent data) {
        if (mValueCallback2 == null) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            // parseResult turns the returned intent into the Uri array the page expects.
            mValueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        } else {
            mValueCallback2.onReceiveValue(null);
        }
        mValueCallback2 = null;
    }

   protected boolean canGoBack(){

        // The null check covers calls made before main() has created the view.
        return mWebView != null && mWebView.canGoBack();
    }


    @Override
    public void onBackPressed() {
        if (canGoBack()) {

            WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();

           // Looks one entry back from the current one; at index 0 it reads the current entry
           // itself.
           WebHistoryItem item = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() > 0 ? mWebBackForwardList.getCurrentIndex()-1 :mWebBackForwardList.getCurrentIndex());
            // Example: launched on A, the user moves to B; pressing back on B finds A equal to
            // mCurrentUrl and closes the activity instead of returning to A. From C after A and B,
            // the previous entry is B, so the WebView goes back.
            if (item != null&&TextUtils.equals(item.getUrl(),mCurrentUrl)){
                finish();
            }else {
                mWebView.goBack();
            }
        } else {
            finish();
        }
    }

    /**
     * 比较特殊的url 拦截后不back 直接关闭该activity
     */
    private boolean isNeedExitActivity() {
        // Result is true only when the current URL contains one of the two query fragments; a null
        // view or an empty URL gives false.
        boolean isNeed = false;
        if (mWebView != null) {
            String url = mWebView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("g=Appapi&m=Auth&a=success") ||
                        url.contains("g=Appapi&m=Family&a=home")) {
                    isNeed = true;
                }
            }
        }
        return isNeed;
    }



    public static void personalAuthForward(Context context, String url) {
        // Parameters are joined with "&", so the given url must already carry a query string.
        // Example: "p?a=1" becomes "p?a=1&mid=<uid>&phone=<mobile>".
        String toUrl = url + "&mid=" + CommonAppConfig.getInstance().getUid() + "&phone=" + CommonAppConfig.getInstance().getMoblie();
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra("url", toUrl);
        context.startActivity(intent);

    }

    /**
     * 个人购物界面
     */
    public static void personalShoppingForward(String url,String shopId,Context context){
       // The shop id is appended ahead of the phone number. Example: "p?a=1" with shop "7" becomes
       // "p?a=1&shopid=7&phone=<mobile>".
       String toUrl = url + "&shopid=" + shopId + "&phone=" + CommonAppConfig.getInstance().getMoblie();
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra("url", toUrl);
        context.startActivity(intent);
    }

   /**
     * 个人余额界面
     */
    public static void personalBalanceForward(Context context, int type, String url) {
        // The type argument is appended last. Example: type 2 ends the URL with "&type=2".
        String toUrl = url + "&mid=" + CommonAppConfig.getInstance().getUid()  + "&phone=" + CommonAppConfig.getInstance().getMoblie()+ "&type=" + type;
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra("url", toUrl);
        context.startActivity(intent);

    }

    /**
     * 带uid,token跳转webview
     */
    public static void forward(Context context,String url){
        // Appends the uid and token as query parameters, so the target page receives the session
        // values in the URL itself.
        String toUrl = url + "&uid=" + CommonAppConfig.getInstance().getUid() + "&token=" + CommonAppConfig.getInstance().getToken();
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra("url", toUrl);
        context.startActivity(intent);
    }
    public static void Shopforward(Context context,String url){
        // The mobile number is appended with no key or separator, so the caller's url must already
        // end with the parameter name and "=".
        String toUrl = url +CommonAppConfig.getInstance().getMoblie();
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra("url", toUrl);
        context.startActivity(intent);
    }

    /**
     * 带uid,token,version的webURL
     */
    public static void forwardWebURL(Context context,String url){
        String version = VersionUtil.getVersion();
        // The model parameter is appended with an empty value.
        String toUrl = url + "&uid=" + CommonAppConfig.getInstance().getUid() + "&token=" + CommonAppConfig.getInstance().getToken() + "&version=" + version + "&model=";
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra("url", toUrl);
        context.startActivity(intent);
    }
    /**
     *带uid，token，mobile,mid的webURL
     */
    public static void forwardWebAllURL(Context context, String url) {
        String version = VersionUtil.getVersion();
        // The mobile number is sent twice, under both "mobile" and "phone", next to uid, token,
        // mid and version.
        String toUrl = url + "&uid=" + CommonAppConfig.getInstance().getUid() + "&token=" + CommonAppConfig.getInstance().getToken() +"&mobile=" + (CommonAppConfig.getInstance().getMoblie()) + "&mid=" + (CommonAppConfig.getInstance().getmMid())+ "&phone=" + CommonAppConfig.getInstance().getMoblie() + "&version=" + version + "&model=";
        L.e("SettingInfo:Url=:",""+toUrl);
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra("url", toUrl);
        context.startActivity(intent);
    }

    /**
     * 跳转其它浏览器
     * @param context
     */
    public static void jumpOutWebWith(Context context,String url) {
        // Same uid and token suffix as forward, but the page opens outside the app; the string is
        // trimmed before parsing.
        String webUrl = url + "&uid=" + CommonAppConfig.getInstance().getUid() + "&token=" + CommonAppConfig.getInstance().getToken();
        Uri uri = Uri.parse(webUrl.trim());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK allows starting the browser from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 暂无浏览器
            e.getMessage();

        }
    }

    /**
     * 直接跳转到webview
     */
    public static void forwardWeb(Context context,String url){
        // The URL is passed through unchanged, with no account parameters added.
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra("url", url);
        L.e("Constants.URL","url" + url);
        context.startActivity(intent);
    }

    /**
     * 跳转到其他浏览器
     */
    public static void jumpOutWeb(Context context,String url){
        // A null url does nothing, and a missing browser is caught without any message to the
        // user.
        if (url!=null){
            Uri uri = Uri.parse(url.trim());
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 暂无浏览器
                e.getMessage();

            }

        }

    }





    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is removed from its parent before destroy() is called on it.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }


    /**
     * 打开分享界面
     */
    private void openShareWindow() {
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        fragment.setActionListener(new CommonShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String type) {
                CommonAppConfig.getInstance().getConfig();
                ShareData data = new ShareData();
                data.setTitle("示例短视频");
                data.setDes("示例短视频");
                data.setImgUrl(CommonAppConfig.getInstance().getUserBean().getAvatar());
                // On these two pages the shared link is replaced by HtmlConfig.SHARE_ID followed
                // by the member id, and reg_url keeps that value until the next page finishes
                // loading.
                if (reg_url.contains("r=diypage&id=320")||reg_url.contains("&c=entry&m=ewei_shopv2&do=mobile&r=commission.qrcode")){
                    reg_url = HtmlConfig.SHARE_ID+CommonAppConfig.getInstance().getmMid();
                }
                L.e("asdjksaj:","reg_url: " + reg_url);
                data.setWebUrl(reg_url);
                // The share helper is created on first use and reused for later shares.
                if (mMobShareUtil == null) {
                    mMobShareUtil = new MobShareUtil();
                }
                mMobShareUtil.execute(type, data, null);
            }
        });
        fragment.show(getSupportFragmentManager(), "CommonShareDialogFragment");
    }


    /**
     * 复制到剪贴板
     */
    private void copy(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is the clip label; the copied content is the text argument.
        ClipData clipData = ClipData.newPlainText("text", text);
        cm.setPrimaryClip(clipData);
    }

    /**
     * 拨打电话
     */
    private void requestCallPhonePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 CALL_PHONE is checked at runtime; without it a prompt is shown and
            // dialing waits for onRequestPermissionsResult.
            int hasCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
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
            // An empty grantResults array counts as a refusal, the same as a denied permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                forwardCallPhone();
            } else {
                ToastUtil.show(getString(R.string.permission_call_refused));
            }
        }else if (requestCode == REQUEST_RD_PERMISSION){
            // For REQUEST_RD_PERMISSION a grant only shows a message asking the user to long-press
            // again; the save action itself is not run here.
            if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
                ToastUtil.show("获取权限成功,请再次长按保存");
            }else {
                ToastUtil.show(getString(R.string.permission_call_refused));
            }
        }


    }

    private void forwardCallPhone() {
        // An empty or null number does nothing; ACTION_DIAL opens the dialer with the number
        // filled in and does not place the call.
        if (!TextUtils.isEmpty(mPhoneNum)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public   static String[] permissionsREAD={
            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private void forwardRD(){
    }

}
