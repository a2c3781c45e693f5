/*
 * Reuses the question dialog's views to announce a blind-box reward, changing only the title,
 * button, image and content after the parent sets them up.
 */
package com.brimelin.video.dialog;

import android.os.Bundle;
import android.view.View;

import com.brimelin.main.dialog.QuestionDialogFragment;
import com.brimelin.video.R;

/**
 * 盲盒奖励: open_reward, blue_or_powder "1" 蓝钻 or "2" 粉钻
 */
public class TaskBoxDialogFragment extends QuestionDialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitle.setText("恭喜开启盲盒");
        mBtnConfirm.setText("确定");
        Bundle bundle = getArguments();
        if (bundle == null) {
            mContent.setText("奖励已存入账户");
            return;
        }
        // Anything but "1", including a missing value, picks the pink case; open_reward "5" with
        // "1" reads 获得 5 蓝钻.
        boolean blue = "1".equals(bundle.getString("blue_or_powder"));
        mImage.setVisibility(View.VISIBLE);
        mImage.setImageResource(blue ? R.mipmap.blue_diamond : R.mipmap.pink_diamond);
        mContent.setText("获得 " + bundle.getString("open_reward") + (blue ? " 蓝钻" : " 粉钻"));
    }
}
