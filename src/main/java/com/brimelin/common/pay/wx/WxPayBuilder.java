/*
 * Starts a payment through the WeChat open SDK in one of three ways, chosen by constructor and
 * method. The order constructor stores six order fields for pay. pay asks the server through
 * CommonHttpUtil.getWxOrder for prepay fields, then builds a second builder with the prepay
 * constructor and calls its pay1. pay1 registers the app id and sends the stored PayReq. wx_H5_Pay
 * only opens a link. The callback set by setPayCallback receives only onFailed in this class.
 */
package com.brimelin.common.pay.wx;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.pay.PayCallback;
import com.brimelin.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: a package order from the server (pay), prepay fields given (pay1), or the page's H5 pay
 * link (wx_H5_Pay). The request goes to WeChat; when it can't be sent the callback hears onFailed.
 */
public class WxPayBuilder {
    private Context mContext;
    private String mAppId;
    private PayCallback mPayCallback;
    /**
     * Order fields in the sequence pay passes them to getWxOrder. Only the order constructor sets
     * them, so pay needs a builder made that way.
     */
    private String[] mOrder;
    /**
     * Prepared request that only the prepay constructor sets; pay1 sends it as it is.
     */
    private PayReq mReq;

    public WxPayBuilder(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    public WxPayBuilder(Context context, String appId, String packetId, String giftId, String receiverName, String receiverMobile,
                        String receiverAdministrative, String receiverAddress, String remark) {
        this(context, appId);
        mOrder = new String[]{packetId, giftId, receiverName, receiverMobile, receiverAdministrative, receiverAddress};
    }

    public WxPayBuilder(Context context, String appId, String partnerId, String prepayId, String packageValue,
                        String nonceStr, String timestamp, String sign) {
        this(context, appId);
        mReq = new PayReq();
        mReq.appId = appId;
        mReq.partnerId = partnerId;
        mReq.prepayId = prepayId;
        mReq.packageValue = packageValue;
        mReq.nonceStr = nonceStr;
        mReq.timeStamp = timestamp;
        mReq.sign = sign;
    }

    public WxPayBuilder setPayCallback(PayCallback callback) {
        mPayCallback = callback;
        return this;
    }

    /**
     * 套餐订单: the server makes the order and its prepay fields
     */
    public void pay() {
        CommonHttpUtil.getWxOrder(mOrder[0], mOrder[1], mOrder[2], mOrder[3], mOrder[4], mOrder[5], new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info array shows the server message and ends without
                // calling the callback.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // info[0] is a JSON object whose lowercase keys (partnerid, prepayid, package,
                // noncestr, timestamp, sign) feed the prepay constructor in that order.
                JSONObject obj = JSON.parseObject(info[0]);
                // The callback is carried over so that the new builder's pay1 can report a failed
                // send.
                new WxPayBuilder(mContext, mAppId, obj.getString("partnerid"), obj.getString("prepayid"), obj.getString("package"),
                        obj.getString("noncestr"), obj.getString("timestamp"), obj.getString("sign")).setPayCallback(mPayCallback).pay1();
            }
        });
    }

    public void pay1() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, mAppId);
        // Registers the app id with the SDK before the request is sent.
        api.registerApp(mAppId);
        // A false result from sendReq triggers onFailed. A true result only means the request was
        // handed off, not that the payment succeeded.
        if (!api.sendReq(mReq) && mPayCallback != null) {
            mPayCallback.onFailed();
        }
    }

    /**
     * H5支付: the page's pay link, opened where WeChat takes it
     */
    public void wx_H5_Pay(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            if (mPayCallback != null) {
                mPayCallback.onFailed();
            }
        }
    }
}
