package com.quavador.companionapp.module.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 头部可滚动的布局: its first child is a header that scrolls away (up to the header's height less
 * the top offset) before the inner scrollable view scrolls; scrolled down again once the inner
 * view is back at its top. Tells OnScrollListener of each position and direction.
 */
public class HeaderScrollView extends LinearLayout {

    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);

        void onDirection(int direction);
    }

    private final HeaderScrollHelper mHelper = new HeaderScrollHelper();
    private OnScrollListener mListener;
    private boolean mScroll = true;
    private int mTopOffset;
    private int mMaxY;
    private float mLastY;

    public HeaderScrollView(Context context) {
        this(context, null);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        mHelper.setCurrentScrollableContainer(container);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    /** false keeps the header where it is. */
    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    /** dp of the header that stays visible when fully scrolled. */
    public void setTopOffset(int topOffsetDp) {
        mTopOffset = (int) (topOffsetDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        mMaxY = header == null ? 0 : Math.max(0, header.getMeasuredHeight() - mTopOffset);
        if (getChildCount() > 1) {
            // the content below the header fills the whole height, so it shows fully once the header is gone
            int h = MeasureSpec.getSize(heightMeasureSpec) - mTopOffset;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    (header == null ? 0 : header.getMeasuredHeight()) + Math.max(h, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - ev.getY();
                if (dy > 0 && getScrollY() < mMaxY) {
                    return true;
                }
                if (dy < 0 && getScrollY() > 0 && mHelper.isTop()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScroll) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - ev.getY();
                mLastY = ev.getY();
                if (mListener != null && dy != 0) {
                    mListener.onDirection(dy > 0 ? DIRECTION_UP : DIRECTION_DOWN);
                }
                scrollBy(0, (int) dy);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int target = Math.max(0, Math.min(y, mMaxY));
        super.scrollTo(x, target);
        if (mListener != null) {
            mListener.onScroll(target, mMaxY);
        }
    }
}
