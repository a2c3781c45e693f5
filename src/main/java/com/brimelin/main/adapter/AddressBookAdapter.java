/*
 * Binds contacts who already have accounts, showing book name, nickname, phone number, avatar and
 * a follow button. Tapping the button sends a follow request through CommonHttpUtil.setAttention.
 * From the result it updates both the button and the bean's status, so a later rebind shows the
 * same state.
 */
package com.brimelin.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.main.R;
import com.brimelin.main.bean.AddressBookBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressBookAdapter extends BaseQuickAdapter<AddressBookBean, BaseViewHolder> {

    /**
     * Overwritten on every bind, so it holds the button of whichever row was bound most recently.
     */
    private TextView tv_attend;

    public AddressBookAdapter() {
        super(R.layout.item_address_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBookBean item) {

        ImageView avatar = helper.getView(R.id.avatar);
        TextView name = helper.getView(R.id.name);
        TextView phone = helper.getView(R.id.text_phone);
        TextView sign = helper.getView(R.id.sign);
        tv_attend = helper.getView(R.id.tv_attend);

        name.setText(item.getBook_name());
        sign.setText(item.getUser_nicename());
        phone.setText(item.getMobile());
        ImgLoader.displayAvatar(mContext, item.getAvatar(), avatar);

        // A View keeps one click listener, so the one set below on the same button is the one taps
        // reach.
        helper.addOnClickListener(R.id.tv_attend);

        // Status 1 shows the follow button and 2 the followed one. Any other value sets neither,
        // so a recycled row keeps whatever the previous bind left.
        switch (item.getStatus()) {
            case 1:
                tv_attend.setText("关注");
                tv_attend.setBackgroundResource(R.drawable.bg_btn_task_center);
                break;
            case 2:
                tv_attend.setText("已关注");
                tv_attend.setBackgroundResource(R.drawable.bg_btn_task_completed);
                break;
        }

        // the button of this row, not the last bound one
        final TextView attendView = tv_attend;
        // Captures the item rather than a position, so the request and the status update apply to
        // this contact even if the list shifts.
        tv_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 0 shows the follow state and 1 the followed state, and the item keeps it
                // (status 1 or 2) for the next bind. Other results leave the button unchanged.
                CommonHttpUtil.setAttention(item.getUid(), new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer result) {
                        switch (result) {
                            case 0:
                                item.setStatus(1);
                                attendView.setText("关注");
                                attendView.setBackgroundResource(R.drawable.bg_btn_task_center);
                                break;
                            case 1:
                                item.setStatus(2);
                                attendView.setText("已关注");
                                attendView.setBackgroundResource(R.drawable.bg_btn_task_completed);
                                break;
                        }
                    }
                });
            }
        });
    }
}
