/*
 * Draws three concentric circles that grow from the centre and fade out, repeating every 1.5 s
 * while running. onDraw derives each circle's phase from the time since start() and then asks for
 * the next animation frame, so drawing keeps going on its own. stop() clears the flag, the next
 * draw returns early, and no further frame is requested.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Expanding circles around the centre while something runs (talking to the TV); start() and
 * stop() switch the animation.
 */
public class WaterRippleView extends View {
    private static final long PERIOD_MS = 1500;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private long mStartTime;

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF2E7CF6);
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = System.currentTimeMillis() - mStartTime;
        for (int i = 0; i < 3; i++) {
            // The circles are a third of the period apart: at 600 ms elapsed the phases are 0.4,
            // 0.733 and 0.067, and each radius is maxRadius times its phase.
            float phase = ((elapsed + i * PERIOD_MS / 3) % PERIOD_MS) / (float) PERIOD_MS;
            // Alpha falls from 127 at phase 0 to 0 at phase 1, replacing the alpha of the paint
            // colour set in the constructor.
            mPaint.setAlpha((int) (255 * (1 - phase) * 0.5f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, mPaint);
        }
        postInvalidateOnAnimation();
    }
}
