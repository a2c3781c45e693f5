/*
 * Binds an invite reward row by writing the invite money after a yuan sign, for example "¥5".
 */
package com.brimelin.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.main.R;
import com.brimelin.main.bean.TaskInviteBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

@Deprecated
public class Task_Invite_Adapter extends BaseQuickAdapter<TaskInviteBean, BaseViewHolder> {

    public Task_Invite_Adapter() {
        super(R.layout.item_task_invite);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskInviteBean item) {

        // Taps on this view go to the adapter's item-child click listener rather than the row
        // click.
        helper.addOnClickListener(R.id.task_sign_today1);
        ImageView task_sign_img1 = helper.getView(R.id.task_sign_img1);

        TextView task_sign_m1 = helper.getView(R.id.task_sign_m1);

        task_sign_m1.setText("¥" + item.getInvite_money());

    }
}
