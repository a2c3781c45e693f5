package com.brimelin.common.interfaces;

/**
 * The activity's lifecycle, handed on by AbsActivity to what subscribed to it (view holders).
 */
public interface LifeCycleListener {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
