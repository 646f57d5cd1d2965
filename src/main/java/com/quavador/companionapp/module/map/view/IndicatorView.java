/*
 * A custom View that draws one dot per page, centred horizontally, with the dot at mCurrent in one
 * colour and the rest in another. setIndicatorCount requests a new layout and a redraw.
 * setCurrentIndicator only redraws, because the measured height never depends on the index.
 */
package com.quavador.companionapp.module.map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 搜索结果分页的指示点：一页一个点，当前页高亮。
 */
public class IndicatorView extends View {
    private int mCount;
    private int mCurrent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotSize;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot diameter is 6dp converted to pixels, e.g. 18px at density 3.
        mDotSize = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setIndicatorCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int index) {
        mCurrent = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for three dot diameters plus vertical padding. The width takes the
        // parent's default size.
        int height = (int) (mDotSize * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float gap = mDotSize * 2;
        // Dots are spaced one diameter apart, so n dots span 2n-1 diameters. With n=3 and 18px
        // dots the row is 90px, and the first centre sits 9px in from the row's left edge.
        float total = mCount * mDotSize + (mCount - 1) * mDotSize;
        float x = (getWidth() - total) / 2 + mDotSize / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            // An index outside 0..mCount-1 leaves no dot highlighted.
            mPaint.setColor(i == mCurrent ? Color.parseColor("#FF2C7CF6") : Color.parseColor("#FFC8C8C8"));
            canvas.drawCircle(x + i * gap, y, mDotSize / 2, mPaint);
        }
    }
}
