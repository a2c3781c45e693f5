/*
 * Shows SelectMoneyBean prices in item_select_money rows with at most one row highlighted. The
 * base bind sets the price text, and onBindViewHolder then applies the highlighted or plain style
 * by comparing the position with defItem. setDefSelect updates defItem and rebinds every row.
 */
package com.brimelin.common.adapter;

import android.widget.TextView;

import com.brimelin.common.R;
import com.brimelin.common.bean.SelectMoneyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectMoneyAdapter extends BaseQuickAdapter<SelectMoneyBean, BaseViewHolder> {

    /**
     * Index of the highlighted row. At -1, binding applies no styling and the view keeps what it
     * had.
     */
    private int defItem=-1;

    public SelectMoneyAdapter() {
        super(R.layout.item_select_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectMoneyBean item) {
        helper.setText(R.id.tv_select_money, item.getPrice());
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        TextView mtvSelect = holder.itemView.findViewById(R.id.tv_select_money);

        // After a choice is made, non-chosen rows are reset to the unselected background and grey
        // text so that recycled views drop a stale highlight.
        if (defItem != -1) {
            if (defItem == position) {
                mtvSelect.setBackgroundResource(R.drawable.classify_select);
                mtvSelect.setTextColor(mContext.getResources().getColor(R.color.red_new));
            }else {
                mtvSelect.setBackgroundResource(R.drawable.classify_unselect);
                mtvSelect.setTextColor(mContext.getResources().getColor(R.color.grey1));
            }

        }
    }


    public void setDefSelect(int int_select) {
        defItem = int_select;
        notifyDataSetChanged();
    }
}
