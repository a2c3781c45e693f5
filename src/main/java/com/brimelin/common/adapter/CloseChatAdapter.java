/*
 * Lists CloseChatBean contents and marks one row as chosen by swapping its icon and text colour.
 * convert fills in the text. onBindViewHolder then restyles every row against defItem, which
 * setDefSelect sets before refreshing the whole list.
 */
package com.brimelin.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.R;
import com.brimelin.common.bean.CloseChatBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CloseChatAdapter extends BaseQuickAdapter<CloseChatBean, BaseViewHolder> {

    /**
     * Position of the chosen row. -1 means no row is chosen, and rows then keep whatever icon and
     * colour their view already had.
     */
    private int defItem = -1;

    public CloseChatAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, CloseChatBean item) {
        helper.setText(R.id.tv_chat_word, item.getContent());
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ImageView imgSelect = holder.itemView.findViewById(R.id.img_select);
        TextView words = holder.itemView.findViewById(R.id.tv_chat_word);

        // Once a row is chosen, both branches must set the icon and colour, because recycled views
        // still carry the styling of the row they showed last.
        if (defItem != -1) {
            if (defItem == position) {
                imgSelect.setImageResource(R.mipmap.icon_selected);
                words.setTextColor(mContext.getResources().getColor(R.color.red_new));
            }else {
                imgSelect.setImageResource(R.mipmap.icon_unselect);
                words.setTextColor(mContext.getResources().getColor(R.color.dialogTextColor));
            }
        }
    }

    public void setDefSelect(int int_select) {
        defItem = int_select;
        notifyDataSetChanged();
    }
}
