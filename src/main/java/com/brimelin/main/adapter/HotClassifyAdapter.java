/*
 * Shows LinkLabelBean labels as selectable text chips and lets the user pick at most four. A click
 * flips the selected state on the TextView, on the bean in mList and on the entry at the same
 * index in MyChannelsActivity.hotClassifyList, so both lists must have the same order and at least
 * the same length. selectedCount tracks how many chips have been selected through clicks.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.activity.MyChannelsActivity;
import com.brimelin.main.bean.LinkLabelBean;

import java.util.ArrayList;
import java.util.List;

public class HotClassifyAdapter extends RecyclerView.Adapter {

    private Context context;
    private final int CONTENT_NO_IMG = 100;
    private List<LinkLabelBean> mList;
    /**
     * Counts selections made through clicks, starting at 0; setData does not change it.
     */
    private int selectedCount = 0;

    public HotClassifyAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<LinkLabelBean>();
    }

    /**
     * A null or empty list leaves the current items in place instead of clearing them.
     */
    public void setData(List<LinkLabelBean> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row is a ContentNoImgHolder.
        return
                new ContentNoImgHolder(LayoutInflater.from(context).inflate(R.layout.item_select_no_img,
                        null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContentNoImgHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return CONTENT_NO_IMG;
    }

    class ContentNoImgHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ContentNoImgHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_no_img);
        }

        public void setData(final int position) {

            textView.setText(mList.get(position).getName());
            textView.setSelected(mList.get(position).isSelect());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The count drops first when a selected chip is tapped, so a full set can
                    // still be reduced. With 4 selected, tapping a selected chip makes the count
                    // 3, which passes the check and deselects it. Tapping an unselected chip at 4
                    // fails the check and shows the limit toast.
                    if (mList.get(position).isSelect()) {
                        selectedCount--;
                    }
                    if (selectedCount < 4) {
                        if (textView.isSelected()) {
                            textView.setSelected(false);
                            MyChannelsActivity.hotClassifyList.get(position).setSelect(false);
                            mList.get(position).setSelect(false);
                        } else {
                            selectedCount++;
                            textView.setSelected(true);
                            MyChannelsActivity.hotClassifyList.get(position).setSelect(true);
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
