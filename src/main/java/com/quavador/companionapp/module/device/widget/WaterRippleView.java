/*
 * Draws three filled circles that grow from the view's centre and fade, redrawing about every 16
 * ms while running. start records the start time and asks for a draw; each onDraw derives every
 * ring's progress from the elapsed time and schedules the next frame. stop makes onDraw return
 * early, which ends the loop.
 */
package com.quavador.companionapp.module.device.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow from the centre and fade out while a search runs (start/stop).
 */
public class WaterRippleView extends View {
    private static final int RING_COUNT = 3;
    private static final long PERIOD = 2400;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private long mStartTime;

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#3F8CFF"));
    }

    public void start() {
        mRunning = true;
        mStartTime = System.currentTimeMillis();
        invalidate();
    }

    public void stop() {
        mRunning = false;
        invalidate();
    }

    public boolean isStarting() {
        return mRunning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The largest radius reaches the nearer edge of the view.
        float maxRadius = Math.min(cx, cy);
        long elapsed = System.currentTimeMillis() - mStartTime;
        for (int i = 0; i < RING_COUNT; i++) {
            // Rings are offset by a third of the 2400 ms period: at elapsed 0 the fractions are 0,
            // 1/3 and 2/3, so the second ring has radius maxRadius / 3 and alpha 255 × 2/3 × 0.5 =
            // 85.
            float fraction = ((elapsed + i * PERIOD / RING_COUNT) % PERIOD) / (float) PERIOD;
            mPaint.setAlpha((int) (255 * (1 - fraction) * 0.5f));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
        }
        postInvalidateDelayed(16);
    }
}
