/*
 * Binds task-center items for the dater side into the shared item_personal_task_layout. The static
 * isVip flag chooses the earnings label text and a pink or blue diamond icon. The title is split
 * over three text views: the left one gets the task name plus an opening parenthesis, the center
 * one gets the completed count, and the right one gets the daily limit and closing parenthesis.
 */
package com.brimelin.main.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.glide.ImgLoader;
import com.brimelin.main.R;
import com.brimelin.main.bean.PersionTaskCenterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

// 个人后台任务中心: 我是约会者
public class TaskDaterAdapter extends BaseQuickAdapter<PersionTaskCenterBean.ListBean, BaseViewHolder> {

    /**
     * Static, so it is shared by every instance and must be set before rows bind; changing it does
     * not refresh rows already on screen.
     */
    public static boolean isVip;

    public TaskDaterAdapter() {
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
        // Both drawables are loaded again for each bound row, whichever one ends up shown.
        Drawable drawable = null, drawableBule = null;
        drawable = mContext.getDrawable(R.mipmap.pink_diamond);
        drawableBule = mContext.getDrawable(R.mipmap.blue_diamond);
        if (isVip) {
            textGetType.setText("今日已获得粉钻");
            textPinkNo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            textGetType.setText("今日已获得蓝钻");
            textPinkNo.setCompoundDrawablesWithIntrinsicBounds(drawableBule, null, null, null);
        }
        // The value is in pixels, so the gap between icon and number does not scale with screen
        // density.
        textPinkNo.setCompoundDrawablePadding(5);
        ImgLoader.display(mContext, item.getIcon(), taskIcon);
        textTitleLeft.setText(item.getName() + "(");
        textTaskDetails.setText(item.getNote());
        textPinkNo.setText("" + item.getTotal_fund());
        textTitleCenter.setText("" + item.getCompelete());
        // A day count of "0" leaves out the limit. Example: name "Share", completed 2 and daynum
        // "3" read "Share(2/3)", while daynum "0" gives "Share(2)".
        if ("0".equals(item.getDaynum())) {
            textTitleRight.setText(")");
        } else {
            textTitleRight.setText("/" + item.getDaynum() + ")");
        }
    }

}
