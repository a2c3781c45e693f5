/*
 * Lists SelectMoneyBean prices in item_select_money and highlights one of them. After the base
 * bind, onBindViewHolder restyles each row according to defItem. setDefSelect changes defItem and
 * redraws all rows.
 */
package com.brimelin.common.adapter;

import android.widget.TextView;

import com.brimelin.common.R;
import com.brimelin.common.bean.SelectMoneyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectMoney2Adapter extends BaseQuickAdapter<SelectMoneyBean, BaseViewHolder> {

    /**
     * Position of the chosen row. While it stays -1, rows keep their layout or recycled styling.
     */
    private int defItem=-1;

    public SelectMoney2Adapter() {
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

        // Once a row is chosen, every other row must be explicitly reset to the unselected
        // background and grey text, because views are recycled.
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
