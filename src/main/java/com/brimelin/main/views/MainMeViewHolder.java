/*
 * Hosts a UserHomeViewHolder inside R.id.container and hooks that holder's edit and settings
 * buttons to this one. Each loadData points the profile at the logged-in uid and reloads it.
 * onActivityResult calls are forwarded unchanged to the profile holder.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.main.R;
import com.brimelin.main.activity.EditProfileActivity;
import com.brimelin.main.bean.SettingsBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的 (main screen tab 3): the logged-in user's own page (UserHomeViewHolder as "1"), with the
 * edit button (EditProfileActivity) and the settings button (opens the main screen's drawer).
 * The host passes its onActivityResult on for the background picture.
 */
public class MainMeViewHolder extends AbsMainViewHolder implements View.OnClickListener {

    private UserHomeViewHolder mUserHomeViewHolder;

    public MainMeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_me;
    }

    @Override
    public void init() {
        mUserHomeViewHolder = new UserHomeViewHolder(mContext, findViewById(R.id.container), "1");
        mUserHomeViewHolder.addToParent();
        mUserHomeViewHolder.subscribeActivityLifeCycle();
        View content = mUserHomeViewHolder.getContentView();
        // The buttons are looked up in the profile holder's content view, not in this holder's
        // layout.
        content.findViewById(R.id.btn_edit).setOnClickListener(this);
        content.findViewById(R.id.btn_setting).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The uid is read on each call rather than in init, so a changed login is picked up the
        // next time the tab loads.
        mUserHomeViewHolder.setToUid(CommonAppConfig.getInstance().getUid());
        mUserHomeViewHolder.loadData();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mUserHomeViewHolder.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_edit) {
            EditProfileActivity.forward(mContext);
        } else if (v.getId() == R.id.btn_setting) {
            // The settings button only posts a SettingsBean on the default EventBus. Nothing here
            // opens a screen, so a subscriber to that event must act on it.
            EventBus.getDefault().post(new SettingsBean("设置"));
        }
    }
}
