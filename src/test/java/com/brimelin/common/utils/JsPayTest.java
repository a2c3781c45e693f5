/*
 * Exercises the JsPay object that WebViewShopActivity registers as its page's JavaScript
 * interface, calling its methods directly as page script would. Each test opens the shop page
 * while logged in. It then controls which apps appear installed through the shadow package
 * manager. Outcomes are read from toasts, started intents, PayTask's last order, requested
 * permissions and files on disk. The Alipay test also checks that the order is signed with the key
 * placed in the server's pay object and that no script is evaluated back into the page.
 */
package com.brimelin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;

import com.alipay.sdk.app.PayTask;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.R;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.activity.WebViewShopActivityTest;
import com.brimelin.common.pay.PayBuildersTest;
import com.brimelin.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.util.TreeMap;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JsPayTest {
    private WebViewShopActivity mActivity;
    private JsPay mJsPay;

    @Before
    public void setUp() {
        WebViewShopActivityTest.loggedIn();
        mActivity = WebViewShopActivityTest.open(HtmlConfig.DIYPAGE_SHOP);
        // The interface is fetched from the web view under the name JsPay, so the test calls the
        // same instance the page would.
        mJsPay = (JsPay) WebViewShopActivityTest.web(mActivity).getJavascriptInterface("JsPay");
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Only the package name is set; that is enough for the shadow package manager to report
        // the app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void toast(String text) {
        // Waits until the newest toast has exactly this text; an earlier toast with the same text
        // no longer counts once a newer one is shown.
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aliPayBuildsASignedOrderFromTheBalanceKeysAndShowsTheUnpaidAnswer() throws Exception {
        // Before the Alipay package is installed, this call only shows the not-installed toast.
        mJsPay.aliPay("SN100", "9.90");
        toast(mActivity.getString(R.string.coin_ali_not_install));
        install("com.eg.android.AlipayGphone");
        KeyPair keys = PayBuildersTest.merchantKeys();
        // The order is signed with the key stored under aliapp_key_android, so the public half of
        // this pair can verify it below.
        StubServer.store().object("pay").put("aliapp_key_android", PayBuildersTest.privateKey(keys));
        mJsPay.aliPay("SN100", "9.90");
        // The answer toast joins the failure text with the result status 6001 that PayTask
        // returned.
        toast(mActivity.getString(R.string.pay_failed) + "6001");
        TreeMap<String, String> params = new TreeMap<>();
        // Splits the order at '&' and at each pair's first '=', URL-decoding values. The TreeMap
        // sorts the keys, so the content rebuilt below comes out in alphabetical key order.
        for (String pair : PayTask.lastOrderInfo.split("&")) {
            params.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        assertEquals("2088000000000000", params.get("app_id"));
        assertTrue(params.get("biz_content").contains("\"out_trade_no\":\"SN100\""));
        StringBuilder content = new StringBuilder();
        // Rebuilds the signed content as sorted k=v pairs joined by '&', leaving out sign, and
        // adds a separator only once content is non-empty; for example, {a=1, b=2, sign=x} gives
        // "a=1&b=2".
        params.forEach((k, v) -> content.append(k.equals("sign") ? "" : (content.length() > 0 ? "&" : "") + k + "=" + v));
        String order = PayTask.lastOrderInfo;
        // Appends the raw tail from "&sign=" so assertSignedRsa2 can cut the signature from this
        // string; passing shows the signature covers the sorted, decoded parameters.
        PayBuildersTest.assertSignedRsa2(keys, content + order.substring(order.indexOf("&sign=")), "sign");
        // The unpaid answer appears only as a toast, so no script was evaluated into the page.
        assertNull(WebViewShopActivityTest.web(mActivity).getLastEvaluatedJavascript());
    }

    @Test
    public void theOtherPaymentsLeaveForAlipayOrWeChat() {
        install("com.eg.android.AlipayGphone");
        // With Alipay installed, hcAliPay starts an activity whose data is the given URL
        // unchanged.
        mJsPay.hcAliPay("https://mapi.alipay.com/gateway.do?id=1");
        assertEquals("https://mapi.alipay.com/gateway.do?id=1", shadowOf(mActivity).getNextStartedActivity().getDataString());
        mJsPay.alipayUrl("intent://platformapi/startapp?id=2#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end");
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("alipays://platformapi/startapp?id=2", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(intent.getComponent());

        mJsPay.wechatPay("https://wx.tenpay.com/pay?prepay_id=9", "SN2");
        toast(mActivity.getString(R.string.coin_wx_not_install));
        install("com.tencent.mm");
        mJsPay.wechatPay("https://wx.tenpay.com/pay?prepay_id=9", "SN2");
        // After installation, the second wechatPay call starts its activity only later, so the
        // test polls before reading it.
        Wait.until(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        assertEquals("https://wx.tenpay.com/pay?prepay_id=9", shadowOf(mActivity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sharesFriendsAndPictures() {
        // A weChat share goes to the com.tencent.mm package as the content, a newline and the
        // share URL prefixed with HOST_SHOP and suffixed with the user's mid; for example,
        // page?id=1 becomes HOST_SHOP/page?id=1&mid=M1001.
        mJsPay.htmlShare("{\"shareStatus\":\"weChat\",\"shareTitle\":\"T\",\"shareContent\":\"C\",\"shareUrl\":\"page?id=1\"}");
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals("C\n" + CommonAppConfig.HOST_SHOP + "/page?id=1&mid=M1001", send.getStringExtra(Intent.EXTRA_TEXT));

        mJsPay.htmlFriend();
        toast("请检查通讯录权限");
        // Without storage permission, the share shows a toast and requests READ_EXTERNAL_STORAGE
        // first.
        mJsPay.imageShare("http://127.0.0.1:18080/img/thumb.png");
        assertTrue(ShadowToast.showedToast("未获取读写权限"));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(mActivity).getLastRequestedPermission().requestedPermissions[0]);

        // With both storage permissions granted, the image share opens a dialog tagged
        // CommonDialogFragment; idling the main looper lets that fragment be added before the
        // lookup.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mJsPay.imageShare("http://127.0.0.1:18080/img/thumb.png");
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment");
        dialog.getDialog().findViewById(R.id.btn_save).performClick();
        toast("保存成功");
        // Clears recorded toasts so the next wait cannot match the first save's toast.
        ShadowToast.reset();
        mJsPay.htmlAlbum("{\"codeImg\":\"http://127.0.0.1:18080/img/avatar.png\"}");
        toast("保存成功");
        // One file comes from imageShare and one from htmlAlbum; the count of 2 holds only if the
        // camera folder started empty.
        assertEquals(2, new File(CommonAppConfig.CAMERA_IMAGE_PATH).list().length);
    }
}
