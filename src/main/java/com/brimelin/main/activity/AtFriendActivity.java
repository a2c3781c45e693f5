package com.brimelin.main.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.adapter.FollowFrendHeadersAdapter;
import com.brimelin.main.http.MainHttpUtil;

/**
 * @好友: the users the logged-in user follows; a tap hands that user (toUid, toName) back to the
 * screen that asked (RouteUtil.forwardAtFriend) and closes.
 */
public class AtFriendActivity extends FansActivity implements FollowFrendHeadersAdapter.ActionListener {

    @Override
    protected String getTitleText() {
        return "@好友";
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mContext, 4);
    }

    @Override
    protected RefreshAdapter<UserBean> createAdapter() {
        return new FollowFrendHeadersAdapter(mContext, this);
    }

    @Override
    protected void loadPage(int p, HttpCallback callback) {
        MainHttpUtil.getFollowList(CommonAppConfig.getInstance().getUid(), p, callback);
    }

    @Override
    public void onUserClick(String toUid) {
        for (UserBean bean : mAdapter.getList()) {
            if (bean.getId().equals(toUid)) {
                Intent intent = new Intent();
                intent.putExtra("toUid", toUid);
                intent.putExtra("toName", bean.getUserNiceName());
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
    }
}
