package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator: a line at the bottom under the current title's
 * text (MODE_WRAP_CONTENT, widened by the x offset on each side), sliding as the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * This is the only mode constant, and setMode ignores its argument, so the line always spans
     * the text; the real indicator also has MODE_MATCH_EDGE and MODE_EXACTLY.
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private float mXOffset;
    private float mLineHeight;
    private float mRoundRadius;
    private List<RectF> mBounds;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** Only MODE_WRAP_CONTENT is used: the line spans the title's text. */
    public void setMode(int mode) {
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the real indicator blends between its colours as the
        // pager scrolls.
        mPaint.setColor(colors[0]);
    }

    @Override
    public void onPositionDataProvide(List<RectF> titleBounds) {
        mBounds = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBounds == null || mBounds.isEmpty()) {
            return;
        }
        int last = mBounds.size() - 1;
        RectF current = mBounds.get(Math.max(0, Math.min(mPosition, last)));
        RectF next = mBounds.get(Math.max(0, Math.min(mPosition + 1, last)));
        mLineRect.left = current.left + (next.left - current.left) * mPositionOffset - mXOffset;
        mLineRect.right = current.right + (next.right - current.right) * mPositionOffset + mXOffset;
        mLineRect.bottom = getHeight();
        mLineRect.top = mLineRect.bottom - mLineHeight;
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
