/*
 * Stand-in for FloatingView (com.imuxuan.floatingview): a small view that can be dragged and, when
 * let go, moves to the nearer side of its parent; a tap without a drag is reported as a click.
 */
package com.imuxuan.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {

    private MagnetViewListener listener;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragged;
    private final int touchSlop;

    public FloatingMagnetView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    setX(startX + dx);
                    setY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    moveToEdge();
                } else if (listener != null) {
                    listener.onClick(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Sticks to the left or right side of the parent, whichever is nearer, inside its height. */
    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float toX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        float toY = Math.max(0, Math.min(getY(), parent.getHeight() - getHeight()));
        animate().x(toX).y(toY).setDuration(200).start();
    }
}
