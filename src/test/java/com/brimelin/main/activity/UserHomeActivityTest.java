/*
 * Opens another user's home page through its route, then checks the header, the work and like
 * tabs, the follow toggle, the buttons that start other screens, and the logged-out case. Tests
 * that change data, such as the follow and the block, confirm the change through the next refresh
 * or in the StubServer store.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.common.HtmlConfig;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.jpush.activity.ChatRoomActivity;
import com.brimelin.main.R;
import com.brimelin.main.activity.publisher.AttestationDetailActivity;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/**
 * Another user's home page (UserHomeActivity, started by its route /main/UserHomeActivity) against the
 * server replacement. Ann (1001) follows Bob (1002), who follows her back; Bob has 7 videos (11
 * likes), liked one, collected 15 things and opened his small shop (3 goods) but not his video shop.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest {

    /**
     * Kept so that tests can pause and resume the same activity, which makes it reload and show
     * the new fan count.
     */
    private ActivityController<UserHomeActivity> mController;

    private UserHomeActivity open(String toUid) {
        // Calls the route helper, reads the Intent it started from the application, and builds the
        // activity from that Intent, so the route itself is exercised.
        RouteUtil.forwardUserHome(toUid);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mController = Robolectric.buildActivity(UserHomeActivity.class, intent).setup();
        UserHomeActivity a = mController.get();
        // The page counts as loaded once the name view has text.
        Wait.until(() -> Screens.text(a, R.id.name).length() > 0);
        return a;
    }

    /** The button of the follow options (the holder's own btn_follow opens the follows list). */
    private static View followButton(Activity a) {
        return a.findViewById(R.id.option_group).findViewById(R.id.btn_follow);
    }

    private static String header(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.name, R.id.id_val, R.id.id_meibo, R.id.sign, R.id.sex, R.id.age, R.id.city,
                R.id.zan_num, R.id.fans_num, R.id.follow_num, R.id.tv_collect_num}) {
            // Each id's text is followed by a bar, including the last, so an empty view still
            // takes one field and keeps the fields aligned.
            sb.append(Screens.text(a, id)).append('|');
        }
        return sb.toString();
    }

    private static Intent next(Activity a) {
        // Returns and consumes the next started Intent, so each call sees the screen started by
        // the tap just before it.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void headerTabsAndFollowToggleWithItsCount() {
        Session.login("1001");
        UserHomeActivity a = open("1002");
        // The fields are, in order, name, invite code, account number, signature, sex, age, city,
        // likes 11, fans 1, follows 1 and collections 15.
        assertEquals("Bob|邀请码:M1002|倍美号:1002|Hi|男|30|Shanghai|11|1|1|15|", header(a));
        // A user without a publisher intro has the attestation box hidden.
        assertEquals(View.GONE, a.findViewById(R.id.attestation_container).getVisibility());
        assertEquals("作品 7 喜欢 1 ", Views.texts(a.findViewById(R.id.indicator)));
        ViewPager pager = a.findViewById(R.id.viewPager);
        // The pager's child 0 holds the works list and child 1 the likes list; each list fills
        // only after its own request returns.
        RecyclerView works = ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.recyclerView);
        Wait.until(() -> works.getAdapter() != null && works.getAdapter().getItemCount() == 7);
        pager.setCurrentItem(1);
        RecyclerView likes = ((ViewGroup) pager.getChildAt(1)).findViewById(R.id.recyclerView);
        Wait.until(() -> likes.getAdapter() != null && likes.getAdapter().getItemCount() == 1);

        assertEquals("已关注 私信 ", Views.texts(a.findViewById(R.id.option_group)));
        // Tapping unfollows, so the options change to + 关注; the fan count changes only after a
        // pause and resume, going from 1 to 0 and then back to 1 after following again.
        followButton(a).performClick();
        Wait.until(() -> "+ 关注 私信 ".equals(Views.texts(a.findViewById(R.id.option_group))));
        mController.pause().resume();
        Wait.until(() -> "0".equals(Screens.text(a, R.id.fans_num)));
        followButton(a).performClick();
        Wait.until(() -> "已关注 私信 ".equals(Views.texts(a.findViewById(R.id.option_group))));
        mController.pause().resume();
        Wait.until(() -> "1".equals(Screens.text(a, R.id.fans_num)));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Session.login("1001");
        UserHomeActivity a = open("1002");
        a.findViewById(R.id.btn_pri_msg).performClick();
        assertEquals(ChatRoomActivity.class.getName(), next(a).getComponent().getClassName());

        a.findViewById(R.id.btn_fans).performClick();
        Intent fans = next(a);
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("1002", fans.getStringExtra("toUid"));
        ((View) a.findViewById(R.id.follow_num).getParent()).performClick();
        assertEquals(FollowActivity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.ll_collect).performClick();
        Intent collect = next(a);
        assertEquals(MyCollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("1002", collect.getStringExtra("toUid"));

        // the shops' buttons follow the shop config, on its own request
        Wait.until(() -> a.findViewById(R.id.tv_my_shop).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_my_shop_h5).getVisibility());
        a.findViewById(R.id.tv_my_shop).performClick();
        // The small shop is not open, so tapping its hidden button shows 未开启 instead of starting a
        // screen.
        Screens.toast("未开启");
        a.findViewById(R.id.tv_my_shop_h5).performClick();
        Intent shop = next(a);
        assertEquals(WebViewShopActivity.class.getName(), shop.getComponent().getClassName());
        // The video shop page is opened in WebViewShopActivity, with a URL built on MY_SHOPPING.
        assertTrue(shop.getStringExtra("url").startsWith(HtmlConfig.MY_SHOPPING));

        a.findViewById(R.id.btn_more).performClick();
        Screens.pick("举报");
        Intent report = next(a);
        assertEquals(WebViewShopActivity.class.getName(), report.getComponent().getClassName());
        // The report page URL ends with the reported user's id, here REPORT followed by 1002.
        assertTrue(report.getStringExtra("url").startsWith(HtmlConfig.REPORT + "1002"));
        a.findViewById(R.id.btn_more).performClick();
        Screens.pick("拉黑");
        Screens.toast("已加入黑名单");
        // The new block is the second stored row for 1001, after the one that already exists.
        assertEquals("1002", StubServer.store().findAll("blacks", "uid", "1001").get(1).getString("touid"));
    }

    @Test
    public void publisherPageHasTheCommissionTabAndAttestation() {
        Session.login("1001");
        // Setting introStatus to 1 and an intro text for user 1005 before opening makes the page
        // treat that user as a publisher.
        StubServer.store().user("1005").put("introStatus", 1);
        StubServer.store().user("1005").put("intro", "Dancer");
        UserHomeActivity a = open("1005");
        // A publisher gets a third tab for the promotion commission, with 2 entries.
        assertEquals("作品 3 喜欢 0 推广佣金 2 ", Views.texts(a.findViewById(R.id.indicator)));
        assertEquals("倍美认证发布者", Screens.text(a, R.id.text_attestation_type));
        assertEquals("Dancer", Screens.text(a, R.id.text_attestation_detail));
        a.findViewById(R.id.text_btn_attestation_detail).performClick();
        assertEquals(AttestationDetailActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void loggedOutFollowAndMoreGoToLogin() {
        // No login here, so both the follow button and the more button start LoginActivity instead
        // of acting.
        UserHomeActivity a = open("1002");
        followButton(a).performClick();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.btn_more).performClick();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
