/*
 * Lays out a two-child row with the second child pinned to the right edge, and lets a horizontal
 * drag slide the first child left to reveal it. Once a move passes the touch slop,
 * onInterceptTouchEvent takes the gesture so the rest reaches onTouchEvent. onTouchEvent keeps the
 * content's translation between minus the menu width and zero, and on lift snaps it open past the
 * half-way mark or closed otherwise. The static sOpen holds the row opened last so closeMenu() can
 * close it from anywhere. open() calls closeMenu() before recording itself, so opening one row
 * closes the previous one.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * A list row whose first child is the content and whose second child is a menu (delete) shown
 * by swiping the content to the left. Only one row is open at a time; closeMenu() closes it.
 */
public class SwipeMenu extends FrameLayout {
    /**
     * Weak, so a detached or recycled row is not kept alive only because it was opened last; a
     * null field or a cleared referent means there is nothing to close.
     */
    private static WeakReference<SwipeMenu> sOpen;
    private float mDownX;
    private boolean mDragging;
    private final int mTouchSlop;

    public SwipeMenu(Context context) {
        this(context, null);
    }

    public SwipeMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void closeMenu() {
        SwipeMenu open = sOpen == null ? null : sOpen.get();
        if (open != null) {
            open.close();
        }
        sOpen = null;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int w = menu.getMeasuredWidth();
            // Places the menu in the row's own coordinates, flush right: a 400 px wide row with a
            // 120 px menu gets left 280, right 400 and the full height.
            menu.layout(right - left - w, 0, right - left, bottom - top);
        }
    }

    void close() {
        View c = content();
        if (c != null) {
            c.setTranslationX(0);
        }
    }

    private void open() {
        View c = content();
        if (c != null) {
            closeMenu();
            c.setTranslationX(-menuWidth());
            sOpen = new WeakReference<>(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View c = content();
        if (c == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamps the drag. With a 120 px menu, a dx of -200 becomes -120 and +30 becomes
                // 0, so the content never moves right and never moves past the menu.
                float dx = Math.min(0, Math.max(-menuWidth(), ev.getX() - mDownX));
                c.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at half the menu width: with 120 px, a translation of -70 opens and -50
                // closes. CANCEL takes the same path, so an interrupted drag still settles.
                if (c.getTranslationX() < -menuWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
