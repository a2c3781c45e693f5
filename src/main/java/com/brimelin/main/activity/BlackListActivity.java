/*
 * Shows the logged-in user's black list by reusing the paged user-list screen of FansActivity,
 * swapping in three hooks: a fixed title, an adapter whose row button takes the user off the list,
 * and the black-list request for each page.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.adapter.UserListAdapter;
import com.brimelin.main.http.MainHttpUtil;

/**
 * 黑名单: the users the logged-in user black-listed, paged; "移除" takes one off the list
 */
public class BlackListActivity extends FansActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    protected String getTitleText() {
        return "黑名单";
    }

    @Override
    protected RefreshAdapter<UserBean> createAdapter() {
        // BTN_REMOVE makes each row's button call setBlack and drop the row when the reply has
        // code 0, instead of following.
        return new UserListAdapter(mContext, UserListAdapter.BTN_REMOVE);
    }

    @Override
    protected void loadPage(int p, HttpCallback callback) {
        MainHttpUtil.getBlackList(p, callback);
    }
}
