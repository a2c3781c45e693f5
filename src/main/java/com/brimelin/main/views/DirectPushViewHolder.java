/*
 * Shows one paged team list from teamManager in a CommonRefreshView and opens a chat when a row is
 * tapped. Subclasses vary the list through getType() and createAdapter(). The DataHelper builds
 * the adapter once, registers this holder as its click listener, and parses info[0] into
 * TeamManagerBean rows. Only the first loadData call fetches, and onDestroy cancels the pending
 * request.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.jpush.activity.ChatRoomActivity;
import com.brimelin.main.R;
import com.brimelin.main.adapter.DirectSuperiorAdapter;
import com.brimelin.main.bean.TeamManagerBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

import java.util.List;

/**
 * 团队管理 我的邀请: 我直接邀请的人, 分页; 点聊天进入聊天
 */
public class DirectPushViewHolder extends AbsMainViewHolder implements OnItemClickListener<TeamManagerBean> {

    private CommonRefreshView mRefreshView;
    private RefreshAdapter<TeamManagerBean> mAdapter;

    public DirectPushViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_team_push;
    }

    /**
     * teamManager 的 type
     */
    protected String getType() {
        return "2";
    }

    /**
     * Hook for subclasses. Whatever adapter it returns gets this holder as its item click listener
     * in getAdapter.
     */
    protected RefreshAdapter<TeamManagerBean> createAdapter() {
        return new DirectSuperiorAdapter(mContext);
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<TeamManagerBean>() {
            @Override
            public RefreshAdapter<TeamManagerBean> getAdapter() {
                if (mAdapter == null) {
                    // createAdapter() runs once per holder. Setting the listener here means any
                    // subclass adapter still routes taps to onItemClick.
                    mAdapter = createAdapter();
                    mAdapter.setOnItemClickListener(DirectPushViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Sends getType(): "2" here, "3" for OrdinaryPushViewHolder and "4" for
                // MyTeamViewHolder.
                MainHttpUtil.teamManager(getType(), p, callback);
            }

            @Override
            public List<TeamManagerBean> processData(String[] info) {
                return JSON.parseArray(info[0], TeamManagerBean.class);
            }

            @Override
            public void onRefreshSuccess(List<TeamManagerBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<TeamManagerBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
    }

    @Override
    public void onItemClick(TeamManagerBean bean, int position) {
        // Opens the chat room with the tapped row's user, passing its nickname and UserBean.
        ChatRoomActivity.forward(mContext, bean.getUser_nicename(), bean.getUserBean(), true);
    }

    @Override
    public void loadData() {
        // Later calls, such as reselecting the tab, return here, so the list keeps its rows
        // instead of reloading.
        if (!isFirstLoadData()) {
            return;
        }
        mRefreshView.initData();
    }

    @Override
    public void onDestroy() {
        // super runs first, then the TEAM_MANAGER request, used by all three team tabs, is
        // cancelled.
        super.onDestroy();
        MainHttpUtil.cancel(MainHttpConsts.TEAM_MANAGER);
    }
}
