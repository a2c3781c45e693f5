package com.brimelin.common.interfaces;

import android.content.Intent;

/**
 * The result of an activity started through ProcessResultUtil: RESULT_OK reaches onSuccess.
 */
public interface ActivityResultCallback {
    void onSuccess(Intent intent);

    void onFailure();
}
