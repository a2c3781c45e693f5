/*
 * Same ledger list as AccountBalanceViewHolder, but getType() returns "8", so getIncomeDetail
 * loads the 蓝钻 entries.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 我的账户 蓝钻流水
 */
public class AccountBlueDiamondsViewHolder extends AccountBalanceViewHolder {

    public AccountBlueDiamondsViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected String getType() {
        return "8";
    }
}
