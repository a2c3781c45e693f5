/*
 * Lists VideoPromotionBean names with BaseQuickAdapter and highlights one chosen position. Until
 * setDefSelect is called, defItem stays -1 and rows are not restyled.
 */
package com.brimelin.common.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.brimelin.common.R;
import com.brimelin.common.bean.VideoPromotionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoPromotionAdapter extends BaseQuickAdapter<VideoPromotionBean, BaseViewHolder> {

    public VideoPromotionAdapter(int layoutResId) {
        super(layoutResId);
    }

    private int defItem = -1;

    @Override
    protected void convert(BaseViewHolder helper, VideoPromotionBean item) {
        helper.setText(R.id.tv_select_title, item.getName());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView textView = holder.itemView.findViewById(R.id.tv_select_title);
        // While defItem is -1, rows keep whatever styling their TextView already has.
        if (defItem == -1) {
            return;
        }
        // With defItem 2, row 2 gets the selected background and text color, and every other row
        // gets the unselected ones.
        if (defItem == position) {
            textView.setBackgroundResource(R.drawable.bg_item_selected);
            textView.setTextColor(Color.parseColor("#FE2C55"));
        } else {
            textView.setTextColor(Color.parseColor("#111111"));
            textView.setBackgroundResource(R.drawable.bg_item_unselected);
        }
    }

    public void setDefSelect(int defSelect) {
        this.defItem = defSelect;
        // A full refresh is needed so the previously highlighted row is rebound with the
        // unselected style.
        notifyDataSetChanged();

    }

}
