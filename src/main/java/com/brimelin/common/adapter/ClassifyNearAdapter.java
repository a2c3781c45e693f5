/*
 * Renders ClassifyBean names as toggleable text rows and limits how many can be selected at once
 * to four. setData copies the incoming list and recounts the preselected beans. Every row's click
 * handler keeps that shared counter and the bean's flag in step, so the limit applies across all
 * rows and survives rebinding.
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
import com.brimelin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag list that caps selection at four items. selectedCount is the running count of selected items,
 * those given with the data included.
 */
public class ClassifyNearAdapter extends RecyclerView.Adapter {
    private List<ClassifyBean> mList;
    private Context context;
    private int selectedCount = 0;

    public ClassifyNearAdapter(Context ctx) {
        context = ctx;
        mList = new ArrayList<>();
    }

    /**
     * Null or empty data leaves the current items and count untouched. Otherwise the list is
     * replaced and selectedCount is rebuilt from the new flags; two beans arriving selected give
     * 2, for example.
     */
    public void setData(List<ClassifyBean> data) {
        if (data != null && data.size() > 0) {
            mList.clear();
            mList.addAll(data);
            selectedCount = 0;
            for (ClassifyBean bean : mList) {
                if (bean.isSelect()) {
                    selectedCount++;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ClassifyViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_select_classify);
        }

        /**
         * A fresh listener is set on every bind, so the captured position always matches the row's
         * latest binding.
         */
        public void setData(final int position) {
            textView.setText(mList.get(position).getName());
            textView.setSelected(mList.get(position).isSelect());

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Releasing the slot of an already selected item comes first. At a count of 4,
                    // a tap on a selected row brings it to 3 and falls through to the deselect
                    // branch. A tap on an unselected row stays at 4 and gets the limit toast.
                    if (mList.get(position).isSelect()){
                        selectedCount--;
                    }
                    if (selectedCount < 4) {
                        if (textView.isSelected()) {
                            textView.setSelected(false);
                            mList.get(position).setSelect(false);
                        } else {
                            // The count only grows when a row is newly selected. Deselecting was
                            // already accounted for by the decrement above.
                            selectedCount++;
                            textView.setSelected(true);
                            mList.get(position).setSelect(true);
                        }
                    } else {
                        ToastUtil.show("最多只能选择4个标签");
                    }
                }
            });
        }
    }
}
