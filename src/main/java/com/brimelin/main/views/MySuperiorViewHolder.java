/*
 * Fetches page 1 of the team-manager list with query type "1" once, during init, and shows it in a
 * SuperiorAdapter. Tapping a row's chat control opens ChatRoomActivity with that member's nickname
 * and user bean. The list is not refreshed after init.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.jpush.activity.ChatRoomActivity;
import com.brimelin.main.R;
import com.brimelin.main.adapter.SuperiorAdapter;
import com.brimelin.main.bean.TeamManagerBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 下级积分
 */


public class MySuperiorViewHolder extends AbsMainViewHolder {
    private RecyclerView rv_my_superior;
    /**
     * Last parsed list. Clicks index into it by adapter position, so it must match the adapter's
     * data; superiorData sets both together.
     */
    List<TeamManagerBean> teamManagerBeans;

    private SuperiorAdapter mAdapter;

    public MySuperiorViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_superior;
    }

    @Override
    public void init() {
        rv_my_superior = findViewById(R.id.rv_my_superior);
        rv_my_superior.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SuperiorAdapter();
        rv_my_superior.setAdapter(mAdapter);


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Name and bean are read before the id check, so any child click needs a loaded
                // list.
                String userNiceName = teamManagerBeans.get( position).getUserBean().getUserNiceName();
                UserBean userBean = teamManagerBeans.get(position).getUserBean();

                if (view.getId() == R.id.text_chat) {
                    // 跳转到聊天界面
                    ChatRoomActivity.forward(mContext, userNiceName, userBean, true);
                }
            }
        });
        // The single fetch; nothing here reloads the list on resume.
        superiorData();
    }

    //我的下级数据
    private void superiorData() {

        // Query type "1", page 1. Only code 0 replaces the list; other codes leave it as it was.
        MainHttpUtil.teamManager("1",1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                if (code == 0) {
                    teamManagerBeans = JSON.parseArray(info[0], TeamManagerBean.class);
                    Log.e("team_one-->",info[0]);
                    mAdapter.setNewData(teamManagerBeans);
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any team-manager request still in flight.
        MainHttpUtil.cancel(MainHttpConsts.TEAM_MANAGER);

    }
}
