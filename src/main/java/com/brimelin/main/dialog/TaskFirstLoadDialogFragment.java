/*
 * Reuses the question dialog's layout and buttons, replacing only its title and body text after
 * the base has set up the views.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;

import com.brimelin.main.R;

/**
 * 每天第一次打开任务中心时的提示
 */
public class TaskFirstLoadDialogFragment extends QuestionDialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitle.setText("任务中心");
        mContent.setText(R.string.task_first_load);
    }
}
