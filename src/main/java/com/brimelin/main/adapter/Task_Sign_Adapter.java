/*
 * Binds one day of a sign-in strip: an icon and reward text styled by whether that day's sign-in
 * succeeded, plus the day's title. This adapter registers no child click targets.
 */
package com.brimelin.main.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.main.R;
import com.brimelin.main.bean.TaskSignBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

@Deprecated
public class Task_Sign_Adapter extends BaseQuickAdapter<TaskSignBean, BaseViewHolder> {

    public Task_Sign_Adapter() {
        super(R.layout.item_task_sign);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskSignBean item) {

        ImageView task_sign_img1 = helper.getView(R.id.task_sign_img1);
        TextView task_sign_m1 = helper.getView(R.id.task_sign_m1);

        // success 0 shows the normal icon and grey text. Any other value shows the selected icon
        // and orange text. The reward reads "+" plus the value, e.g. "+10".
        if (item.getSuccess() == 0) {
            task_sign_img1.setImageResource(R.mipmap.task_sign_normal);
            task_sign_m1.setTextColor(Color.parseColor("#999999"));
            task_sign_m1.setText("+" + item.getReward());
        } else {
            task_sign_img1.setImageResource(R.mipmap.task_sign_select);
            task_sign_m1.setTextColor(Color.parseColor("#FF6348"));
            task_sign_m1.setText("+" + item.getReward());
        }

        // The title is set after the styling in both cases, so every bound row gets its label
        // refreshed.
        helper.setText(R.id.task_sign_today1, item.getTitle());
    }

}
