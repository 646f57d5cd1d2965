/*
 * Lays out a row's first child at full width with the remaining children side by side to its
 * right, then reveals them by scrolling the row horizontally between 0 and the sum of their
 * widths. OnSwipeItemTouchListener, registered on a RecyclerView, picks the row under ACTION_DOWN
 * and closes the other rows. It claims the gesture once a drag is mostly horizontal and beyond the
 * touch slop, feeds moves to moveBy and snaps with settle on release. The scroll offset is the
 * only open or closed state.
 */
package com.quavador.companionapp.module.device.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children are a menu laid out to the
 * right of it; a left swipe (through OnSwipeItemTouchListener on the RecyclerView) shows the menu.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row takes the full width offered; only the content child is forced to it, while menu
        // children measure at their natural width through UNSPECIFIED.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidthSpec = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, heightMeasureSpec);
            // The height is the tallest child, which resolveSize then fits to the parent's
            // constraint.
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child spans the row's full height; menu children start at x = content width,
            // outside the visible area until the row scrolls.
            child.layout(left, 0, left + child.getMeasuredWidth(), getHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Width of the menu children.
     */
    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            // Uses measured widths, so it means something only after a measure pass; with just the
            // content child it is 0 and the row cannot open.
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    void moveBy(int dx) {
        // Positive dx opens the row. The result is clamped to [0, menu width]: with a 200 px menu,
        // scroll 150 and dx 80 give 200.
        int x = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(x, 0);
    }

    void settle() {
        // Snaps to the nearer end: with a 200 px menu, a scroll of 101 opens fully and 100 closes.
        scrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0, 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    /**
     * Closes every open row of the list.
     */
    public static void closeAllItems(RecyclerView recyclerView) {
        // Only rows currently attached as RecyclerView children are closed.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof SwipeItemLayout) {
                ((SwipeItemLayout) child).close();
            }
        }
    }

    /**
     * Turns horizontal drags over a SwipeItemLayout row into swipes of that row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int mTouchSlop;
        private SwipeItemLayout mTarget;
        private float mDownX;
        private float mLastX;
        private float mDownY;
        private boolean mDragging;

        /**
         * The touch slop is the system's minimum distance before a movement counts as a drag.
         */
        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // A touch outside any SwipeItemLayout leaves mTarget null, which turns off
                    // dragging and onTouchEvent for the whole gesture.
                    mTarget = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    mDownX = mLastX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    // A touch elsewhere closes the rows left open.
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        View other = rv.getChildAt(i);
                        if (other != mTarget && other instanceof SwipeItemLayout) {
                            ((SwipeItemLayout) other).close();
                        }
                    }
                    // Not intercepting DOWN lets the row's own children still get taps.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts only when the horizontal distance from DOWN exceeds both the
                    // slop and the vertical distance, so vertical list scrolling still works;
                    // returning true makes the RecyclerView send the rest of the gesture to
                    // onTouchEvent.
                    if (mTarget != null && Math.abs(e.getX() - mDownX) > mTouchSlop
                            && Math.abs(e.getX() - mDownX) > Math.abs(e.getY() - mDownY)) {
                        mDragging = true;
                    }
                    return mDragging;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mTarget == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left gives a positive dx, which opens the menu. mLastX was
                    // last set at DOWN, so the first move here applies the whole distance covered
                    // during the slop, and each later move applies only its own step.
                    mTarget.moveBy((int) (mLastX - e.getX()));
                    mLastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release or cancel the row snaps open or closed.
                    mTarget.settle();
                    mDragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
