package com.brimelin.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.interfaces.LifeCycleListener;

/**
 * A part of a screen with its own layout (getLayoutId), inflated for its parent and set up by
 * init() when made; addToParent shows it; subscribeActivityLifeCycle hands it the activity's
 * lifecycle.
 */
public abstract class AbsViewHolder implements LifeCycleListener {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;

    public AbsViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    protected <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public void addToParent() {
        if (mParentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void removeFromParent() {
        ViewParent parent = mContentView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mContentView);
        }
    }

    public void subscribeActivityLifeCycle() {
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).addLifeCycleListener(this);
        }
    }

    /**
     * 释放: no more lifecycle from the activity
     */
    public void release() {
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).removeLifeCycleListener(this);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
