/*
 * Checks the account screen of logged-in user 1001: the header figures, the ledger tabs that load
 * more rows as they scroll, and the buttons that open web pages or copy the invite link. setUp
 * waits for the day figure to be filled, as the sign that the account request has answered, before
 * any test reads the header.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimelin.common.HtmlConfig;
import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountInfosActivityTest {
    private MyAccountInfosActivity mActivity;

    @Before
    public void setUp() {
        Session.login("1001");
        mActivity = Robolectric.buildActivity(MyAccountInfosActivity.class).setup().get();
        Wait.until(() -> text(R.id.text_day_top).length() > 0);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void theHeaderShowsTheAccount() {
        assertEquals("Ann", text(R.id.text_nickname));
        assertEquals("总收益: 0", text(R.id.text_total_balance));
        assertEquals("普通会员", text(R.id.text_membership_level));
        // The level icon is hidden for the plain member level.
        assertEquals(View.GONE, mActivity.findViewById(R.id.img_level_icon).getVisibility());
        assertEquals("50", text(R.id.text_day_top));
        assertEquals("0", text(R.id.text_current_balance));
    }

    @Test
    public void theLedgerTabsListTheirRowsPageByPage() {
        RecyclerView balance = Views.find(mActivity.findViewById(R.id.viewPager), RecyclerView.class);
        // The first ledger tab loads ten rows at first.
        Wait.until(() -> balance.getAdapter() != null && balance.getAdapter().getItemCount() == 10);
        assertEquals("购买视频推广 2026-01-12 10:00 -50 ", Views.rows(balance).get(0));
        // Scrolling far past the end makes the list load its next page, which brings the total to
        // twelve.
        balance.scrollBy(0, 5000);
        Wait.until(() -> balance.getAdapter().getItemCount() == 12);
        // Switching to the other ledger through its indicator title loads that tab's own rows into
        // the pager.
        Screens.find(mActivity.findViewById(R.id.indicator), "粉钻流水").performClick();
        Wait.until(() -> Views.texts(mActivity.findViewById(R.id.viewPager)).contains("领取粉钻 2026-01-13 10:00 +5 "));
    }

    @Test
    public void theButtonsOpenTheirPagesAndTheLinkIsCopied() {
        mActivity.findViewById(R.id.text_btn_use_balance).performClick();
        // The use-balance url is the page constant plus the user's id, phone and type=1; the
        // blue-diamond url below has no type.
        assertEquals(HtmlConfig.PERSONAL_BALANCE_USE + "&mid=1001&phone=13800000001&type=1",
                shadowOf(mActivity).getNextStartedActivity().getStringExtra("url"));
        mActivity.findViewById(R.id.text_btn_use_blue).performClick();
        assertEquals(HtmlConfig.PERSONAL_BLUE_DIAMOND_USE + "&mid=1001&phone=13800000001",
                shadowOf(mActivity).getNextStartedActivity().getStringExtra("url"));
        mActivity.findViewById(R.id.text_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:18080/reg?code=M1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
