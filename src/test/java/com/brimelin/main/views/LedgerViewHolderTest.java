package com.brimelin.main.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimelin.test.Session;
import com.brimelin.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ledger pages that no screen places yet, each in a page of its own. */
@RunWith(RobolectricTestRunner.class)
public class LedgerViewHolderTest {
    private FrameLayout mParent;

    @Before
    public void setUp() {
        Session.login("1001");
        Activity activity = Robolectric.setupActivity(Activity.class);
        mParent = new FrameLayout(activity);
        activity.setContentView(mParent);
    }

    /** The texts of a list's rows, row by row. */
    static List<String> rows(View root) {
        RecyclerView list = find(root);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    static RecyclerView find(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void miLiListsTheOwnLedger() {
        MiLiViewHolder holder = new MiLiViewHolder(mParent.getContext(), mParent);
        holder.addToParent();
        holder.loadData();
        Wait.until(() -> rows(mParent).size() == 1);
        assertEquals("密令奖励 2026-01-13 10:00 +5 ", rows(mParent).get(0));
    }

    @Test
    public void miLiCopyListsTheOwnLedgerWhenShown() {
        MiLiViewHolderCopy holder = new MiLiViewHolderCopy(mParent.getContext(), mParent);
        holder.addToParent();
        holder.setShowed(true);
        Wait.until(() -> rows(mParent).size() == 1);
        assertEquals("密令奖励 2026-01-13 10:00 +5 ", rows(mParent).get(0));
    }
}
