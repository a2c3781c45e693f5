package com.brimelin.common.http;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.common.utils.SpUtil;

public class CommonHttpUtil {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 获取config, stored under SpUtil "config"
     */
    public static void getConfig(final CommonCallback<ConfigBean> commonCallback) {
        HttpClient.getInstance().post("getConfig", "getConfig")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            ConfigBean bean = JSON.parseObject(info[0], ConfigBean.class);
                            CommonAppConfig.getInstance().setConfig(bean);
                            SpUtil.getInstance().setStringValue("config", info[0]);
                            if (commonCallback != null) {
                                commonCallback.callback(bean);
                            }
                        }
                    }
                });
    }

    /**
     * 余额与支付方式 (aliapp_partner, aliapp_seller_id, aliapp_key_android, wx_appid and the switches)
     */
    public static void getBalance(HttpCallback callback) {
        HttpClient.getInstance().post("getBalance", "getBalance")
                .execute(callback);
    }

    /**
     * 套餐的支付宝订单 (buyMeal, pay_type 1): info[0].orderid
     */
    public static void getAliOrder(String packetId, String giftId, String receiverName, String receiverMobile,
                                   String receiverAdministrative, String receiverAddress, HttpCallback callback) {
        buyMeal("1", packetId, giftId, receiverName, receiverMobile, receiverAdministrative, receiverAddress, callback);
    }

    /**
     * 套餐的微信订单 (buyMeal, pay_type 2): info[0] has the prepay fields
     */
    public static void getWxOrder(String packetId, String giftId, String receiverName, String receiverMobile,
                                  String receiverAdministrative, String receiverAddress, HttpCallback callback) {
        buyMeal("2", packetId, giftId, receiverName, receiverMobile, receiverAdministrative, receiverAddress, callback);
    }

    private static void buyMeal(String payType, String packetId, String giftId, String receiverName, String receiverMobile,
                                String receiverAdministrative, String receiverAddress, HttpCallback callback) {
        HttpClient.getInstance().post("buyMeal", "buyMeal")
                .params("pay_type", payType)
                .params("packetid", packetId)
                .params("giftid", giftId)
                .params("receiver_name", receiverName)
                .params("receiver_mobile", receiverMobile)
                .params("receiver_administrative", receiverAdministrative)
                .params("receiver_address", receiverAddress)
                .execute(callback);
    }
}
