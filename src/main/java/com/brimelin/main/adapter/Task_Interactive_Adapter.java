/*
 * Binds interactive task rows: an icon, a name with a completed/target counter, a reward icon
 * picked by reward type, the reward amount prefixed with "X" and a note. The price area is
 * registered as a child click target.
 */
package com.brimelin.main.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.brimelin.common.glide.ImgLoader;
import com.brimelin.main.R;
import com.brimelin.main.bean.TaskBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @project brimelin
 * @description: 任务页面交互任务适配器
 */
@Deprecated
public class Task_Interactive_Adapter extends BaseQuickAdapter<TaskBean.InteractionTaskBean.ListBeanXX, BaseViewHolder> {

    public Task_Interactive_Adapter() {
        super(R.layout.item_task_interactive);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean.InteractionTaskBean.ListBeanXX item) {
        helper.addOnClickListener(R.id.task_lin_price);
        ImageView image = helper.getView(R.id.img1);
        ImageView imag_gold_rice = helper.getView(R.id.imag_gold_rice);
        String name;
        // daynum must be a decimal integer string, or parseInt throws. When compelete equals it,
        // for example 3 of 3, the counter is a plain "(3/3)". At 1 of 3 the 1 is wrapped in a font
        // tag, so Html.fromHtml colors it.
        if (item.getCompelete() == Integer.parseInt(item.getDaynum())) {
            name = item.getName() + "(" + item.getCompelete() + "/" + item.getDaynum() + ")";
        } else {
            name = item.getName() + "(<font color='#FF0000'>" + item.getCompelete() + "</font>/" + item.getDaynum() + ")";
        }
        ImgLoader.display(mContext, item.getIcon(), image);
        // jltype values other than "1", "2" and "3" leave the reward image as it was.
        if (item.getJltype().equals("1")) {
            imag_gold_rice.setImageResource(R.mipmap.my_invited_gold);
        } else if (item.getJltype().equals("2")) {
            imag_gold_rice.setImageResource(R.mipmap.task_rice);
        } else if (item.getJltype().equals("3")) {
            imag_gold_rice.setImageResource(R.drawable.bg_task_red_beans);
        }

        helper.setText(R.id.task_everyday_name, Html.fromHtml(name))
                .setText(R.id.task_everyday_price, "X" + item.getTotal_fund())
                .setText(R.id.task_everyday_content, item.getNote());
    }
}
