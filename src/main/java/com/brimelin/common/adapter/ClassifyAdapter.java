/*
 * Shows ClassifyBean names as toggleable text rows and limits the selection to four. setData
 * copies the given list and recounts the selected entries. Each bound row's click handler then
 * moves that shared count and the bean's select flag together, so the cap holds across rows and
 * across rebinds.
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
 * Tag list where at most four items can be selected at once. selectedCount holds the running count
 * of selected items, those given with the data included.
 */
public class ClassifyAdapter extends RecyclerView.Adapter {
    private List<ClassifyBean> mList;
    private Context context;
    private int selectedCount = 0;

    public ClassifyAdapter(Context ctx) {
        context = ctx;
        mList = new ArrayList<>();
    }

    /**
     * Null or empty input is ignored, and the previous items and count stay. Otherwise the list is
     * replaced and selectedCount is rebuilt from the incoming select flags; three preselected
     * beans give 3, for example.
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
         * Each bind installs a new click listener, so the position it captures is the one last
         * bound to this row.
         */
        public void setData(final int position) {
            textView.setText(mList.get(position).getName());
            textView.setSelected(mList.get(position).isSelect());

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A selected item first gives its slot back. With the count at 4, tapping a
                    // selected row drops it to 3, passes the check below and deselects the row.
                    // Tapping an unselected row leaves the count at 4 and shows the four-tag limit
                    // toast.
                    if (mList.get(position).isSelect()){
                        selectedCount--;
                    }
                    if (selectedCount < 4) {
                        if (textView.isSelected()) {
                            textView.setSelected(false);
                            mList.get(position).setSelect(false);
                        } else {
                            // Only a new selection takes a slot. The deselect branch needs no
                            // decrement because the check above already made it.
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
