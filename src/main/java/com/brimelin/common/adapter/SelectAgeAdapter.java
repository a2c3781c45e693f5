/*
 * Shows ClassifyBean names as toggleable rows, where the item whose id is 0 excludes all others. A
 * row's click flips its own view and bean, then reports its bound position to mSelectListener. The
 * adapter gives that listener to each holder only while the holder is attached to the window. The
 * listener clears either the other selections or the id-0 item and asks RecyclerView to rebind the
 * changed rows.
 */
package com.brimelin.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.common.R;
import com.brimelin.common.bean.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAgeAdapter extends RecyclerView.Adapter<SelectAgeAdapter.ClassifyViewHolder>  {
    private final Context context;
    /**
     * Index of the id-0 item once it has been clicked, used to deselect it when another item is
     * picked. It is -1 until then and again after setData.
     */
    private int mCacheIndex = -1;

    private final List<ClassifyBean> mList = new ArrayList<>();

    private final IOnSelectChangeListener mSelectListener = new IOnSelectChangeListener() {
        @Override
        public void onChange(int selectIndex) {
            if (selectIndex < 0 || mList.size() <= selectIndex) return;
            // Clicking the id-0 item, whether it turned on or off, clears every other item and
            // refreshes all rows. Take items [id 0, A, B] with A and B selected. Tapping id 0
            // selects it, clears A and B and sets mCacheIndex to 0. Tapping A next selects A and
            // clears item 0.
            if (isUnlimited(mList.get(selectIndex))) {
                final int size = mList.size();
                for (int i = 0; i < size; i++) {
                    if (selectIndex != i) {
                        mList.get(i).setSelect(false);
                    }
                }
                mCacheIndex = selectIndex;
                // There is no onBindViewHolder override that takes payloads, so RecyclerView's
                // default forwards to the two-argument bind, and each row re-reads its bean's
                // flag.
                notifyItemRangeChanged(0, mList.size(), "");
            } else {
                if (mCacheIndex != -1) {
                    mList.get(mCacheIndex).setSelect(false);
                    notifyItemChanged(mCacheIndex, "");
                }

            }
        }
    };

    private boolean isUnlimited(ClassifyBean item) {
        return item.getId() == 0;
    }

    public SelectAgeAdapter(Context ctx) {
        this.context = ctx;
    }


    public void setData(List<ClassifyBean> data) {
        if (data != null && data.size() > 0) {
            mList.clear();
            mList.addAll(data);
            mCacheIndex = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Holders hold the listener only while attached. Clicks on a detached holder still change its
     * own bean but trigger no clearing of other rows.
     */
    @Override
    public void onViewAttachedToWindow(ClassifyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.iOnSelectChangeListener = mSelectListener;
    }

    @Override
    public void onViewDetachedFromWindow(ClassifyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.iOnSelectChangeListener = null;
    }

    public void getSelectIds(){
    }

    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_age, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassifyViewHolder holder, int position) {
        holder.setData(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private IOnSelectChangeListener iOnSelectChangeListener;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_select_classify);
        }

        /**
         * currentPosition is fixed when the row is bound, and a later bind replaces the listener
         * with a new one.
         */
        public void setData(final int currentPosition, final ClassifyBean classifyBean) {
            textView.setText(classifyBean.getName());
            textView.setSelected(classifyBean.isSelect());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textView.setSelected(!textView.isSelected());
                    classifyBean.setSelect(textView.isSelected());
                    if (iOnSelectChangeListener != null) iOnSelectChangeListener.onChange(currentPosition);
                }
            });
        }
    }

    private interface IOnSelectChangeListener {
        void onChange(int selectIndex);
    }
}
