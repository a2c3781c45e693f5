/*
 * Bottom payment chooser with Alipay, WeChat and balance buttons. On creation it requests the
 * balance record, which supplies the payment keys and three switches that decide which buttons
 * stay visible. A tap maps the button to payType "1", "2" or "3" and refuses Alipay or WeChat when
 * their keys are missing. Otherwise it calls healthyRecharge with mType. For balance, the server
 * reply ends the flow; the other two start the matching payment builder with order data from
 * info[0] and report through mPayCallback. Requests tagged HEALTHY_RECHARGE are cancelled on
 * destroy.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.pay.PayCallback;
import com.brimelin.common.pay.ali.AliPayBuilder;
import com.brimelin.common.pay.wx.WxPayBuilder;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

/**
 * 健康咨询开通的支付方式: type "2" 一年, "1" 半年 (setType 在 show 之后调用, 付款时才读取).
 * 支付宝、微信先向服务器下单再付款, 余额支付由服务器扣款开通
 */
public class PaySelectedDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Read only when a pay button is tapped, so it can be set after show; if it is never set, null
     * is sent as the type.
     */
    private String mType;
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;

    /**
     * Shared by both external payment flows. On success it closes with dismissAllowingStateLoss,
     * because the result can arrive after the activity has saved its state. On failure it only
     * shows a toast, leaving the dialog open to try another method.
     */
    private PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            ToastUtil.show("支付成功");
            dismissAllowingStateLoss();
        }

        @Override
        public void onFailed() {
            ToastUtil.show("支付失败");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_selected;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View ali = findViewById(R.id.btn_ali_pay);
        final View wx = findViewById(R.id.btn_wx_pay);
        final View balance = findViewById(R.id.btn_balance_pay);
        ali.setOnClickListener(this);
        wx.setOnClickListener(this);
        balance.setOnClickListener(this);
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mAliPartner = obj.getString("aliapp_partner");
                    mAliSellerId = obj.getString("aliapp_seller_id");
                    mAliPrivateKey = obj.getString("aliapp_key_android");
                    mWxAppID = obj.getString("wx_appid");
                    // Only a switch value of exactly 1 shows a button, and getIntValue gives 0 for
                    // a missing key, which hides it. Until the reply arrives, the buttons keep
                    // their layout visibility.
                    ali.setVisibility(obj.getIntValue("aliapp_switch") == 1 ? View.VISIBLE : View.GONE);
                    wx.setVisibility(obj.getIntValue("wx_switch") == 1 ? View.VISIBLE : View.GONE);
                    balance.setVisibility(obj.getIntValue("balance_switch") == 1 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any view other than the two named buttons counts as balance, "3".
        final String payType = id == R.id.btn_ali_pay ? "1" : id == R.id.btn_wx_pay ? "2" : "3";
        // The keys stay null until getBalance succeeds, so an early tap on Alipay or WeChat gets
        // the not-connected toast instead of a request.
        if ("1".equals(payType) && (TextUtils.isEmpty(mAliPartner) || TextUtils.isEmpty(mAliSellerId) || TextUtils.isEmpty(mAliPrivateKey))) {
            ToastUtil.show("支付宝未接入");
            return;
        }
        if ("2".equals(payType) && TextUtils.isEmpty(mWxAppID)) {
            ToastUtil.show("微信支付未接入");
            return;
        }
        MainHttpUtil.healthyRecharge(mType, payType, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // Balance payment needs no external step: the message is shown and the dialog
                // closes.
                if ("3".equals(payType)) {
                    ToastUtil.show(msg);
                    dismissAllowingStateLoss();
                    return;
                }
                // info[0] carries different keys per method: orderid and money for Alipay, and the
                // six signed fields read below for WeChat.
                JSONObject obj = JSON.parseObject(info[0]);
                if ("1".equals(payType)) {
                    new AliPayBuilder(getActivity(), mAliPartner, mAliSellerId, mAliPrivateKey, obj.getString("orderid"), obj.getString("money"))
                            .setPayCallback(mPayCallback).pay1();
                } else {
                    new WxPayBuilder(mContext, mWxAppID, obj.getString("partnerid"), obj.getString("prepayid"), obj.getString("package"),
                            obj.getString("noncestr"), obj.getString("timestamp"), obj.getString("sign")).setPayCallback(mPayCallback).pay1();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        MainHttpUtil.cancel(MainHttpConsts.HEALTHY_RECHARGE);
        super.onDestroy();
    }
}
