/*
 * Handles touches itself to tell a tap from a drag. A press records the starting view and finger
 * positions. A move beyond the system touch slop drags the view, with its vertical position kept
 * inside the parent. The release either animates the view to the nearer side or reports a click to
 * the listener, and onRemove forwards a removal notice to the same listener.
 */
package com.quavador.companion.module.wechat.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮按钮，松手后吸附到左右两边中较近的一边
 */
public class FloatingMagnetView extends FrameLayout {
    /**
     * Gap in pixels kept between the button and the parent's left or right edge after snapping.
     */
    private static final int MARGIN_EDGE = 13;
    private float mOriginalRawX;
    private float mOriginalRawY;
    private float mOriginalX;
    private float mOriginalY;
    /**
     * Set once a drag passes the slop and stays set until the next press, so small movements later
     * in the same drag still move the view.
     */
    private boolean mMoved;
    private final int mTouchSlop;
    private MagnetViewListener mMagnetViewListener;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        mMagnetViewListener = magnetViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOriginalX = getX();
                mOriginalY = getY();
                mOriginalRawX = event.getRawX();
                mOriginalRawY = event.getRawY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the press point in screen coordinates, so the view
                // follows the finger even though the view itself is moving.
                float dx = event.getRawX() - mOriginalRawX;
                float dy = event.getRawY() - mOriginalRawY;
                if (mMoved || Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mMoved = true;
                    setX(mOriginalX + dx);
                    setY(clampY(mOriginalY + dy));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    moveToEdge();
                } else if (mMagnetViewListener != null) {
                    mMagnetViewListener.onClick(this);
                }
                break;
            default:
                break;
        }
        // Always consumes the event; without true on ACTION_DOWN, no MOVE or UP would arrive.
        return true;
    }

    private float clampY(float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return y;
        }
        // Keeps the top between 0 and the parent height minus the view's own height; for example,
        // a parent of 1000, a view of 100 and a y of 950 give 900.
        return Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
    }

    /**
     * 吸附到较近的一边
     */
    public void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        int screenWidth = parent.getWidth();
        // Compares the view's center to the parent's center; for example, with a width of 1080, a
        // 100 px view at x 400 has its center at 450, which is below 540, so it snaps to x 13;
        // otherwise it would snap to 1080 - 100 - 13 = 967.
        boolean left = getX() + getWidth() / 2f < screenWidth / 2f;
        float x = left ? MARGIN_EDGE : screenWidth - getWidth() - MARGIN_EDGE;
        animate().x(x).setDuration(200).start();
    }

    /**
     * 从父布局移除，并通知监听者
     */
    public void onRemove() {
        // Only notifies the listener; FloatingView.remove takes the view out of its container
        // before calling this.
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onRemove(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running snap animation once the view leaves the window.
        animate().cancel();
    }
}
