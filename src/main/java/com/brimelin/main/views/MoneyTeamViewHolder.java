/*
 * Deprecated list of income-detail records queried with type "3", parsed into MoneyTeamBean and
 * paged by CommonRefreshView. The DataHelper builds the adapter once and wires this holder as its
 * click listener. Tapping a row opens the team-money screen for that member's uid and real name.
 * The refresh result callbacks are empty.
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
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.PacketMoneyTeamAdapter;
import com.brimelin.main.bean.MoneyTeamBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

import java.util.List;

/**
 * 直推密令
 */


@Deprecated
public class MoneyTeamViewHolder extends AbsMainViewHolder implements OnItemClickListener<MoneyTeamBean> {

    private CommonRefreshView rv_money;
    private PacketMoneyTeamAdapter moneyAdapter;

    public MoneyTeamViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_money_team_push;
    }

    @Override
    public void init() {

        L.e("AccountBalanceViewHolder","CommonRefreshView");
        rv_money=findViewById(R.id.rv_direct_push);

        // Layout used when the list has no records.
        rv_money.setEmptyLayoutId(R.layout.view_empty_money_2);
        L.e("AccountBalanceViewHolder","CommonRefreshView1");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_money.setLayoutManager(linearLayoutManager);
        L.e("AccountBalanceViewHolder","CommonRefreshView2");
        rv_money.setDataHelper(new CommonRefreshView.DataHelper<MoneyTeamBean>() {

            @Override
            public RefreshAdapter<MoneyTeamBean> getAdapter() {
                // The listener is attached only when the adapter is first built, so reuse keeps
                // the same click handling.
                if(moneyAdapter == null){
                    moneyAdapter = new PacketMoneyTeamAdapter(mContext);
                    moneyAdapter.setOnItemClickListener(MoneyTeamViewHolder.this);


                }
                return moneyAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                L.e("AccountBalanceViewHolder", "p"+p);
                // Same request as the type "1" lists, but with query type "3" and the page number
                // from the refresh view.
                MainHttpUtil.getIncomeDetail("3",CommonAppConfig.getInstance().getUid(),p,callback);

            }

            @Override
            public List<MoneyTeamBean> processData(String[] info) {
                // Only info[0] is read, as a JSON array of MoneyTeamBean.
                return JSON.parseArray(info[0], MoneyTeamBean.class);

            }

            @Override
            public void onRefreshSuccess(List<MoneyTeamBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<MoneyTeamBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
    }

    @Override
    public void onItemClick(MoneyTeamBean bean, int position) {
        // Passes the tapped row's uid and real name on to the route helper.
        RouteUtil.forwardTeamMoney(bean.getUid(), bean.getRealname());
    }


    @Override
    public void loadData() {
        // Only the first call loads; later ones rely on onResume.
        if (!isFirstLoadData()) {
            return;
        }
        if (rv_money != null) {
            rv_money.initData();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rv_money != null) {
            // Reloads on every resume, regardless of the first-load guard.
            rv_money.initData();

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels under GET_INCOME_DETAIL, the constant also used by MiLiViewHolder.
        MainHttpUtil.cancel(MainHttpConsts.GET_INCOME_DETAIL);
    }
}
