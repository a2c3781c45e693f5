package com.brimelin.main.dialog;

/**
 * 旧任务中心的盲盒: the reward dialog with no arguments
 */
public class TaskBoxDialogFragment extends com.brimelin.video.dialog.TaskBoxDialogFragment {
}
