/*
 * Shows one row per membership option with its name and marks one row as chosen. setDefSelect
 * stores the position and redraws every row. Each bind then gives the chosen row the selected
 * image background and every other row the unselected drawable.
 */
package com.brimelin.main.adapter;

import android.widget.TextView;

import com.brimelin.common.bean.VipCenterBean;
import com.brimelin.main.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VipTypeAdapter extends BaseQuickAdapter<VipCenterBean, BaseViewHolder> {
    /**
     * Position of the chosen row. It is -1 until setDefSelect is called, and while it is -1 a bind
     * sets no background at all.
     */
    private int defItem = -1;

    public VipTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCenterBean item) {
        helper.setText(R.id.tv_vip_name, item.getName());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView tvVipName = holder.itemView.findViewById(R.id.tv_vip_name);
        if (defItem != -1) {
            if (defItem == position) {
                //选中
                tvVipName.setBackgroundResource(R.mipmap.bg_vip_select);
            } else {
                tvVipName.setBackgroundResource(R.drawable.bg_money_unselect);
            }
        }
    }

    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }
}
