/*
 * Opens the team manager screen for user 1001, waits for its header counts, then goes through its
 * four tabbed pages. Each page is reached by tapping its tab, and its RecyclerView is found inside
 * the activity's private page list. The test then checks row texts, opens a chat from a row and
 * scrolls to load the next batch. The helpers poll with Wait.until because the lists fill only
 * after the StubServer answers.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.jpush.activity.ChatRoomActivity;
import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamManagerActivityTest {
    /**
     * Set by the test before the page and chat helpers run; both rely on it.
     */
    private TeamManagerActivity mActivity;

    /** Taps the tab with this title, then waits for its page's list to show this many rows. */
    private RecyclerView page(int position, String title, int rows) {
        // The tab is found by its title, so the title must match the indicator text exactly.
        Screens.find(mActivity.findViewById(R.id.indicator), title).performClick();
        // Reads the activity's private mViewList by reflection; position must be the page's index
        // in that list, in the same order as the tabs.
        List<LinearLayout> pages = ReflectionHelpers.getField(mActivity, "mViewList");
        RecyclerView list = find(pages.get(position));
        // The wait also needs a holder at position 0, so the row helper can read laid-out views
        // right after it returns.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /**
     * Searches depth-first and returns the first RecyclerView in child order, or null when the
     * subtree has none.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String row(RecyclerView list, int position, int id) {
        // Throws a NullPointerException if the row at that position is not laid out, so only rows
        // already on screen can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void loadMore(RecyclerView list, int rows) {
        // Scrolls far past the end of the list so that the next batch is requested, then waits for
        // the total to reach the given count.
        list.scrollBy(0, 100000);
        Wait.until(() -> list.getAdapter().getItemCount() == rows);
    }

    private void chat(RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_chat).performClick();
        assertEquals(ChatRoomActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerCountsAndTheFourPagesWithTheirRows() {
        Session.login("1001");
        mActivity = Screens.open(TeamManagerActivity.class, TeamManagerActivity::forward);
        // The member count of 14 appears only after the header request returns, so the other
        // header texts are checked after this wait.
        Wait.until(() -> "14".equals(Screens.text(mActivity, R.id.text_member_no)));
        assertEquals("0", Screens.text(mActivity, R.id.text_vip_no));
        assertEquals("Ann", Screens.text(mActivity, R.id.text_nickname));
        assertEquals("总收益: 15.00", Screens.text(mActivity, R.id.text_total_balance));

        RecyclerView invited = page(0, "我的邀请", 10);
        assertEquals("Bob", row(invited, 0, R.id.tv_name));
        assertEquals("13800000002", row(invited, 0, R.id.text_phone));
        assertEquals("普通会员", row(invited, 0, R.id.text_level));
        assertEquals("8", row(invited, 1, R.id.text_get_no));
        chat(invited);
        // The invited list grows from 10 to 12 rows, so the second batch holds 2 rows; the team
        // list grows from 10 to 14 the same way.
        loadMore(invited, 12);

        loadMore(page(1, "普通会员", 10), 12);

        RecyclerView team = page(2, "我的团队", 10);
        // Team rows show an empty phone text, unlike the invited rows.
        assertEquals("", row(team, 0, R.id.text_phone));
        loadMore(team, 14);

        // The guide page holds one row, which the test checks without loading more.
        RecyclerView guide = page(3, "引路人", 1);
        assertEquals("Leo", row(guide, 0, R.id.tv_name));
        chat(guide);
    }
}
