package com.brimelin.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.brimelin.common.views.AbsViewHolder;

/**
 * A page of a tabbed screen: loadData when its tab is chosen (the first time only, where the page
 * asks isFirstLoadData), setShowed as the tabs change.
 */
public abstract class AbsMainViewHolder extends AbsViewHolder {

    protected boolean mFirstLoadData = true;
    protected boolean mShowed;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void loadData() {
    }

    /**
     * true once, until mFirstLoadData is set again
     */
    protected boolean isFirstLoadData() {
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    public void setShowed(boolean showed) {
        mShowed = showed;
    }

    public boolean isShowed() {
        return mShowed;
    }
}
