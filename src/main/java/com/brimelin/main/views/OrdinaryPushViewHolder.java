/*
 * A DirectPushViewHolder that sends type "3" to teamManager. The adapter, chat-on-tap and
 * first-load-only behavior are inherited unchanged.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 团队管理 普通会员: 我邀请的人中还是普通会员的
 */
public class OrdinaryPushViewHolder extends DirectPushViewHolder {

    public OrdinaryPushViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected String getType() {
        return "3";
    }
}
