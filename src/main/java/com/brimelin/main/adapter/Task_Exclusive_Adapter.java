/*
 * Renders exclusive task rows, each with an icon, a name carrying a progress counter, a note and a
 * button whose tap is reported as a child click. The name is built as an HTML string and passed
 * through Html.fromHtml, so the counter can carry a colored span.
 */
package com.brimelin.main.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.common.glide.ImgLoader;
import com.brimelin.main.R;
import com.brimelin.main.bean.TaskExclusiveBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @project brimelin
 * @description: 任务页面专属任务适配器
 */
@Deprecated
public class Task_Exclusive_Adapter extends BaseQuickAdapter<TaskExclusiveBean, BaseViewHolder> {

    public Task_Exclusive_Adapter() {
        super(R.layout.item_task_exclusive);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskExclusiveBean item) {
        helper.addOnClickListener(R.id.task_everyday_price);
        ImageView image = helper.getView(R.id.img1);
        TextView task_everyday_price = helper.getView(R.id.task_everyday_price);
        LinearLayout task_lin_price = helper.getView(R.id.task_lin_price);
        String name;
        // With complete 1 the name reads, for example, "Share(1/1)" in plain text. Otherwise
        // complete 0 gives "Share(0/1)", with the 0 wrapped in a font tag.
        if (item.getComplete() == 1) {
            name = item.getName() + "(" + item.getComplete() + "/1)";
            task_everyday_price.setText(Html.fromHtml("<font color='#5B5B5B'>已完成</font>"));
            task_lin_price.setBackgroundResource(R.drawable.bg_exclusive_task1);
        } else {
            name = item.getName() + "(<font color='#FF0000'>" + item.getComplete() + "</font>/1)";
            task_everyday_price.setText("去完成");
            task_lin_price.setBackgroundResource(R.drawable.bg_task_sign_in);
        }

        // Actions "20" and "23" drop the counter from the name. Action "23" also overrides the
        // button label set above.
        if ("20".equals(item.getAction()) || "23".equals(item.getAction())) {
            name = item.getName();
        }

        if ("23".equals(item.getAction())) {
            task_everyday_price.setText("去邀请");
        }

        ImgLoader.display(mContext, item.getIcon(), image);
        helper.setText(R.id.task_everyday_name, Html.fromHtml(name))
                .setText(R.id.task_everyday_content, item.getNote());
    }
}
