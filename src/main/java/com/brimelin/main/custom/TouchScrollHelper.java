/*
 * A gesture listener that opens SettingInfoActivity when it sees a leftward drag. The constructor
 * reads the device's touch slop and fling velocity limits and builds a GestureDetectorCompat with
 * this object as its listener. Only onScroll acts; the other callbacks just log. A static
 * timestamp throttles the launch across every instance.
 */
package com.brimelin.main.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.brimelin.common.custom.ItemSlideHelper;
import com.brimelin.common.utils.L;
import com.brimelin.main.activity.SettingInfoActivity;

public class TouchScrollHelper extends GestureDetector.SimpleOnGestureListener {
    private int mTouchSlop;
    private int mMinVelocity;
    private int mMaxVelocity;

    private Context mContext;
    private ItemSlideHelper.Callback mCallback;
    private GestureDetectorCompat mGestureDetector;

    private final static int CLICK_TIME = 500;
    /**
     * Static, so the 500 ms throttle is shared by all TouchScrollHelper instances, and a launch
     * from one blocks the others briefly.
     */
    private static long lastClickTime = 0;

    public TouchScrollHelper(Context context) {
        L.e("onTouch2");
        mContext = context;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
        mGestureDetector = new GestureDetectorCompat(mContext, this);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        L.e("onTouch7");
        // Returning true on down is what lets the detector go on to report scroll events for the
        // same gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        L.e("onTouch3");
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        L.e("onTouch99");
        return;
    }

    // a left swipe opens the settings screen, at most once per CLICK_TIME
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        L.e("onTouch6");
        L.e("onTouch:motionEvent.getX():" + motionEvent.getX());
        L.e("onTouch:motionEvent1.getX():" + motionEvent1.getX());
        L.e("onTouch:Math.abs(v):" + Math.abs(v));
        long currentTime = System.currentTimeMillis();
        // It needs the finger to be more than 50 px left of where it went down, and the latest
        // step, distanceX, to be larger than 5 px. For example, a drag from x 300 to x 200 with a
        // 12 px step passes.
        if (motionEvent.getX() - motionEvent1.getX() > 50 && Math.abs(v) > 5) {
            L.e("onTouch4");
            // A second qualifying scroll within 500 ms of the last launch returns false and starts
            // nothing.
            if (currentTime - lastClickTime < CLICK_TIME) {
                return false;
            }
            lastClickTime = currentTime;
            Intent intent = new Intent(mContext, SettingInfoActivity.class);
            mContext.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onShowPress(MotionEvent event) {
        L.e("onTouch8");
        return;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event){
        L.e("onTouch9");
        return false;
    }
}
