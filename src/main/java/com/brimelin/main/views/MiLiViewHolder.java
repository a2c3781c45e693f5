/*
 * Deprecated list of income-detail records queried with type "1" for the current user, paged by
 * CommonRefreshView. The DataHelper supplies the adapter, the request for each page and the
 * parsing of info[0] into MoneyBean. The refresh and load-more callbacks are empty, so the holder
 * adds nothing on success or failure.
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
import com.brimelin.common.utils.L;
import com.brimelin.main.R;
import com.brimelin.main.adapter.PacketMoneyAdapter;
import com.brimelin.main.bean.MoneyBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

import java.util.List;

/**
 * 特殊密码
 */

@Deprecated
public class MiLiViewHolder extends AbsMainViewHolder {

    private CommonRefreshView rv_mi_li;
    private PacketMoneyAdapter moneyAdapter;

    public MiLiViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_mi_li;
    }

    @Override
    public void init() {

        rv_mi_li=findViewById(R.id.rv_mi_li);

        // Layout used when the list has no records.
        rv_mi_li.setEmptyLayoutId(R.layout.view_empty_monry_1);
        L.e("AccountBalanceViewHolder","CommonRefreshView1");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_mi_li.setLayoutManager(linearLayoutManager);
        L.e("AccountBalanceViewHolder","CommonRefreshView2");
        rv_mi_li.setDataHelper(new CommonRefreshView.DataHelper<MoneyBean>() {

            @Override
            public RefreshAdapter<MoneyBean> getAdapter() {
                // Created once and reused on later refreshes.
                if(moneyAdapter == null){
                    moneyAdapter = new PacketMoneyAdapter(mContext);


                }
                return moneyAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                L.e("AccountBalanceViewHolder", "p"+p);
                // p is the page number chosen by the refresh view; the query type "1" and the
                // current uid stay fixed.
                MainHttpUtil.getIncomeDetail("1",CommonAppConfig.getInstance().getUid(),p,callback);

            }

            @Override
            public List<MoneyBean> processData(String[] info) {
                // Only the first info element is read, and it is parsed as a JSON array.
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
        // isFirstLoadData lets only the first call through; the null check covers a call before
        // init.
        if (!isFirstLoadData()) {
            return;
        }
        if (rv_mi_li != null) {
            rv_mi_li.initData();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rv_mi_li != null) {
            // Reloads on every resume, whatever the first-load guard says.
            rv_mi_li.initData();

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests under GET_INCOME_DETAIL, the same constant MoneyTeamViewHolder cancels.
        MainHttpUtil.cancel(MainHttpConsts.GET_INCOME_DETAIL);
    }
}
