/*
 * Same ledger list as AccountBalanceViewHolder, but getType() returns "7", so getIncomeDetail
 * loads 粉钻 entries.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 我的账户 粉钻流水
 */
public class AccountPinkViewHolder extends AccountBalanceViewHolder {

    public AccountPinkViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected String getType() {
        return "7";
    }
}
