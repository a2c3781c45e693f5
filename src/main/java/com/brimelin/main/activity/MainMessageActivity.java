/*
 * Hosts the Messages tab's view holder as a full screen: it builds MainMessageViewHolder into the
 * container, attaches it, ties it to this activity's lifecycle and only then starts loading.
 */
package com.brimelin.main.activity;

import com.brimelin.common.activity.AbsActivity;
import com.brimelin.main.R;
import com.brimelin.main.views.MainMessageViewHolder;

/**
 * 消息 as a screen of its own: the Messages tab's lists
 */
public class MainMessageActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_message;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.im_message));
        MainMessageViewHolder holder = new MainMessageViewHolder(mContext, findViewById(R.id.container));
        holder.addToParent();
        holder.subscribeActivityLifeCycle();
        holder.loadData();
    }
}
