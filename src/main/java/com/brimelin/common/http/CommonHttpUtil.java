/*
 * Groups the app's shared API calls as static methods over HttpClient, each tagged with its
 * endpoint name so that cancel(tag) can stop it. Some calls parse the answer themselves:
 * setAttention reads the new follow state and broadcasts it, and getConfig caches the parsed
 * config in CommonAppConfig and its raw text in SpUtil. The balance and order calls pass the
 * caller's HttpCallback straight through. Answers with code 700 never reach these handlers,
 * because HttpCallback turns them into LoginInvalidEvent.
 */
package com.brimelin.common.http;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.event.FollowEvent;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.common.utils.SpUtil;
import com.brimelin.common.utils.ToastUtil;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class CommonHttpUtil {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 关注/取消关注 toUid; the callback gets the new state (1 followed), FollowEvent is posted
     */
    public static void setAttention(final String toUid, final CommonCallback<Integer> callback) {
        HttpClient.getInstance().post("setAttention", "setAttention")
                .params("touid", toUid)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // A failed code or an empty info array shows the server's msg and leaves
                        // the callback uncalled.
                        if (code != 0 || info.length == 0) {
                            ToastUtil.show(msg);
                            return;
                        }
                        // info[0] is JSON object text such as {"isattent":1}; getIntValue reads 0
                        // if the key is absent.
                        int isAttention = JSON.parseObject(info[0]).getIntValue("isattent");
                        // The event goes out before the callback, so every listener learns the new
                        // state even when callback is null.
                        EventBus.getDefault().post(new FollowEvent(toUid, isAttention));
                        if (callback != null) {
                            callback.callback(isAttention);
                        }
                    }
                });
    }

    /**
     * 获取config, stored under SpUtil "config"; the stored copy when the server can't be reached
     */
    public static void getConfig(final CommonCallback<ConfigBean> commonCallback) {
        HttpClient.getInstance().post("getConfig", "getConfig")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // An answer other than code 0 with info changes nothing and does not call
                        // the callback.
                        if (code == 0 && info.length > 0) {
                            ConfigBean bean = JSON.parseObject(info[0], ConfigBean.class);
                            CommonAppConfig.getInstance().setConfig(bean);
                            // The raw JSON text is what gets stored, not the parsed bean.
                            SpUtil.getInstance().setStringValue("config", info[0]);
                            if (commonCallback != null) {
                                commonCallback.callback(bean);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<JsonBean> response) {
                        // super only logs the error.
                        super.onError(response);
                        // no answer: go on with the stored copy, if there is one
                        ConfigBean bean = CommonAppConfig.getInstance().getConfig();
                        // With no config held in memory, the callback stays uncalled.
                        if (bean != null && commonCallback != null) {
                            commonCallback.callback(bean);
                        }
                    }
                });
    }

    /**
     * 余额与支付方式 (aliapp_partner, aliapp_seller_id, aliapp_key_android, wx_appid and the switches)
     */
    public static void getBalance(HttpCallback callback) {
        // The caller's callback sees the raw info array; nothing is parsed here.
        HttpClient.getInstance().post("getBalance", "getBalance")
                .execute(callback);
    }

    /**
     * 套餐的支付宝订单 (buyMeal, pay_type 1): info[0].orderid
     */
    public static void getAliOrder(String packetId, String giftId, String receiverName, String receiverMobile,
                                   String receiverAdministrative, String receiverAddress, HttpCallback callback) {
        // Both order calls share the buyMeal endpoint and tag, so cancel("buyMeal") stops either
        // kind.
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
        // pay_type selects the order kind: "1" from getAliOrder, "2" from getWxOrder.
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
