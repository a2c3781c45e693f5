/*
 * Binds daily creator task rows: an icon, an HTML name with a colored count followed by 道, a
 * reward icon selected by jltype, the reward amount and a note. The price area forwards taps to
 * the adapter's child click listener.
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
 * @description: 任务页面每日任务适配器
 */
@Deprecated
public class Task_everyday_Adapter extends BaseQuickAdapter<TaskBean.CreatorTaskBean.ListBeanX, BaseViewHolder> {

    public Task_everyday_Adapter() {
        super(R.layout.item_task_everyday);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean.CreatorTaskBean.ListBeanX item) {
        helper.addOnClickListener(R.id.task_lin_price);
        ImageView image = helper.getView(R.id.img1);
        ImageView imag_gold_rice = helper.getView(R.id.imag_gold_rice);
        // For compelete 2 the name shows the task name and "(2道)", with the 2 inside a font tag
        // that Html.fromHtml renders in color.
        String name = item.getName() + "(<font color='#F10404'>" + item.getCompelete() + "</font>道)";
        ImgLoader.display(mContext, item.getIcon(), image);
        if (item.getJltype().equals("1")) {
            imag_gold_rice.setImageResource(R.mipmap.my_invited_gold);
        } else if (item.getJltype().equals("2")) {
            imag_gold_rice.setImageResource(R.mipmap.task_rice);
        } else if (item.getJltype().equals("3")) {
            imag_gold_rice.setImageResource(R.drawable.bg_task_red_beans);
        }
        // The price reads "X" followed by the fund, for example "X20" for a total_fund of 20.
        helper.setText(R.id.task_everyday_name, Html.fromHtml(name))
                .setText(R.id.task_everyday_price, "X" + item.getTotal_fund())
                .setText(R.id.task_everyday_content, item.getNote());
    }

}
