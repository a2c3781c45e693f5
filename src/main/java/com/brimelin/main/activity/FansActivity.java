/*
 * Shows a paged list of users in a CommonRefreshView and serves as the base for the other
 * user-list screens. main reads toUid from the intent, then gives the refresh view a DataHelper
 * that builds the adapter lazily, fetches each page through loadPage and parses it into UserBeans.
 * Subclasses change the list by overriding getTitleText, getLayoutManager, createAdapter and
 * loadPage. mToUid is read first in main, so it is set before the title and the first page request
 * use it.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.UserListAdapter;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 粉丝: the users who follow toUid, paged, each with a follow button; a row opens the user's page.
 * The other user lists (follows, black list, @friends) are this screen with their own list.
 */
public class FansActivity extends AbsActivity implements OnItemClickListener<UserBean> {

    /**
     * Whose fans or follows are listed; read from the toUid extra in main and null if the extra is
     * absent.
     */
    protected String mToUid;
    /**
     * Shared with subclasses; null until the refresh view first asks for it.
     */
    protected RefreshAdapter<UserBean> mAdapter;

    public static void forward(Context context, String toUid) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void main() {
        mToUid = getIntent().getStringExtra("toUid");
        setTitle(getTitleText());
        CommonRefreshView refreshView = findViewById(R.id.refreshView);
        refreshView.setLayoutManager(getLayoutManager());
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<UserBean>() {
            @Override
            public RefreshAdapter<UserBean> getAdapter() {
                // Created once on first request and reused for every later refresh or page, with
                // this activity set as row-click listener so subclasses need not wire it.
                if (mAdapter == null) {
                    mAdapter = createAdapter();
                    mAdapter.setOnItemClickListener(FansActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                loadPage(p, callback);
            }

            @Override
            public List<UserBean> processData(String[] info) {
                // Arrays.toString joins the info strings as [a, b], so each element, itself a JSON
                // object, becomes one element of a JSON array; two user objects in info give a
                // two-user list.
                return JSON.parseArray(Arrays.toString(info), UserBean.class);
            }

            @Override
            public void onRefreshSuccess(List<UserBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<UserBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        refreshView.initData();
    }

    /**
     * Says 我的 only when toUid equals the logged-in uid; a missing toUid gives TA的粉丝.
     */
    protected String getTitleText() {
        return mToUid != null && mToUid.equals(CommonAppConfig.getInstance().getUid()) ? "我的粉丝" : "TA的粉丝";
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Row buttons follow or unfollow; subclasses may pass another button type.
     */
    protected RefreshAdapter<UserBean> createAdapter() {
        return new UserListAdapter(mContext, UserListAdapter.BTN_FOLLOW);
    }

    protected void loadPage(int p, HttpCallback callback) {
        MainHttpUtil.getFansList(mToUid, p, callback);
    }

    @Override
    public void onItemClick(UserBean bean, int position) {
        RouteUtil.forwardUserHome(bean.getId());
    }

    @Override
    protected void onDestroy() {
        // Cancels a fans-list request still pending under its tag before the activity goes away.
        MainHttpUtil.cancel(MainHttpConsts.GET_FANS_LIST);
        super.onDestroy();
    }
}
