/*
 * Binds each exclusive task entry into a row with an icon, name, note and one action button,
 * pulling all data in convert, which BaseQuickAdapter calls for every visible position. The button
 * label comes from the numeric action code and is then replaced when the task is complete. The
 * button background switches between a completed drawable and a pending drawable. Only the button
 * is registered as a child click target, so callers handle taps through the adapter's item-child
 * click listener.
 */
package com.brimelin.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.glide.ImgLoader;
import com.brimelin.main.R;
import com.brimelin.main.bean.PersionTaskCenterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TaskPersonalAdapter extends BaseQuickAdapter<PersionTaskCenterBean.ExclusiveTaskBean.ExclusiveListBean, BaseViewHolder> {
    public TaskPersonalAdapter() {
        super(R.layout.item_personal_task_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersionTaskCenterBean.ExclusiveTaskBean.ExclusiveListBean item) {
        ImageView imgTaskIcon = helper.getView(R.id.img_task_icon);
        TextView textTitleLeft = helper.getView(R.id.text_title_left);
        TextView textTitleCenter = helper.getView(R.id.text_title_center);
        TextView textTitleRight = helper.getView(R.id.text_title_right);
        TextView text_btn = helper.getView(R.id.text_btn);
        TextView text_task_details = helper.getView(R.id.text_task_details);

        // Hidden on every bind so that a recycled row never shows this container.
        helper.setVisible(R.id.linear_container_no, false);
        helper.addOnClickListener(R.id.text_btn);

        // action must be a decimal integer string, or parseInt throws. Codes not listed here show
        // no button text, as the layout does.
        int action = Integer.parseInt(item.getAction());
        switch (action) {
            case 23: //去邀请
                text_btn.setText("去邀请");
                break;
            case 17://去签到
                text_btn.setText("去签到");
                break;
            case 20:
                text_btn.setText("去完成");
                break;
            case 21:
                text_btn.setText("去完成");
                break;
            case 22:
                text_btn.setText("去完成");
                break;
            case 24:
                text_btn.setText("去完成");
                break;
            default:
                text_btn.setText("");
        }
        // Runs after the switch, so a complete value of 1 overrides any action label. Both
        // branches set a background so that a reused row never keeps the other state's drawable.
        if (item.getComplete() == 1){
            text_btn.setText("已完成");
            text_btn.setBackgroundResource(R.drawable.bg_btn_task_completed);
        } else {
            text_btn.setBackgroundResource(R.drawable.bg_btn_task_center);
        }
        ImgLoader.display(mContext, item.getIcon(), imgTaskIcon);
        textTitleLeft.setText(item.getName());
        text_task_details.setText(item.getNote());
    }
}
