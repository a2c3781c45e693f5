/*
 * Runs the publisher screens for publisher 1005 and organisation 1003, checking each action on
 * screen and in StubServer's mec_members and mec_news tables. Each screen is reached the way the
 * app starts it: open logs in, builds a plain host Activity, lets the screen's static forward
 * start it, then builds the target from the intent the host recorded. row and toast are the
 * waiting points between steps. member and news read back the rows a step should have written or
 * removed.
 */
package com.brimelin.main.activity.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimelin.main.R;
import com.brimelin.main.adapter.AttestationDetailAdapter;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import stubs.server.StubServer;

/**
 * The publisher screens against the server replacement: a publisher (1005, member of the
 * organisation 1003) and the organisation (1003) with its members 1005 and 1008.
 */
@RunWith(RobolectricTestRunner.class)
public class PublisherTest {

    /**
     * Holds the latest host so its started intent can be read. Each open replaces it.
     */
    private Activity mHost;

    private <T extends Activity> T open(String uid, Class<T> cls, Consumer<Activity> forward) {
        Session.login(uid);
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        forward.accept(mHost);
        // The intent is the one forward sent, so the screen gets the same extras it would in the
        // app.
        return Robolectric.buildActivity(cls, shadowOf(mHost).getNextStartedActivity()).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        // Some ids name a RecyclerView directly, others a wrapper holding one with id
        // recyclerView, and both resolve to the list.
        return v instanceof RecyclerView ? (RecyclerView) v : (RecyclerView) v.findViewById(R.id.recyclerView);
    }

    /** Waits until the list shows count rows and returns row i. */
    private static View row(RecyclerView rv, int count, int i) {
        // All three checks are needed. The adapter may be unset at first, the item count shows the
        // data arrived, and the child count shows row i is laid out: count 3 with i 1 needs at
        // least two children.
        Wait.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() > i);
        return rv.getChildAt(i);
    }

    private static void toast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting after each match makes a later toast call with the same text wait for a new
        // toast instead of matching this one.
        ShadowToast.reset();
    }

    private static JSONObject member(String mec, String uid) {
        // A user can belong to several organisations, so rows are filtered by mec_uid. The method
        // returns null when there is no membership.
        for (JSONObject m : StubServer.store().findAll("mec_members", "v_uid", uid)) {
            if (m.getString("mec_uid").equals(mec)) {
                return m;
            }
        }
        return null;
    }

    private static JSONObject news(String mec, String uid, int type) {
        for (JSONObject n : StubServer.store().findAll("mec_news", "v_uid", uid)) {
            // Both organisation and type must match, otherwise the result is null.
            if (n.getString("mec_uid").equals(mec) && n.getIntValue("type") == type) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void personalCentreAcceptsRatioInviteRemovalAndExits() {
        AttestationPersonalActivity a = open("1005", AttestationPersonalActivity.class, AttestationPersonalActivity::forward);
        RecyclerView orgs = list(a, R.id.recycler_view_one);
        RecyclerView notices = list(a, R.id.recycler_view_two);
        // 1005 starts in one organisation with three notices. The second notice proposes a new
        // ratio.
        View org = row(orgs, 1, 0);
        assertEquals("Star Agency", text(org, R.id.text_attestation_title));
        assertEquals("收益比例40%", text(org, R.id.text_attestation_title2));
        assertEquals("我加入的机构", text(a, R.id.text_attestation_class_1));
        assertEquals("机构通知", text(a, R.id.text_attestation_class_2));
        View ratio = row(notices, 3, 1);
        assertEquals("将你的收益比例调整为60%", text(ratio, R.id.text_attestation_title2));

        // Accepting the ratio removes that notice and updates both the row text and the profit
        // stored on the membership.
        ratio.findViewById(R.id.text_btn_ok).performClick();
        toast("操作成功");
        Wait.until(() -> notices.getAdapter().getItemCount() == 2
                && "收益比例60%".equals(text(orgs.getChildAt(0), R.id.text_attestation_title2)));
        assertEquals("60", member("1003", "1005").getString("profit"));

        View invite = row(notices, 2, 0);
        assertEquals("邀请你加入机构", text(invite, R.id.text_attestation_title2));
        invite.findViewById(R.id.text_btn_ok).performClick();
        // Accepting the invite adds a second organisation row. Accepting the last notice then
        // leaves only Moon Media and no membership in 1003.
        row(orgs, 2, 1);
        row(notices, 1, 0).findViewById(R.id.text_btn_ok).performClick();
        assertEquals("Moon Media", text(row(orgs, 1, 0), R.id.text_attestation_title));
        assertNull(member("1003", "1005"));

        // Exiting the remaining organisation leaves 1005 with no memberships at all.
        orgs.getChildAt(0).findViewById(R.id.text_btn_cancel).performClick();
        toast("已退出机构");
        assertTrue(StubServer.store().findAll("mec_members", "v_uid", "1005").isEmpty());
    }

    @Test
    public void controllerCentreOpensScreensRemovesAndAnswersRequests() {
        AttestationControllerActivity a = open("1003", AttestationControllerActivity.class, AttestationControllerActivity::forward);
        // The first of two member rows is 1005. The organisation's 8 is 40% of the total 20.
        View cara = row(list(a, R.id.recycler_view_two), 2, 0);
        assertEquals("Cara", text(cara, R.id.text_attestation_title));
        assertEquals("收益比例40%", text(cara, R.id.text_attestation_title2));
        assertEquals("总收益: 20", text(cara, R.id.text_attestation_content));
        assertEquals("机构收益: 8", text(cara, R.id.text_attestation_content2));
        assertEquals("视频数量: 3", text(cara, R.id.text_attestation_bottom2));

        a.findViewById(R.id.text_btn_invite).performClick();
        // Each getNextStartedActivity call consumes the intent, so each check reads only the one
        // its own click started.
        assertEquals(PublisherInvitationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        cara.performClick();
        assertEquals("1005", shadowOf(a).getNextStartedActivity().getStringExtra("uid"));
        // The ok button opens RevenueManagementActivity with the member passed as touid.
        cara.findViewById(R.id.text_btn_ok).performClick();
        Intent revenue = shadowOf(a).getNextStartedActivity();
        assertEquals(RevenueManagementActivity.class.getName(), revenue.getComponent().getClassName());
        assertEquals("1005", revenue.getStringExtra("touid"));

        // Removing the second member, 1008, is checked through the type 3 news row written for
        // that member.
        list(a, R.id.recycler_view_two).getChildAt(1).findViewById(R.id.text_btn_cancel).performClick();
        toast("已请对方退出机构");
        assertTrue(news("1003", "1008", 3) != null);

        RecyclerView requests = list(a, R.id.recycler_view_one);
        // There are two join requests. Accepting Dora (1006) creates her membership with profit
        // 50. Refusing the next one (1007) deletes its request and creates no membership.
        View dora = row(requests, 2, 0);
        assertEquals("Dora", text(dora, R.id.text_attestation_title));
        dora.findViewById(R.id.text_btn_ok).performClick();
        toast("已同意");
        assertEquals("50", member("1003", "1006").getString("profit"));
        requests.getChildAt(1).findViewById(R.id.text_btn_cancel).performClick();
        toast("已拒绝");
        assertNull(news("1003", "1007", 1));
        assertNull(member("1003", "1007"));
    }

    @Test
    public void invitationSearchesPagesInvitesAndClears() {
        PublisherInvitationActivity a = open("1003", PublisherInvitationActivity.class, PublisherInvitationActivity::forward);
        RecyclerView rv = list(a, R.id.refreshView);
        // The first page holds ten rows. Scrolling far past the end loads the next page, bringing
        // the count to eleven.
        row(rv, 10, 0);
        rv.scrollBy(0, 100000);
        row(rv, 11, 0);

        ((TextView) a.findViewById(R.id.edit_search)).setText("Dora");
        a.findViewById(R.id.text_btn_search).performClick();
        row(rv, 1, 0);
        // The count can reach one before the row is rebound, so the name is waited for as well.
        Wait.until(() -> "Dora".equals(text(rv.getChildAt(0), R.id.text_invitation_title_1)));
        assertEquals("倍美号: M1006", text(rv.getChildAt(0), R.id.text_invitation_title_2));
        rv.getChildAt(0).findViewById(R.id.text_btn_invite).performClick();
        // A first invite writes a type 2 notice, and a second invite to the same publisher is
        // refused with its own message.
        toast("邀请已发送");
        assertTrue(news("1003", "1006", 2) != null);
        rv.getChildAt(0).findViewById(R.id.text_btn_invite).performClick();
        toast("已邀请过该发布者");

        a.findViewById(R.id.image_clear).performClick();
        assertEquals("", text(a, R.id.edit_search));
    }

    @Test
    public void memberDetailShowsHeaderAndSearchesVideos() {
        PublisherUserDetailActivity a = open("1003", PublisherUserDetailActivity.class,
                host -> PublisherUserDetailActivity.forward(host, "1005"));
        RecyclerView rv = list(a, R.id.refresh_view);
        // Three videos for 1005. Searching for trip leaves one.
        row(rv, 3, 0);
        assertEquals("Cara", text(a, R.id.text_attestation_title));
        assertEquals("收益比例40", text(a, R.id.text_attestation_title2));
        assertEquals("视频数量: 3", text(a, R.id.text_attestation_bottom2));
        assertEquals("Spring dance", text(rv.getChildAt(0), R.id.text_title));
        assertEquals("总收益: 8", text(rv.getChildAt(0), R.id.text_content_one));

        ((TextView) a.findViewById(R.id.edit_search)).setText("trip");
        a.findViewById(R.id.text_btn_search).performClick();
        row(rv, 1, 0);
        Wait.until(() -> "Summer trip".equals(text(rv.getChildAt(0), R.id.text_title)));
    }

    @Test
    public void revenueRatioIsCheckedSavedAndCancelCloses() {
        RevenueManagementActivity a = open("1003", RevenueManagementActivity.class,
                host -> RevenueManagementActivity.forward(host, "1005"));
        Wait.until(() -> "Cara".equals(text(a, R.id.text_revenue_title)));
        assertEquals("收益比例40", text(a, R.id.text_revenue_title2));
        assertEquals("总收益：20", text(a, R.id.text_revenue_content));
        assertEquals("机构收益：8", text(a, R.id.text_revenue_content2));

        ((TextView) a.findViewById(R.id.edit_revenue_percentage)).setText("0");
        a.findViewById(R.id.text_revenue_ok).performClick();
        toast("请检查输入的比例");
        assertEquals("60", news("1003", "1005", 4).getString("profit"));

        ((TextView) a.findViewById(R.id.edit_revenue_percentage)).setText("35");
        a.findViewById(R.id.text_revenue_ok).performClick();
        toast("已提交，等待对方同意");
        assertEquals("35", news("1003", "1005", 4).getString("profit"));

        a.findViewById(R.id.text_revenue_cancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void attestationDetailShowsPersonalOrOrganisationSections() {
        AttestationDetailActivity a = open("1005", AttestationDetailActivity.class, AttestationDetailActivity::forward);
        // 1005 is shown as a personal publisher with two sections. The first has its text and two
        // images.
        View section = row(list(a, R.id.recycler_view), 2, 0);
        assertEquals("倍美认证发布者", text(a, R.id.text_type));
        assertTrue(text(a, R.id.text_info).startsWith("姓名: Cara Lin\n"));
        assertEquals("个人介绍: A dancer who films her city.", text(section, R.id.text_detail));
        assertEquals(2, ((ViewGroup) section.findViewById(R.id.image_container)).getChildCount());
        // the row bound again to a type 13 item shows its one image and no text, then text again
        RecyclerView rv = list(a, R.id.recycler_view);
        ((AttestationDetailAdapter) rv.getAdapter()).getData().get(1).setType("13");
        // onBindViewHolder is called by hand on the same holder, first with the altered item 1 and
        // then with item 0. This shows that each bind resets the text's visibility and the image
        // count.
        rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(section), 1);
        assertEquals(View.GONE, section.findViewById(R.id.text_detail).getVisibility());
        assertEquals(1, ((ViewGroup) section.findViewById(R.id.image_container)).getChildCount());
        rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(section), 0);
        assertEquals(View.VISIBLE, section.findViewById(R.id.text_detail).getVisibility());

        // The same screen for 1003 shows the organisation's type, name and introduction.
        AttestationDetailActivity b = open("1003", AttestationDetailActivity.class, AttestationDetailActivity::forward);
        View org = row(list(b, R.id.recycler_view), 2, 0);
        assertEquals("倍美官方认证机构", text(b, R.id.text_type));
        assertTrue(text(b, R.id.text_info).startsWith("机构名称: Star Agency Ltd.\n"));
        assertEquals("机构介绍: An agency for video publishers.", text(org, R.id.text_detail));
    }
}
