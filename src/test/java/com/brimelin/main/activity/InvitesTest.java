/*
 * Drives the invite and team-ledger screens from their entry points and checks what they list
 * against the StubServer store. Each test logs in and triggers a route, either a JsPay bridge call
 * from the shop web page or RouteUtil.forwardTeamMoney. It then takes the intent the application
 * recorded and builds that activity from it with Robolectric. Rows are read only after the
 * RecyclerView has bound a holder at that position, because the lists fill after a server answer.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brimelin.common.HtmlConfig;
import com.brimelin.common.activity.WebViewShopActivityTest;
import com.brimelin.common.utils.JsPay;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.main.R;
import com.brimelin.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import stubs.server.StubServer;

/** The screens the invite web pages and the team ledger open by their routes. */
@RunWith(RobolectricTestRunner.class)
public class InvitesTest {

    /**
     * Pops the next intent the application shadow recorded and asserts that it targets cls. It
     * then creates, starts and resumes that activity with the same intent, so the route's extras
     * reach it. If nothing was started, the intent is null and the component lookup throws.
     */
    private static <T extends Activity> T opened(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Logs in, opens the shop web page and returns the object that page exposes to JavaScript
     * under the name JsPay. Tests can then call the bridge methods a page would call.
     */
    private static JsPay jsPay() {
        WebViewShopActivityTest.loggedIn();
        return (JsPay) WebViewShopActivityTest.web(WebViewShopActivityTest.open(HtmlConfig.DIYPAGE_SHOP)).getJavascriptInterface("JsPay");
    }

    /**
     * Waits until the list has a bound holder at position, because the adapter is filled after the
     * server answers. It then returns the text of the TextView with the given id inside that row.
     */
    private static String row(RecyclerView list, int position, int id) {
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void invitationProgressListsTheOnesIInvitedNewestFirst() {
        // htmlProgress only starts the activity; opened picks it up from the recorded intents.
        jsPay().htmlProgress();
        InvitationProgressActivity a = opened(InvitationProgressActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals("Max", row(list, 0, R.id.tv_name));
        assertEquals("已注册", row(list, 0, R.id.text_progress));
        // Per the test name, the server's invitees for the logged-in user come newest first, so
        // position 0 holds the latest.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void addressBookSplitsTheContactsIntoJoinedToFollowAndNotJoinedToInvite() {
        JsPay jsPay = jsPay();
        // Without this permission the address book has no contacts to read. The cursor set below
        // is what the content resolver returns for the phone data URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A minimal cursor: moveToNext walks three rows, getString returns a column by index (0
        // the name, 1 the number), and close does nothing. The numbers carry spaces, dashes and a
        // +86 prefix. The assertions below show they are compared as bare digits: the dashed one
        // appears as 13911112222, and two of the three contacts count as joined.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new BaseCursor() {
            final String[][] rows = {{"Bobby", "138 0000 0002"}, {"Zed", "139-1111-2222"}, {"Cara", "+86 138-0000-1005"}};
            // Starts before the first row, so the first moveToNext lands on row 0 and a fourth
            // call returns false.
            int pos = -1;

            @Override
            public boolean moveToNext() {
                return ++pos < rows.length;
            }

            @Override
            public String getString(int column) {
                return rows[pos][column];
            }

            @Override
            public void close() {
            }
        });
        jsPay.htmlFriend();
        AddressBookActivity a = opened(AddressBookActivity.class);
        RecyclerView joined = a.findViewById(R.id.rv_joined);
        assertEquals("Bobby", row(joined, 0, R.id.name));
        assertEquals("Bob", row(joined, 0, R.id.sign));
        // Reads the current follow state from the store instead of assuming it, so the test holds
        // whichever way the data starts. 1001 is the logged-in user and 1002 the user the first
        // joined contact matches.
        boolean followed = StubServer.store().findAll("follows", "uid", "1001").stream().anyMatch(f -> "1002".equals(f.getString("touid")));
        TextView follow = joined.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attend);
        assertEquals(followed ? "已关注" : "关注", follow.getText().toString());
        follow.performClick();
        // The click sends a request, and the label flips only when the server answers.
        Wait.until(() -> (followed ? "关注" : "已关注").equals(follow.getText().toString()));
        // Rebinding position 0 checks that the adapter kept the new state in its data, not only in
        // the view.
        joined.getAdapter().onBindViewHolder(joined.findViewHolderForAdapterPosition(0), 0);
        assertEquals(followed ? "关注" : "已关注", follow.getText().toString());

        assertEquals(2, joined.getAdapter().getItemCount());

        RecyclerView notJoined = a.findViewById(R.id.rv_not_joined);
        assertEquals(1, notJoined.getAdapter().getItemCount());
        assertEquals("13911112222", row(notJoined, 0, R.id.text_phone));
        // Tapping invite on a contact who has not joined starts an SMS intent. It is addressed to
        // the digits-only number, and its body ends with the registration link carrying the user's
        // code.
        notJoined.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attend).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals("smsto:13911112222", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("http://127.0.0.1:18080/reg?code=M1001"));
    }

    @Test
    public void teamMoneyListsWhatThatMemberBroughtIn() {
        WebViewShopActivityTest.loggedIn();
        RouteUtil.forwardTeamMoney("2001", "Cara");
        TeamMoneyActivity a = opened(TeamMoneyActivity.class);
        assertEquals("Cara", Screens.text(a, R.id.titleView));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals("团队奖励", row(list, 0, R.id.tv_detail));
        assertEquals("+3.50", row(list, 0, R.id.tv_money_num));
        assertEquals(2, list.getAdapter().getItemCount());

        // With an empty uid, the screen shows an empty title and leaves its list without an
        // adapter.
        RouteUtil.forwardTeamMoney("", "Cara");
        TeamMoneyActivity empty = opened(TeamMoneyActivity.class);
        assertEquals("", Screens.text(empty, R.id.titleView));
        assertNull(((RecyclerView) empty.findViewById(R.id.recyclerView)).getAdapter());
    }
}
