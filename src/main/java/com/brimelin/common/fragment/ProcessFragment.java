/*
 * Lets other code ask for runtime permissions or start an activity for a result without handling
 * activity callbacks itself. Each public call stores its callback; if the fragment is not yet
 * added, the call also keeps the request, and onAttach replays it. Request codes 1 and 2 tell the
 * two kinds of answer apart, only one request of each kind is tracked at a time, and callbacks
 * stay held until release().
 */
package com.brimelin.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.brimelin.common.interfaces.ActivityResultCallback;

/**
 * 处理权限和startActivityForResult的Fragment (headless): a permission request runs its action once
 * every permission is granted; an activity result reaches its callback. Calls made before the
 * fragment is attached are held until it is.
 */
public class ProcessFragment extends Fragment {
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_ACTIVITY = 2;

    private String[] mPermissions;
    private Runnable mPermissionCallback;
    private Intent mIntent;
    private ActivityResultCallback mActivityResultCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mPermissions != null) {
            // Replays a permission request made before attachment; once the fragment is added, the
            // call clears mPermissions itself.
            requestPermissions(mPermissions, mPermissionCallback);
        }
        if (mIntent != null) {
            startActivityForResult(mIntent, mActivityResultCallback);
        }
    }

    public void requestPermissions(String[] permissions, Runnable permissionCallback) {
        mPermissionCallback = permissionCallback;
        if (!isAdded()) {
            mPermissions = permissions;
            return;
        }
        mPermissions = null;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                // Asks for the whole array, not just the missing permissions, as soon as one is
                // found not granted.
                requestPermissions(permissions, REQUEST_PERMISSION);
                return;
            }
        }
        runPermissionCallback();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, runs nothing.
        if (requestCode != REQUEST_PERMISSION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // One denial is enough to skip the callback, and nothing reports it: {CAMERA,
            // RECORD_AUDIO} answered [GRANTED, DENIED] never runs the action.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        runPermissionCallback();
    }

    private void runPermissionCallback() {
        if (mPermissionCallback != null) {
            mPermissionCallback.run();
        }
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        mActivityResultCallback = callback;
        if (!isAdded()) {
            mIntent = intent;
            return;
        }
        mIntent = null;
        startActivityForResult(intent, REQUEST_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ACTIVITY || mActivityResultCallback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            mActivityResultCallback.onSuccess(data);
        } else {
            mActivityResultCallback.onFailure();
        }
    }

    public void release() {
        mPermissionCallback = null;
        mActivityResultCallback = null;
        mIntent = null;
        mPermissions = null;
    }
}
