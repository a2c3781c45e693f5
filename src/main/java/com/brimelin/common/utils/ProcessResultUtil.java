/*
 * Adds a headless ProcessFragment to the given activity and hands each permission request or
 * activity launch to it together with its callback. release passes cleanup on to that same
 * fragment.
 */
package com.brimelin.common.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.brimelin.common.fragment.ProcessFragment;
import com.brimelin.common.interfaces.ActivityResultCallback;

public class ProcessResultUtil {

    protected ProcessFragment mFragment;

    public ProcessResultUtil(FragmentActivity activity) {
        mFragment = new ProcessFragment();
        FragmentManager fm = activity.getSupportFragmentManager();
        // commit() is asynchronous, so the fragment attaches only when the activity next runs its
        // pending transactions.
        fm.beginTransaction().add(mFragment, "ProcessFragment").commit();
    }

    public void requestPermissions(String[] permissions, Runnable permissionCallback) {
        mFragment.requestPermissions(permissions, permissionCallback);
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback activityResultCallback) {
        mFragment.startActivityForResult(intent, activityResultCallback);
    }

    public void release() {
        if (mFragment != null)
            mFragment.release();
    }
}
