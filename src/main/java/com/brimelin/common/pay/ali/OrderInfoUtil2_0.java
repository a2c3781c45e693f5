/*
 * Builds the signed order string for the Alipay app-pay request. buildOrderParamMap collects the
 * fixed request fields in a TreeMap. buildOrderParam and getSign both serialize that map through
 * join: one with URL-encoded values, and one with raw values that SignUtils signs.
 */
package com.brimelin.common.pay.ali;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝 app 支付 2.0 的订单参数: built from the app id and the page's order (its number and
 * amount), then signed; the keys in sorted order.
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String appId, String outTradeNo, String totalAmount, boolean rsa2) {
        Map<String, String> map = new TreeMap<>();
        map.put("app_id", appId);
        // biz_content is JSON built by concatenation. The order number serves as both subject and
        // out_trade_no, and the timeout is fixed at "30m".
        map.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
                + totalAmount + "\",\"subject\":\"" + outTradeNo + "\",\"out_trade_no\":\"" + outTradeNo + "\"}");
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Taken when the map is built, in the device's default time zone; Locale.CHINA affects
        // only the formatting locale.
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        map.put("version", "1.0");
        return map;
    }

    /**
     * key=value&... with the values URL-encoded
     */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * "sign=" and the URL-encoded signature of key=value&... (values as they are)
     */
    public static String getSign(Map<String, String> map, String privateKey, boolean rsa2) {
        String sign = SignUtils.sign(join(map, false), privateKey, rsa2);
        // A failed signature (null) becomes an empty value, so the result is then just "sign=".
        return "sign=" + encode(sign == null ? "" : sign);
    }

    private static String join(Map<String, String> map, boolean encode) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys even for an unsorted input map, so {b=2,a=1} joins
        // as a=1&b=2.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode ? encode(entry.getValue()) : entry.getValue());
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this fallback to the raw value does not occur in
            // practice.
            return s;
        }
    }
}
