/*
 * Reaches FAQActivity the way a user does: tap tv_faq on the video promotion screen, then build
 * the activity from the intent that tap started. The test waits for three entries, checks the
 * first question's text, and taps the second row. That tap must open WebViewShopActivity with the
 * entry's page in the url extra.
 */
package com.brimelin.main.activity;

import static com.brimelin.main.activity.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    @Test
    public void theListLoadsAndARowOpensItsPage() {
        Session.login("1001");
        VideoPromotionActivity vpa = VideoPromotionActivityTest.open();
        click(vpa, R.id.tv_faq);
        // Building from the captured intent keeps any extras the promotion screen put on it.
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class, shadowOf(vpa).getNextStartedActivity()).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_faq);
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("视频推广是什么？", Screens.text(a, R.id.tv_question));
        // Position 1 is the second entry, whose page URL ends in faq_2.
        Screens.tapItem(a, R.id.rv_faq, 1);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewShopActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page/faq_2", page.getStringExtra("url"));
    }
}
