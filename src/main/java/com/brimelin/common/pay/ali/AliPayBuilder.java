/*
 * Builds a signed Alipay order string, runs the Alipay SDK payment and reports the result through
 * a PayCallback. There are two entry points. pay() first asks the server for an order id through
 * CommonHttpUtil.getAliOrder, using the package and receiver fields. pay1() signs an order from
 * the id and amount given to the second constructor. Both build quoted key=value pairs, sign them
 * with the merchant private key, append the signature and hand the string to invokeAliPay, which
 * calls PayTask on a background thread. The result comes back through PayHandler, so
 * setPayCallback must be called before paying or the outcome is only logged.
 */
package com.brimelin.common.pay.ali;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.bean.VipCenterBean;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.pay.PayCallback;
import com.brimelin.common.utils.DialogUitl;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Map;

public class AliPayBuilder {
    /**
     * Read only by pay1 and set only by the second constructor.
     */
    private String orderId;
    private String mPartner;
    private String mSellerId;
    private String mPrivateKey;
    private String totalMoney;
    private Activity mActivity;
    /**
     * Stays null until setPayCallback is called, and invokeAliPay then skips delivering the
     * result.
     */
    private PayHandler mPayHandler;
    /**
     * Written just before invokeAliPay, which reads it on the worker thread.
     */
    private String mPayInfo;
    private VipCenterBean mBean;
    /**
     * 商品相关信息
     */
    private String packetId;
    /**
     * Becomes the order subject with the gift-package suffix appended.
     */
    private String packetName;
    /**
     * Sent as total_fee by pay(), as given and without formatting.
     */
    private String costMoney;
    private String giftid;
    /**
     * 收货人相关信息
     */
    private String receiver_name;
    private String receiver_mobile;
    private String receiver_administrative;
    private String receiver_address;

    /**
     * Constructor for pay(). It leaves orderId and totalMoney unset, and those are the fields pay1
     * reads.
     */
    public AliPayBuilder(Activity activity, String partner, String sellerId, String privateKey, String packetId, String packetName, String cost_money, String gifts, String receiver_name, String receiver_mobile, String receiver_administrative, String receiver_address) {
        mActivity = new WeakReference<>(activity).get();
        mPartner = partner;
        mSellerId = sellerId;
        mPrivateKey = privateKey;
        this.packetId = packetId;
        this.packetName = packetName;
        this.costMoney = cost_money;
        this.giftid = gifts;
        this.receiver_name = receiver_name;
        this.receiver_mobile = receiver_mobile;
        this.receiver_administrative = receiver_administrative;
        this.receiver_address = receiver_address;
    }

    /**
     * Constructor for pay1(). The order id and amount are known up front, so no server request is
     * made.
     */
    public AliPayBuilder(Activity activity, String partner, String sellerId, String privateKey, String orderId, String totalMoney) {
        mActivity = new WeakReference<>(activity).get();
        mPartner = partner;
        mSellerId = sellerId;
        mPrivateKey = privateKey;
        this.orderId = orderId;
        this.totalMoney = totalMoney;
    }

    public AliPayBuilder setVipCenterBean(VipCenterBean vipCenterBean) {
        mBean = vipCenterBean;
        return this;
    }

    /**
     * The Handler is created here, so it binds to the Looper of the calling thread. The callbacks
     * run on that thread, which must have a Looper, such as the main thread.
     */
    public AliPayBuilder setPayCallback(PayCallback callback) {
        mPayHandler = new PayHandler(callback);
        return this;
    }

    public void pay() {
        // A loading dialog shows while the server creates the order, and the first data entry must
        // be JSON holding an orderid.
        CommonHttpUtil.getAliOrder(packetId, giftid, receiver_name, receiver_mobile, receiver_administrative, receiver_address, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                // Payment continues only when code is 0 and at least one data element exists.
                // Otherwise only the toast below appears.
                if (code == 0) {
                    if (data.length > 0) {
                        JSONObject object = JSON.parseObject(data[0]);
                        String order = createAliOrder1(object.getString("orderid"));
                        String sign = getOrderSign(order);
                        // An empty signature means signing failed, and the method returns before
                        // the server message toast.
                        if (TextUtils.isEmpty(sign)) {
                            ToastUtil.show("商户私钥错误，订单签名失败");
                            return;
                        }
                        // Appends, for example, &sign="<url-encoded signature>"&sign_type="RSA2".
                        // The signature covers everything before the first appended ampersand.
                        String signedOrderInfo = order + "&" + "sign=" + "\"" + urlEncode(sign) + "\"" + "&" + "sign_type=\"RSA2\"";
                        mPayInfo = signedOrderInfo;
                        L.e("支付宝订单信息----->" + mPayInfo);
                        invokeAliPay();
                    }
                }
                // Runs on every path except a signing failure, including after payment has already
                // started.
                ToastUtil.show(msg);

            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mActivity);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }

    public void pay1() {
        String order = createAliOrder(orderId);
        String sign = getOrderSign(order);
        if (TextUtils.isEmpty(sign)) {
            ToastUtil.show("商户私钥错误，订单签名失败");
            return;
        }
        String signedOrderInfo = order + "&" + "sign=" + "\"" + urlEncode(sign) + "\"" + "&" + "sign_type=\"RSA2\"";
        mPayInfo = signedOrderInfo;
        L.e("支付宝订单信息----->" + mPayInfo);
        invokeAliPay();
    }

    /**
     * Wraps every value in double quotes. For example, orderId 123 yields
     * partner="…"&seller_id="…"&out_trade_no="123"&subject=… and so on, ending with return_url.
     */
    private String createAliOrder(String orderId) {
        String info = "partner=" + "\"" + mPartner + "\"";
        info += "&seller_id=" + "\"" + mSellerId + "\"";
        info += "&out_trade_no=" + "\"" + orderId + "\"";
        info += "&subject=" + "\"" + "视频推广" + "\"";
        info += "&body=" + "\"" + "推广视频信息" + "\"";
        info += "&total_fee=" + "\"" + totalMoney + "\"";
        info += "&notify_url=" + "\"" + HtmlConfig.ALI_PAY_NOTIFY_URL + "\"";
        info += "&service=" + "\"" + "mobile.securitypay.pay" + "\"";
        info += "&payment_type=" + "\"" + "1" + "\"";
        info += "&_input_charset=" + "\"" + "utf-8" + "\"";
        info += "&it_b_pay=" + "\"" + "30m" + "\"";
        info += "&return_url=" + "\"" + "m.alipay.com" + "\"";
        return info;
    }

    /**
     * Same layout as createAliOrder, except that subject is packetName plus the gift-package
     * suffix and total_fee is costMoney.
     */
    private String createAliOrder1(String orderId) {
        String info = "partner=" + "\"" + mPartner + "\"";
        info += "&seller_id=" + "\"" + mSellerId + "\"";
        info += "&out_trade_no=" + "\"" + orderId + "\"";
        info += "&subject=" + "\"" + packetName + "礼包" + "\"";
        info += "&body=" + "\"" + "购买套餐信息" + "\"";
        info += "&total_fee=" + "\"" + costMoney + "\"";
        info += "&notify_url=" + "\"" + HtmlConfig.ALI_PAY_NOTIFY_URL + "\"";
        info += "&service=" + "\"" + "mobile.securitypay.pay" + "\"";
        info += "&payment_type=" + "\"" + "1" + "\"";
        info += "&_input_charset=" + "\"" + "utf-8" + "\"";
        info += "&it_b_pay=" + "\"" + "30m" + "\"";
        info += "&return_url=" + "\"" + "m.alipay.com" + "\"";
        return info;
    }


    /**
     * Signs the full order string with the merchant private key. An empty result is treated by
     * both callers as a failure.
     */
    private String getOrderSign(String createAliOrder) {
        return SignUtils.sign(createAliOrder, mPrivateKey, true);
    }


    /**
     * URL-encodes the signature so characters such as + / = survive inside the order string. Java
     * always supports UTF-8, so the catch branch returns the input unchanged only in theory.
     */
    private String urlEncode(String str) {
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * payV2 blocks until the user finishes in the Alipay interface, so it runs on a new thread.
     * Passing true asks the SDK to show its loading view.
     */
    private void invokeAliPay() {
        Runnable payRunable = new Runnable() {
            @Override
            public void run() {
                //构造PayTask对象
                PayTask alipay = new PayTask(mActivity);
                //调用支付接口,获取支付结果
                Map<String, String> result = alipay.payV2(mPayInfo, true);
                L.e("支付宝返回结果----->" + result);
                if (mPayHandler != null) {
                    // The result map travels in msg.obj and PayHandler.handleMessage reads it on
                    // the handler's thread.
                    Message msg = Message.obtain();
                    msg.obj = result;
                    mPayHandler.sendMessage(msg);
                }
            }
        };
        Thread payThread = new Thread(payRunable);
        payThread.start();
    }

    private static class PayHandler extends Handler {
        private PayCallback mPayCallback;

        public PayHandler(PayCallback callback) {
            mPayCallback = new WeakReference<>(callback).get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Only a resultStatus of "9000" counts as success. Any other value, including a
            // missing one, goes to onFailed.
            if (mPayCallback != null) {
                Map<String, String> map = (Map<String, String>) msg.obj;
                String resultStatus = map.get("resultStatus");
                if ("9000".equals(resultStatus)) {
                    mPayCallback.onSuccess();
                } else {
                    mPayCallback.onFailed();
                }
            }
            // Cleared after the first message, so each handler fires its callback at most once.
            mPayCallback = null;
        }
    }
}
