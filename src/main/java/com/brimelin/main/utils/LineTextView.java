/*
 * Draws a red, anti-aliased line over a text view; the line is painted after the normal text, so
 * it sits on top of it.
 */
package com.brimelin.main.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.brimelin.main.R;

public class LineTextView extends AppCompatTextView {

    private Paint mLinePaint;
    private int mAngle = 360;
    private int mLineColor;

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//去锯齿画笔
        mLineColor = getResources().getColor(R.color.red);
        mLinePaint.setColor(mLineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The line runs from (height, 0) to (width, width); for example, a 200×50 view gets a line
        // from (50, 0) to (200, 200), which ends below the view's bottom edge.
        canvas.drawLine(height, 0, width, width, mLinePaint);
    }
}
