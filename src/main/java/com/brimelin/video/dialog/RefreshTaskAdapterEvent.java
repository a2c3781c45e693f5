/*
 * Event object holding one boolean flag, which getMsg returns boxed.
 */
package com.brimelin.video.dialog;

//刷新任务界面列表
public class RefreshTaskAdapterEvent {
    private boolean mMsg;

    public RefreshTaskAdapterEvent(boolean msg) {
        mMsg = msg;
    }

    public Boolean getMsg() {
        return mMsg;
    }

}
