/*
 * A bridge object that a WebView page calls through its JavaScript interface methods. Its methods
 * start payments, sharing, image saving and navigation. For an Alipay payment it fetches keys with
 * CommonHttpUtil.getBalance, builds and signs the order, runs PayTask.payV2 on a worker thread and
 * reads the result in mAliHandler. For WeChat it hands the sign to WxPayBuilder with mPayCallback.
 * Success is reported to the page by posting loadUrl("javascript:...") on the WebView, echoing
 * mysn. Image downloads store their result in the shared bitmap field and then message mhandler,
 * which saves the image.
 */
package com.brimelin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.R;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.bean.HtmlShareBean;
import com.brimelin.common.dialog.CommonDialogFragment;
import com.brimelin.common.dialog.CommonShareDialogFragment;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.mob.MobShareUtil;
import com.brimelin.common.mob.ShareData;
import com.brimelin.common.pay.PayCallback;
import com.brimelin.common.pay.ali.OrderInfoUtil2_0;
import com.brimelin.common.pay.ali.PayResult;
import com.brimelin.common.pay.wx.WxPayBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JsPay {
    /**
     * Message.what that marks a payV2 result sent to mAliHandler.
     */
    private static final int SDK_PAY_FLAG = 2;
    //需要进行检测的权限数组
    public static String permissionsREAD[] = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",};
    protected ProcessResultUtil mProcessResultUtil;
    private WebView mWebView;
    private Activity activity;
    private Context context;
    private String mPayInfo;    //支付宝支付所需的订单信息
    /**
     * These keys are filled from the getBalance reply in loadData, and mPrivateKey signs the
     * Alipay order.
     */
    private String mPartner;
    private String mSellerId;
    private String mPrivateKey;
    private MobShareUtil mMobShareUtil;
    private String mWxAppID;
    FragmentManager mFragmentManager;
    /**
     * Holds the first argument of the most recent aliPay or wechatPay call, and the return
     * callbacks send it back to the page.
     */
    private String mysn;
    /**
     * Passed to WxPayBuilder in wxloadData. Only success reaches the page, through
     * wechatPayReturn, because onFailed does nothing.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            ToastUtil.show("微信支付成功");
            // The callback may not run on the WebView's thread, so the JavaScript call is posted
            // to the view instead of being made directly.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // toJSONString turns the value into a quoted, escaped JavaScript literal, so
                    // abc becomes "abc" and null becomes null.
                    mWebView.loadUrl("javascript:wechatPayReturn(" + JSON.toJSONString(mysn) + ",'9000','支付成功')");
                }
            });
        }

        @Override
        public void onFailed() {

        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that builds JsPay, so JsPay has to
     * be constructed on a thread that has one, such as the main thread.
     */
    private Handler mAliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the Map that payV2 returned in invokeAliPay2_0.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show(activity.getString(R.string.pay_success));
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:aliPayReturn("+JSON.toJSONString(mysn)+",'9000','支付成功')");
                            }
                        });
                    } else {
                        //该笔订单是否真实支付成功，需要依赖服务端的异步通知
                        ToastUtil.show(activity.getString(R.string.pay_failed) + resultStatus);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written by the download threads in htmlAlbum and openShareAndImage and read by mhandler. If
     * two downloads overlap, the later write is the one both messages save.
     */
    Bitmap bitmap = null;

    /**
     * context is used for permission checks, starting activities and saving images. activity is
     * used for PayTask, string resources and permission requests, and fragmentManager shows the
     * dialogs.
     */
    public JsPay(WebView webView, Context context, Activity activity, FragmentManager fragmentManager) {
        mWebView = webView;
        this.context = context;
        this.activity = activity;
        mFragmentManager = fragmentManager;
    }

    //跳转邀请进度页
    @JavascriptInterface
    public void htmlProgress() {
        RouteUtil.forwardInvitationProgressActivity();
    }

    //邀请好友相册
    @JavascriptInterface
    public void htmlAlbum(String visitUrl) {
        // The argument is JSON rather than a URL, and the image address is read from its codeImg
        // key.
        JSONObject jsonObject = JSON.parseObject(visitUrl);
        final String imgUrl = jsonObject.getString("codeImg");
        // Without storage permission the method returns, and the page gets no signal.
        if (ViewToImgUtil.verifyStoragePermissions(context) == false) {
            return;
        }
        // The download runs off the calling thread. Message what=1 then makes mhandler save the
        // bitmap.
        new Thread(new Runnable() {// 开启一个线程用于联网
            public void run() {
                bitmap = BitmapUtil.getInstance().getBitmap(imgUrl);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = "share"; // 结果返回
                mhandler.sendMessage(msg);
            }
        }).start();

    }

    // 分享
    @JavascriptInterface
    public void htmlShare(String shareTitle) {
        Log.e("JsPay", shareTitle);
        // shareStatus in the parsed bean chooses the target in shareThirdUrl.
        HtmlShareBean shareBean = JSON.parseObject(shareTitle,HtmlShareBean.class);
        shareThirdUrl(shareBean);
    }

    /**
     * 按页面指定的平台分享链接
     */
    private void shareThirdUrl(HtmlShareBean shareBean) {
        String platform = "";
        // A switch on a String throws NullPointerException when shareStatus is null. An unmatched
        // value leaves platform as "" and still calls execute.
        switch (shareBean.getShareStatus()) {
            case "moreShare"://弹出分享平台选择
                openMobShareWindow(shareBean);
                return;
            case "weChat"://微信
                platform = "wx";
                break;
            case "qq"://qq
                platform = "qq";
                break;
        }
        ShareData shareData = new ShareData();
        shareData.setTitle(shareBean.getShareTitle());
        shareData.setDes(shareBean.getShareContent());
        // shareUrl must already carry a query string, because &mid is appended. For example,
        // shareUrl "goods?id=5" with mid "12" gives HOST_SHOP/goods?id=5&mid=12.
        String content = CommonAppConfig.HOST_SHOP + "/" + shareBean.getShareUrl() + "&mid=" + CommonAppConfig.getInstance().getmMid();
        shareData.setWebUrl(content);
        shareData.setImgUrl(content);
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        mMobShareUtil.execute(platform, shareData, null);
    }

    /**
     * Builds the same ShareData as shareThirdUrl, but the platform is the one the user picks in
     * the dialog.
     */
    private void openMobShareWindow(final HtmlShareBean htmlShareBean) {
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        fragment.setActionListener(new CommonShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String platform) {
                ShareData shareData = new ShareData();
                shareData.setTitle(htmlShareBean.getShareTitle());
                shareData.setDes(htmlShareBean.getShareContent());
                String content = CommonAppConfig.HOST_SHOP + "/" + htmlShareBean.getShareUrl() + "&mid=" + CommonAppConfig.getInstance().getmMid();
                shareData.setWebUrl(content);
                shareData.setImgUrl(content);
                if (mMobShareUtil == null) {
                    mMobShareUtil = new MobShareUtil();
                }
                mMobShareUtil.execute(platform, shareData, null);
            }
        });
        fragment.show(mFragmentManager, "CommonShareDialogFragment");
    }

    //通讯录
    @JavascriptInterface
    public void htmlFriend() {
        if (ViewToImgUtil.verifyReadContactsPermissions(context)) {
            RouteUtil.forwardBookList();
        } else {
            ToastUtil.show("请检查通讯录权限");
        }
    }

    //跳转支付宝支付
    @JavascriptInterface
    public void hcAliPay(String sign) {
        //客户端检测是否安装了支付宝
        if (!(CommonAppConfig.isAppExist("com.eg.android.AlipayGphone"))) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        // The sign string is handed to jumpOutWeb unchanged, with no SDK payment here.
        WebViewShopActivity.jumpOutWeb(context, sign);
    }

    @JavascriptInterface
    public void aliPay(String sign, String ysn) {
        mysn = sign;
        Log.d("asdjksaj:", ysn+ "aliPay: " + sign);
        //客户端检测是否安装了支付宝
        if (!(CommonAppConfig.isAppExist("com.eg.android.AlipayGphone"))) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        loadData(sign,ysn);
    }

    @JavascriptInterface
    public void alipayUrl(String url) {
        ToastUtil.show(url);
        Log.d("asdjksaj:", "aliPay: " + url);
        if (!(CommonAppConfig.isAppExist("com.eg.android.AlipayGphone"))) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        // The page's intent: URI is parsed into an Intent. Clearing the component and selector
        // forces resolution by action, data and categories only, and BROWSABLE limits it to
        // activities that declare that category.
        try{
            Intent intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME );
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
            L.e("alipay","start intent = " + intent.toString());
        }catch(Exception e){
            e.printStackTrace();
            L.e("alipay","error " + e.getMessage());
        }


    }

    @JavascriptInterface
    public void imageShare(String shareUrl) {
        Log.d("asdjksaj:", "shareUrl11: " + shareUrl);
        if (!lacksPermissions(context)) {
            openShareAndImage(shareUrl);
        } else {
            ToastUtil.show("未获取读写权限");
            ActivityCompat.requestPermissions(activity, permissionsREAD, 400);
        }
    }

    @JavascriptInterface
    public void wechatPay(String sign, String ysn) {
        mysn = sign;
        Log.d("asdjksaj:", "wechatPay: " + sign);
        //客户端检测是否安装了微信
        if (!(CommonAppConfig.isAppExist("com.tencent.mm"))) {
            ToastUtil.show(R.string.coin_wx_not_install);
            return;
        }
        wxloadData(sign);
    }

    /**
     * Returns the input unchanged if encoding throws.
     */
    private String urlEncode(String s) {
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 支付宝2.0支付
     */
    private void invokeAliPay2_0() {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(mPayInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Reads the Alipay partner, seller and key values from info[0] of the getBalance reply. It
     * builds the order map from the partner, sign and ysn, then joins the order string and its
     * signature with "&" into mPayInfo. Any code other than 0 stops the payment with no message.
     */
    private void loadData(String sign,String ysn) {
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mPartner = obj.getString("aliapp_partner");
                    mSellerId = obj.getString("aliapp_seller_id");
                    mPrivateKey = obj.getString("aliapp_key_android");
                    mWxAppID = obj.getString("wx_appid");
                    Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(mPartner, sign,ysn, true);
                    String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
                    // This local shadows the method parameter, so from here on sign is the
                    // signature string.
                    String sign = OrderInfoUtil2_0.getSign(params, mPrivateKey, true);
                    mPayInfo = orderParam + "&" + sign;
                    L.e("支付宝订单信息----->" + mPayInfo);
                    invokeAliPay2_0();
                }
            }
        });
    }

    /**
     * Needs only wx_appid from the reply. The builder gets mPayCallback so that success reaches
     * the page.
     */
    private void wxloadData(final String sign) {
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mWxAppID = obj.getString("wx_appid");
                    WxPayBuilder wxPayBuilder = new WxPayBuilder(context, mWxAppID);
                    wxPayBuilder.setPayCallback(mPayCallback);
                    wxPayBuilder.wx_H5_Pay(sign);
                }
            }
        });
    }

    //打开分享
    private void openShareImage() {
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        fragment.setActionListener(new CommonShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String platform) {
                CommonAppConfig.getInstance().getConfig();

                String webUrl = HtmlConfig.SHARE_ID + CommonAppConfig.getInstance().getmMid();
                L.e("asdjksaj:", "webUrl: " + webUrl);
                ShareData shareData = new ShareData();
                shareData.setTitle("示例应用");
                shareData.setDes("示例应用");
                shareData.setImgUrl(CommonAppConfig.getInstance().getUserBean().getAvatar());
                L.e("asdjksaj:", "webUrl: " + webUrl);
                shareData.setWebUrl(webUrl);
                if (mMobShareUtil == null) {
                    mMobShareUtil = new MobShareUtil();
                }
                mMobShareUtil.execute(platform, shareData, null);
            }
        });
        fragment.show(mFragmentManager, "CommonShareDialogFragment");
    }

    /**
     * Jsoup.connect().get() blocks on the network, so this must not be called on the main thread.
     * Any failure, including no head or title element, gives "".
     */
    public static String getWebTitle(String url) {
        try {
            Document doc = Jsoup.connect(url).get(); //获取网页源码
            Elements ele = doc.select("head"); //获取head内容
            Element element = ele.get(0); //转为Element类型
            Elements title = element.select("title"); //获取标签内所有内容
            return title.get(0).text(); //获取title里面的文本
        } catch (Exception e) {
            return "";
        }
    }

    //打开分享以及生成推广图片
    private void openShareAndImage(final String share) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setActionListener(new CommonDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String type) {
                if (type.equals("2")) {
                    new Thread(new Runnable() {// 开启一个线程用于联网
                        public void run() {
                            L.e("BitmapUtil1");
                            bitmap = BitmapUtil.getInstance().getBitmap(share);
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = "share"; // 结果返回
                            mhandler.sendMessage(msg);
                        }
                    }).start();
                } else if (type.equals("1")) {
                    openShareImage();
                }
            }
        });
        fragment.show(mFragmentManager, "CommonDialogFragment");
    }

    /**
     * Bound to the constructing thread's Looper. A null bitmap after a failed download is skipped
     * without telling the user.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                L.e("BitmapUtil2");
                if (bitmap != null) {
                    L.e("BitmapUtil3");
                    ViewToImgUtil.saveBitmapToSdCardActivity(context, bitmap);
                }
            }
        }
    };

    /**
     * Returns true as soon as any listed permission is denied, and false only when every one is
     * granted.
     */
    public static boolean lacksPermissions(Context context) {
        for (String permission : permissionsREAD) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     */
    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

}
