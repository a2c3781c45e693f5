/*
 * Base list adapter that keeps its items in mList and offers three changes: replace, append a
 * page, and empty. Each change is followed by the matching RecyclerView notification. Subclasses
 * bind the rows and report taps through mOnItemClickListener, using canClick to drop rapid
 * repeats.
 */
package com.brimelin.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.brimelin.common.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonRefreshView的adapter: the list it shows, refreshed with the first page and extended by the
 * next ones.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;
    protected OnItemClickListener<T> mOnItemClickListener;
    /**
     * Time of the last click that canClick let through; it starts at 0, so the first click passes.
     */
    private long mLastClickTime;

    public RefreshAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * A null list is treated as empty: the old items are cleared and nothing is added.
     */
    public void refreshData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        // start is the old size, e.g. 20 items plus a page of 10 notifies 10 items inserted at
        // position 20. list must not be null.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 防止连续点击: false within 500 ms of the last click that passed
     */
    protected boolean canClick() {
        long now = System.currentTimeMillis();
        // E.g. a click at 1000 ms passes; one at 1300 ms is refused and does not move the time;
        // one at 1500 ms passes.
        if (now - mLastClickTime < 500) {
            return false;
        }
        mLastClickTime = now;
        return true;
    }
}
