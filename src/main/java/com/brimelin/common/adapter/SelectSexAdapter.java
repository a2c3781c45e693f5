/*
 * Lists CloseChatBean contents in the tv_sex_age text of a layout the caller supplies, and
 * highlights the chosen row with a select background and red text. setDefSelect stores that row's
 * position and redraws all rows. onBindViewHolder applies the styling after the base bind.
 */
package com.brimelin.common.adapter;

import android.widget.TextView;

import com.brimelin.common.R;
import com.brimelin.common.bean.CloseChatBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectSexAdapter extends BaseQuickAdapter<CloseChatBean, BaseViewHolder> {

    /**
     * -1 means no row is chosen. In that state, binding leaves the background and colour as the
     * view has them.
     */
    private int defItem=-1;


    public SelectSexAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, CloseChatBean item) {
        helper.setText(R.id.tv_sex_age, item.getContent());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        TextView mtvSex = holder.itemView.findViewById(R.id.tv_sex_age);

        if (defItem != -1) {
            if (defItem == position) {
                mtvSex.setBackgroundResource(R.drawable.classify_select);
                mtvSex.setTextColor(mContext.getResources().getColor(R.color.red_new));
            } else {
                mtvSex.setBackgroundResource(R.drawable.classify_unselect);
                mtvSex.setTextColor(mContext.getResources().getColor(R.color.grey1));
            }

        }
    }

    public void setDefSelect(int int_select) {
        defItem = int_select;
        notifyDataSetChanged();
    }
}
