/*
 * Binds TeamManagerBean items into item_team_manager rows through BaseQuickAdapter: mobile number,
 * reward count, a level label, avatar and nickname. The chat button is registered as a child
 * click, so taps on it go to the adapter's item child click listener instead of being handled
 * here.
 */
package com.brimelin.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.glide.ImgLoader;
import com.brimelin.main.R;
import com.brimelin.main.bean.TeamManagerBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SuperiorAdapter extends BaseQuickAdapter<TeamManagerBean, BaseViewHolder> {

    public SuperiorAdapter() {
        super(R.layout.item_team_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamManagerBean item) {
        TextView phone = helper.getView(R.id.text_phone);
        phone.setText(item.getMobile());

        ImageView icon = helper.getView(R.id.avatar);
        TextView level = helper.getView(R.id.text_level);
        TextView getNo = helper.getView(R.id.text_get_no);

        // Concatenating with an empty string turns the reward value into text before it is shown.
        getNo.setText("" + item.getPowder_reward());
        String string = "";
        // Level is compared as a string and must be non-null. Only "0", "5", "10" and "15" map to
        // labels; any other value leaves the label empty.
        if (item.getLevel().equals("0")) {
            string = mContext.getResources().getString(R.string.task_member);
        } else if (item.getLevel().equals("5")) {
            string = mContext.getResources().getString(R.string.task_svip);
        } else if (item.getLevel().equals("10")) {
            string = mContext.getResources().getString(R.string.task_ssvip);
        } else if (item.getLevel().equals("15")) {
            string = mContext.getResources().getString(R.string.task_sssvip);
        }
        level.setText(string);
        ImgLoader.display(mContext, item.getAvatar(), icon);
        helper.setText(R.id.tv_name, item.getUser_nicename());
        // Reported through BaseQuickAdapter's item child click callback, with the row position.
        helper.addOnClickListener(R.id.text_chat);
    }

}
