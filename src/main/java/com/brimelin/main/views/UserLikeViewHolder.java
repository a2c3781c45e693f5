/*
 * Shows the same grid and player hand-off as the works page, and changes only the request that
 * fetches each page.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.http.MainHttpUtil;

/**
 * 用户主页的点赞: the videos toUid liked
 */
public class UserLikeViewHolder extends UserWorkViewHolder {

    public UserLikeViewHolder(Context context, ViewGroup parentView, String toUid) {
        super(context, parentView, toUid);
    }

    @Override
    protected void loadPage(int p, HttpCallback callback) {
        // Both the grid's refresh and the player's scroll helper call this, so the player pages
        // through the same list.
        MainHttpUtil.getUserLikeList(mToUid, p, callback);
    }
}
