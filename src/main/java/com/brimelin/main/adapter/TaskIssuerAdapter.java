/*
 * Binds task-center items for the issuer side into the same item_personal_task_layout used by the
 * dater adapter, hiding its button. It shows only the name without parentheses, the note, the icon
 * and a scaled completion value, and always uses one fixed earnings label. The center and right
 * title views are never set here.
 */
package com.brimelin.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.glide.ImgLoader;
import com.brimelin.main.R;
import com.brimelin.main.bean.PersionTaskCenterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

// 个人后台任务中心: 我是发布者
public class TaskIssuerAdapter extends BaseQuickAdapter<PersionTaskCenterBean.ListBean, BaseViewHolder> {

    public TaskIssuerAdapter() {
        super(R.layout.item_personal_task_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersionTaskCenterBean.ListBean item) {
        ImageView taskIcon = helper.getView(R.id.img_task_icon);
        TextView textTitleLeft = helper.getView(R.id.text_title_left);
        TextView textTitleCenter = helper.getView(R.id.text_title_center);
        TextView textTitleRight = helper.getView(R.id.text_title_right);
        TextView textTaskDetails = helper.getView(R.id.text_task_details);
        TextView textGetType = helper.getView(R.id.text_get_type);
        TextView textPinkNo = helper.getView(R.id.text_get_pink_no);
        helper.setVisible(R.id.text_btn, false);

        ImgLoader.display(mContext, item.getIcon(), taskIcon);
        textTitleLeft.setText(item.getName());
        textTaskDetails.setText(item.getNote());
        // The completion count is scaled by 0.01 in double arithmetic, so 100 shows as "1.0".
        textPinkNo.setText("" + (item.getCompelete() * 0.01));
        textGetType.setText("今日已获得粉钻");
    }

}
