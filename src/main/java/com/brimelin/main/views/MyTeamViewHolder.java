/*
 * A DirectPushViewHolder whose getType() sends "4" to teamManager and whose createAdapter()
 * returns MyTeamAdapter. It loads a different list and renders its rows differently, but keeps the
 * same chat-on-tap and load-once behavior.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.main.adapter.MyTeamAdapter;
import com.brimelin.main.bean.TeamManagerBean;

/**
 * 团队管理 我的团队: 整个团队, 不显示手机号
 */
public class MyTeamViewHolder extends DirectPushViewHolder {

    public MyTeamViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected String getType() {
        return "4";
    }

    @Override
    protected RefreshAdapter<TeamManagerBean> createAdapter() {
        return new MyTeamAdapter(mContext);
    }
}
