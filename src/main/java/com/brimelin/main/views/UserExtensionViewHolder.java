/*
 * Shows the same paged three-column grid and tap-to-play behaviour as the works page, and changes
 * only the request that fetches each page.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.http.MainHttpUtil;

/**
 * 用户主页的推广佣金: the videos of toUid that earned commission
 */
public class UserExtensionViewHolder extends UserWorkViewHolder {

    public UserExtensionViewHolder(Context context, ViewGroup parentView, String toUid) {
        super(context, parentView, toUid);
    }

    @Override
    protected void loadPage(int p, HttpCallback callback) {
        // Both the grid's refresh and the player's scroll helper call this, so the player keeps
        // paging through the same list.
        MainHttpUtil.getExtensionLikeList(mToUid, p, callback);
    }
}
