/*
 * Same ledger list as AccountBalanceViewHolder, but getType() returns "9", so getIncomeDetail
 * loads the 美丽金 entries.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 我的账户 美丽金流水
 */
public class AccountBeautyBalanceViewHolder extends AccountBalanceViewHolder {

    public AccountBeautyBalanceViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected String getType() {
        return "9";
    }
}
