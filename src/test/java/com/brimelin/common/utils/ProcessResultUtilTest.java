/*
 * Checks that ProcessResultUtil routes permission and activity results through a fragment it adds
 * to the activity under the tag ProcessFragment. The first test feeds permission results to that
 * fragment by hand: a denial leaves the action unrun and a later grant runs it once. The second
 * test starts a pick intent through the util and sends back a cancelled result and then an OK
 * result. It expects onFailure for the first and onSuccess with the returned data for the second.
 */
package com.brimelin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brimelin.common.interfaces.ActivityResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ProcessResultUtilTest {

    @Test
    public void theActionRunsOnceThePermissionIsGranted() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ProcessResultUtil util = new ProcessResultUtil(activity);
        AtomicInteger runs = new AtomicInteger();
        String[] permissions = {Manifest.permission.CAMERA};
        util.requestPermissions(permissions, runs::incrementAndGet);
        // The fragment is added through a transaction, so the main looper must idle before it can
        // be found by its tag.
        ShadowLooper.idleMainLooper();
        assertEquals(0, runs.get());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("ProcessFragment");
        // Results are delivered straight to the fragment with request code 1; a denied result must
        // not run the action.
        fragment.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, runs.get());
        // A grant for the same request runs the action exactly once.
        fragment.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, runs.get());
    }

    @Test
    public void theActivityResultReachesItsCallback() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ProcessResultUtil util = new ProcessResultUtil(activity);
        AtomicReference<Intent> result = new AtomicReference<>();
        AtomicInteger failures = new AtomicInteger();
        ActivityResultCallback callback = new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                result.set(intent);
            }

            @Override
            public void onFailure() {
                failures.incrementAndGet();
            }
        };
        Intent pick = new Intent(Intent.ACTION_PICK);
        util.startActivityForResult(pick, callback);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with null data must reach onFailure and leave onSuccess unused.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(1, failures.get());
        assertNull(result.get());

        // A second request on the same util with the same callback; an OK result with data must
        // hand that data to onSuccess.
        util.startActivityForResult(pick, callback);
        started = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = new Intent().putExtra("picked", "a.png");
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
        assertEquals("a.png", result.get().getStringExtra("picked"));
    }
}
