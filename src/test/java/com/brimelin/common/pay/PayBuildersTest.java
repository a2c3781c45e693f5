/*
 * Runs AliPayBuilder end to end with a freshly generated RSA merchant key and checks the order
 * string it hands to PayTask, whose last order info the test reads and whose next result status it
 * sets. The first order comes from the package constructor with pay(); it creates a vip_orders
 * row, whose orderid must appear as out_trade_no, and is answered as failed. The second uses the
 * short constructor with pay1() after the next status is set to 9000, and is answered as paid.
 * mAnswers records every callback in order, so both answers can be checked together.
 */
package com.brimelin.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.brimelin.common.pay.ali.AliPayBuilder;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayBuildersTest {
    /**
     * Each callback appends a token ending in ';', so the length shows how many answers have
     * arrived; "failed;" is 7 characters, hence the wait for more than 7 before checking the
     * second answer.
     */
    private final StringBuilder mAnswers = new StringBuilder();
    private final PayCallback mCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            mAnswers.append("paid;");
        }

        @Override
        public void onFailed() {
            mAnswers.append("failed;");
        }
    };

    /** The order Alipay got: the content before "&sign=", signed with the merchant's key. */
    public static void assertSignedRsa2(KeyPair keys, String payInfo, String signKey) throws Exception {
        // Finds the separator before the signature, and the signed content is everything before
        // it; for example, in 'a="1"&sign="xyz"&sign_type="RSA2"' the content is 'a="1"'. If the
        // key is absent, indexOf returns -1 and substring throws.
        int i = payInfo.indexOf("&" + signKey + "=");
        String content = payInfo.substring(0, i);
        // Skips '&', the key and '=' (key length + 2 characters), keeps the value up to the next
        // '&' and strips the quotes, so '"xyz"' becomes xyz. The value is then URL-decoded and
        // Base64-decoded before SHA256WithRSA verification against the public key.
        String sign = payInfo.substring(i + signKey.length() + 2).split("&")[0].replace("\"", "");
        Signature verifier = Signature.getInstance("SHA256WithRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(content.getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(URLDecoder.decode(sign, "UTF-8"), Base64.DEFAULT)));
    }

    public static KeyPair merchantKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit RSA pair: the private half is handed to the builder as its key string, and
        // the public half verifies the resulting signature.
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    public static String privateKey(KeyPair keys) {
        // The private key's PKCS#8 encoding as single-line Base64, the string form both builders
        // and the server's pay object receive.
        return Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP);
    }

    @Test
    public void aPackageOrderIsMadeSignedAndAnswered() throws Exception {
        Session.login("1001");
        KeyPair keys = merchantKeys();
        Activity activity = Robolectric.setupActivity(Activity.class);
        new AliPayBuilder(activity, "2088000000000000", "seller@example.com", privateKey(keys), "1", "VIP", "199", "11",
                "Ann", "13800000001", "浙江 杭州", "文一路1号").setPayCallback(mCallback).pay();
        Wait.until(() -> mAnswers.length() > 0);
        // No result status was set before this payment, so its answer is the failure callback.
        assertEquals("failed;", mAnswers.toString());
        String order = PayTask.lastOrderInfo;
        String orderId = StubServer.store().table("vip_orders").getJSONObject(0).getString("orderid");
        assertTrue(order, order.contains("out_trade_no=\"" + orderId + "\"") && order.contains("subject=\"VIP礼包\""));
        // The order must end with sign_type, so the sign value sits before it and assertSignedRsa2
        // can cut it off at the next '&'.
        assertTrue(order.contains("total_fee=\"199\"") && order.endsWith("sign_type=\"RSA2\""));
        assertSignedRsa2(keys, order, "sign");

        PayTask.setNextResultStatus("9000");
        new AliPayBuilder(activity, "2088000000000000", "seller@example.com", privateKey(keys), "P7", "30")
                .setPayCallback(mCallback).pay1();
        Wait.until(() -> mAnswers.length() > 7);
        assertEquals("failed;paid;", mAnswers.toString());
        assertTrue(PayTask.lastOrderInfo.contains("out_trade_no=\"P7\"") && PayTask.lastOrderInfo.contains("total_fee=\"30\""));
    }
}
