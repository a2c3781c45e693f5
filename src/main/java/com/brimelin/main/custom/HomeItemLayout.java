/*
 * A RelativeLayout whose measured height always follows its width in a fixed 50:37 ratio, whatever
 * height its parent or the layout params ask for.
 */
package com.brimelin.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HomeItemLayout extends RelativeLayout {
    public HomeItemLayout(Context context) {
        super(context);
    }

    public HomeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // height is fixed to 50/37 of the width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored and EXACTLY forces the result. Integer division
        // truncates, so a width of 370 gives 500 and a width of 100 gives 135. An UNSPECIFIED
        // width spec usually reports size 0, which gives a height of 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec) * 50) / 37, MeasureSpec.EXACTLY));
    }
}
