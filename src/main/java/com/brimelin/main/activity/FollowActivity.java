/*
 * Reuses the FansActivity screen for the users toUid follows, changing only the title and the
 * per-page request; forward passes toUid under the same extra key the base reads in main.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.http.MainHttpUtil;

/**
 * 关注: the users toUid follows, paged, each with a follow button
 */
public class FollowActivity extends FansActivity {

    public static void forward(Context context, String toUid) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        // Same rule as the base: 我的 only when toUid is the logged-in uid.
        return mToUid != null && mToUid.equals(CommonAppConfig.getInstance().getUid()) ? "我的关注" : "TA的关注";
    }

    @Override
    protected void loadPage(int p, HttpCallback callback) {
        MainHttpUtil.getFollowList(mToUid, p, callback);
    }
}
