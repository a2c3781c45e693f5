/*
 * Shows a paged list of income entries for another user, identified by the toUid and toName intent
 * extras, in a CommonRefreshView. The data helper supplies the adapter, fetches each page with
 * MainHttpUtil.getIncomeDetail and parses info[0] into MoneyBean entries; initData starts the
 * first load.
 */
package com.brimelin.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.adapter.PacketMoneyAdapter;
import com.brimelin.main.bean.MoneyBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

import java.util.List;

public class TeamMoneyActivity extends AbsActivity {
private CommonRefreshView mRefreshView;
    private PacketMoneyAdapter moneyAdapter;
    private String mToUid;
    private String mToName;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_money;
    }

    @Override
    protected void main() {
        Intent intent = getIntent();
        mToUid = intent.getStringExtra("toUid");
        mToName = intent.getStringExtra("toName");
        // Without a target uid the method returns before any view is set up, leaving the list
        // empty and the title unset.
        if (TextUtils.isEmpty(mToUid)) {
            return;
        }
        setTitle(mToName);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MoneyBean>() {
            @Override
            public RefreshAdapter<MoneyBean> getAdapter() {
                // The adapter is created once and reused on every later call.
                if (moneyAdapter == null) {
                    moneyAdapter = new PacketMoneyAdapter(mContext);
                }
                return moneyAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number supplied by the refresh view; the first argument is always
                // the fixed string "4".
                MainHttpUtil.getIncomeDetail("4", mToUid, p, callback);
            }

            @Override
            public List<MoneyBean> processData(String[] info) {
                // Expects info[0] to hold a JSON array of entries.
                return JSON.parseArray(info[0], MoneyBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MoneyBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MoneyBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        mRefreshView.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under the income-detail tag when the screen is destroyed.
        MainHttpUtil.cancel(MainHttpConsts.GET_INCOME_DETAIL);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
