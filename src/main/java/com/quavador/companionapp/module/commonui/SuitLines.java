/*
 * Draws one series as a line chart. feed copies the series into mUnits, and the setters change a
 * paint or a flag and then invalidate. onDraw rebuilds everything on each pass: it scales values
 * against the largest one, spaces points evenly across the width, and writes labels below the
 * plot. It then draws any grid and fill and finally the line. Nothing is drawn while the list is
 * empty.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.quavador.companionapp.module.commonui.Utils.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of one series (the week's reading minutes): points joined by a line, their
 * labels under the x axis, optional horizontal grid lines and a filled area under the line.
 */
public class SuitLines extends View {
    /**
     * The named values accepted by setLineStyle.
     */
    public static final int SOLID = 0;
    public static final int DASHED = 1;

    /**
     * getUnits returns this list itself. Changes made through it show only at the next redraw,
     * since nothing invalidates.
     */
    private final List<Unit> mUnits = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Takes the line colour at draw time, at low alpha.
     */
    private final Paint mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keeps the default stroke width, so grid lines are drawn as hairlines.
     */
    private final Paint mGridPaint = new Paint();
    private boolean mCoverLine;
    private boolean mShowYGrid;

    public SuitLines(Context context) {
        this(context, null);
    }

    public SuitLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * density);
        mLinePaint.setColor(0xFF2E7CF6);
        mCoverPaint.setStyle(Paint.Style.FILL);
        mHintPaint.setTextSize(11 * density);
        mHintPaint.setColor(0xFF9B9DA9);
        mHintPaint.setTextAlign(Paint.Align.CENTER);
        mGridPaint.setColor(0xFFE5E5E5);
    }

    public void setCoverLine(boolean coverLine) {
        mCoverLine = coverLine;
        invalidate();
    }

    public void setLineSize(float size) {
        mLinePaint.setStrokeWidth(size);
        invalidate();
    }

    public void setDefaultOneLineColor(int color) {
        mLinePaint.setColor(color);
        invalidate();
    }

    public void setHintColor(int color) {
        mHintPaint.setColor(color);
        invalidate();
    }

    public void setShowYGrid(boolean show) {
        mShowYGrid = show;
        invalidate();
    }

    /**
     * @param style SOLID or DASHED (any other value: a dashed line of that dash length in px)
     */
    public void setLineStyle(int style) {
        if (style == SOLID) {
            mLinePaint.setPathEffect(null);
        } else {
            // DASHED gives 10px dashes with 5px gaps. Another value, such as 6, gives 6px dashes
            // with 3px gaps.
            float dash = style == DASHED ? 10 : style;
            mLinePaint.setPathEffect(new android.graphics.DashPathEffect(new float[]{dash, dash / 2}, 0));
        }
        invalidate();
    }

    public void feed(List<Unit> units) {
        mUnits.clear();
        if (units != null) {
            mUnits.addAll(units);
        }
        invalidate();
    }

    public List<Unit> getUnits() {
        return mUnits;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mUnits.isEmpty()) {
            return;
        }
        // Room below the plot for labels, 1.6 times the text size. At density 2 the text is 22px,
        // so 35.2px is reserved.
        float textHeight = mHintPaint.getTextSize() * 1.6f;
        // Inset by the stroke width so a thick line at the extreme points is not clipped.
        float left = getPaddingLeft() + mLinePaint.getStrokeWidth();
        float right = getWidth() - getPaddingRight() - mLinePaint.getStrokeWidth();
        float top = getPaddingTop() + mLinePaint.getStrokeWidth();
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        float max = 0;
        for (Unit u : mUnits) {
            max = Math.max(max, u.getValue());
        }
        // The maximum is never below 1, which avoids division by zero. An all-zero series lies
        // flat on the bottom edge.
        if (max <= 0) {
            max = 1;
        }
        if (mShowYGrid) {
            // Five lines: top, bottom and the three quarter marks.
            for (int i = 0; i <= 4; i++) {
                float y = top + (bottom - top) * i / 4f;
                canvas.drawLine(left, y, right, y, mGridPaint);
            }
        }
        int n = mUnits.size();
        // Seven points across 600px give a step of 100px. A single point is placed in the centre.
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            float x = n > 1 ? left + step * i : (left + right) / 2;
            // Scaled against the maximum. With value 30, max 60, top 10 and bottom 210, the point
            // lands at y 110.
            float y = bottom - (bottom - top) * mUnits.get(i).getValue() / max;
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
            // The baseline is raised by the text descent so that descenders stay inside the view.
            canvas.drawText(String.valueOf(mUnits.get(i).getExtX()), x, getHeight() - getPaddingBottom() - mHintPaint.descent(), mHintPaint);
        }
        // Needs at least two points to enclose an area. The copy runs from the last point, at the
        // right edge, down to the bottom, back to the left, and closes at the first point.
        if (mCoverLine && n > 1) {
            Path cover = new Path(line);
            cover.lineTo(right, bottom);
            cover.lineTo(left, bottom);
            cover.close();
            mCoverPaint.setColor(mLinePaint.getColor());
            // Alpha is set after setColor because setColor also replaces the alpha. A value of 48
            // out of 255 is about 19%.
            mCoverPaint.setAlpha(48);
            canvas.drawPath(cover, mCoverPaint);
        }
        // The line is drawn last so it sits on top of the grid and the fill.
        canvas.drawPath(line, mLinePaint);
    }
}
