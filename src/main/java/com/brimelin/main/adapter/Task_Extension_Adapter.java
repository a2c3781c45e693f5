/*
 * Binds rows of a sign task list: an icon, an HTML name with a colored count, a reward icon chosen
 * by reward type, the reward amount and a note. Taps on the price area reach the adapter's child
 * click listener.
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
public class Task_Extension_Adapter extends BaseQuickAdapter<TaskBean.SignTaskBean.ListBean, BaseViewHolder> {

    public Task_Extension_Adapter() {
        super(R.layout.item_task_interactive);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean.SignTaskBean.ListBean item) {
        helper.addOnClickListener(R.id.task_lin_price);
        ImageView image = helper.getView(R.id.img1);
        ImageView imag_gold_rice = helper.getView(R.id.imag_gold_rice);
        // With compelete 5 the name renders as the task name followed by "(5条)", with the 5
        // colored.
        String name = item.getName() + "(<font color='#F10404'>" + item.getCompelete() + "</font>条)";
        ImgLoader.display(mContext, item.getIcon(), image);

        // jltype must not be null, since equals is called on it. Values other than "1", "2" and
        // "3" leave the reward image untouched.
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
