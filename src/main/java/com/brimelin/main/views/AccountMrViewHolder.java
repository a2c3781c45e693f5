/*
 * Same ledger list as AccountBalanceViewHolder, but getType() returns "6", so getIncomeDetail
 * loads MR entries.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 我的账户 MR流水
 */
public class AccountMrViewHolder extends AccountBalanceViewHolder {

    public AccountMrViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected String getType() {
        return "6";
    }
}
