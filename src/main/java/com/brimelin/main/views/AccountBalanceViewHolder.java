/*
 * Shows one paged ledger of the logged-in user's account in a CommonRefreshView. The view asks its
 * DataHelper for the adapter, calls loadData with a page number, and turns each response's info[0]
 * into MoneyBean rows. Subclasses change only getType(), which picks the ledger sent to
 * getIncomeDetail. loadData restarts the list, and onDestroy cancels the pending request.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.adapter.PacketMoneyAdapter;
import com.brimelin.main.bean.MoneyBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

import java.util.List;

/**
 * 我的账户 余额流水; the other ledger tabs are this list with their own getType()
 */
public class AccountBalanceViewHolder extends AbsMainViewHolder {

    private CommonRefreshView mRefreshView;
    private PacketMoneyAdapter mAdapter;

    public AccountBalanceViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_mi_li;
    }

    /**
     * getIncomeDetail的明细类型: 5 余额, 6 MR, 7 粉钻, 8 蓝钻, 9 美丽金
     */
    protected String getType() {
        return "5";
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.rv_mi_li);
        // Layout the refresh view uses when the ledger has no rows.
        mRefreshView.setEmptyLayoutId(R.layout.view_empty_monry_1);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MoneyBean>() {
            @Override
            public RefreshAdapter<MoneyBean> getAdapter() {
                // Built on the first call and reused afterwards, so repeated getAdapter calls keep
                // the same rows.
                if (mAdapter == null) {
                    mAdapter = new PacketMoneyAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // getType() is overridable, so a subclass such as the 蓝钻 holder sends "8" here
                // while this class sends "5". The uid is read for each page, not cached.
                MainHttpUtil.getIncomeDetail(getType(), CommonAppConfig.getInstance().getUid(), p, callback);
            }

            @Override
            public List<MoneyBean> processData(String[] info) {
                // Only info[0] is read, and it must be a JSON array of MoneyBean objects.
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
    }

    @Override
    public void loadData() {
        // There is no isFirstLoadData check here, so each call reloads the ledger from its first
        // page.
        mRefreshView.initData();
    }

    @Override
    public void onDestroy() {
        // Subclasses inherit this, so every ledger tab cancels by the same GET_INCOME_DETAIL tag.
        MainHttpUtil.cancel(MainHttpConsts.GET_INCOME_DETAIL);
    }
}
