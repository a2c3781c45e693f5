/*
 * Builds each ledger view holder inside a bare FrameLayout of a plain activity, logged in as 1001,
 * and reads its list as row text. MiLiViewHolder and MoneyTeamViewHolder load on loadData, while
 * MiLiViewHolderCopy loads once setShowed(true) is called. MoneyTeamViewHolder is also paged by
 * scrolling, and its later rows are checked after each scroll.
 */
package com.brimelin.main.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The ledger pages that no screen places yet, each in a page of its own. */
@RunWith(RobolectricTestRunner.class)
public class LedgerViewHolderTest {
    /**
     * The container each holder adds itself to. rows() finds the one RecyclerView below it.
     */
    private FrameLayout mParent;

    @Before
    public void setUp() {
        Session.login("1001");
        Activity activity = Robolectric.setupActivity(Activity.class);
        mParent = new FrameLayout(activity);
        activity.setContentView(mParent);
    }

    private List<String> rows() {
        return Views.rows(Views.find(mParent, RecyclerView.class));
    }

    @Test
    public void miLiListsTheOwnLedger() {
        MiLiViewHolder holder = new MiLiViewHolder(mParent.getContext(), mParent);
        holder.addToParent();
        holder.loadData();
        Wait.until(() -> rows().size() == 1);
        assertEquals("密令奖励 2026-01-13 10:00 +5 ", rows().get(0));
    }

    @Test
    public void miLiCopyListsTheOwnLedgerWhenShown() {
        MiLiViewHolderCopy holder = new MiLiViewHolderCopy(mParent.getContext(), mParent);
        holder.addToParent();
        // No loadData call here, because marking the page shown is what starts the load.
        holder.setShowed(true);
        Wait.until(() -> rows().size() == 1);
        assertEquals("密令奖励 2026-01-13 10:00 +5 ", rows().get(0));
    }

    @Test
    public void moneyTeamListsTheInvitedWithWhatEachBroughtIn() {
        MoneyTeamViewHolder holder = new MoneyTeamViewHolder(mParent.getContext(), mParent);
        holder.addToParent();
        holder.loadData();
        RecyclerView list = Views.find(mParent, RecyclerView.class);
        // The first page has ten rows. The first far scroll raises the count to 12, and the second
        // brings Cara's row into view.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("Max 13900002011 0 2026-01-14 10:00 ", rows().get(0));
        list.scrollBy(0, 5000);
        Wait.until(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 5000);
        Wait.until(() -> rows().contains("Cara 13900002001 8.50 2026-01-04 10:00 "));
    }
}
