/*
 * Shows the same type "1" income-detail list on a plain RecyclerView, always fetching page 1 with
 * no paging. The list is refetched on each resume and each time the holder is shown.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.adapter.PacketMoneyAdapter;
import com.brimelin.main.bean.MoneyBean;
import com.brimelin.main.http.MainHttpUtil;

/**
 * 直推密令
 */


public class MiLiViewHolderCopy extends AbsMainViewHolder {

    private RecyclerView rv_mi_li;
   private PacketMoneyAdapter moneyAdapter;

    public MiLiViewHolderCopy(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_mi_li_copy;
    }

    @Override
    public void init() {
         rv_mi_li = findViewById(R.id.rv_mi_li);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_mi_li.setLayoutManager(linearLayoutManager);
        // One adapter for the holder's life; each fetch replaces its contents through refreshData.
        moneyAdapter = new PacketMoneyAdapter(mContext);
        rv_mi_li.setAdapter(moneyAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        getMiLiList();
    }

    private void getMiLiList() {
        // Always page 1. Only code 0 updates the list; any other code leaves the previous rows in
        // place.
        MainHttpUtil.getIncomeDetail("1",CommonAppConfig.getInstance().getUid(),1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    moneyAdapter.refreshData(JSON.parseArray(info[0], MoneyBean.class));
                }
            }
        });
    }



    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Resume and becoming shown each start a fetch, so both together send two requests.
        if (showed) {
            getMiLiList();
        }
    }
}
