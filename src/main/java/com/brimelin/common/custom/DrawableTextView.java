/*
 * TextView that can show a drawable above its text, at the drawable's own size.
 */
package com.brimelin.common.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 上方带图片的TextView, the picture set when it has loaded
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopDrawable(Drawable drawable) {
        // Sets all four sides at once, so each call clears any left, right or bottom drawable;
        // passing null removes the top one.
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
