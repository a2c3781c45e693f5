/*
 * An AppBarLayout behavior that holds back the base class's stop handling while a fling is
 * running. onNestedFling raises isFlinging, and onStopNestedScroll skips the super call while the
 * flag is set. onNestedPreScroll clears the flag on the first non-touch pre-scroll, so later stops
 * go through to the base class again.
 */
package com.brimelin.main.custom;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class WhlBehavior extends AppBarLayout.Behavior {
    private boolean isFlinging = false;

    public WhlBehavior() {
        super();
    }

    /**
     * This (Context, AttributeSet) constructor is the one CoordinatorLayout uses when the behavior
     * is named in layout XML.
     */
    public WhlBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout,
                                   AppBarLayout child, View target, int type) {
        // A stop that arrives after a fling begins but before any non-touch pre-scroll is dropped,
        // so the base class's stop handling does not run for it.
        if (!isFlinging)
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // Super runs first so the app bar still consumes its share of dy before the flag is
        // updated.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy,
                consumed, type);
        // This is the only place the flag is cleared; if a fling produces no non-touch pre-scroll,
        // every later stop keeps being skipped.
        if (type == ViewCompat.TYPE_NON_TOUCH)
            isFlinging = false;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 AppBarLayout child, View target, float velocityX, float velocityY,
                                 boolean consumed) {
        // Set before delegating, so the flag is already up whatever the base class returns.
        isFlinging = true;
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
