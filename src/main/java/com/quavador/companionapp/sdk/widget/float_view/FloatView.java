/*
 * Draws a round 'TV' button and turns raw touch events into drag, tap, double tap and long-press
 * close, reporting each to the FloatViewListener. A drag moves the view by translation only. Taps
 * are told apart by the time since the last undragged release, and the mMoved flag set while
 * dragging suppresses both taps and close. defaultLayoutParams() gives the size and bottom-end
 * position used when the button is added to a FrameLayout.
 */
package com.quavador.companionapp.sdk.widget.float_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A round button floating over the screen: it can be dragged, a tap opens what the listener
 * decides, a double tap is reported, and a long press closes it.
 */
public class FloatView extends TextView implements IFloatView {
    private static final long DOUBLE_TAP_MS = 300;
    private FloatViewListener mListener;
    private float mDownX, mDownY, mStartX, mStartY;
    private boolean mMoved;
    private long mLastTapTime;
    private final int mTouchSlop;

    public FloatView(Context context) {
        super(context);
        // The platform touch slop is the distance a finger may drift before the touch counts as a
        // drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#CC1E88E5"));
        setBackground(bg);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setText("TV");
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The mMoved check keeps a long press that turned into a drag from closing the
                // button.
                if (!mMoved && mListener != null) {
                    mListener.onClose();
                }
                return true;
            }
        });
    }

    @Override
    public void setFloatViewListener(FloatViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // is translated during the drag.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = getTranslationX();
                mStartY = getTranslationY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Once past the slop, mMoved stays true, so the view keeps following the finger
                // even if it comes back near the start.
                if (mMoved || Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mMoved = true;
                    setTranslationX(mStartX + dx);
                    setTranslationY(mStartY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    long now = event.getEventTime();
                    // Event times are in milliseconds. A second release 250 ms after the first
                    // counts as a double tap; one after 400 ms is a new single tap. The first tap
                    // of a pair has already reported onClick.
                    if (now - mLastTapTime < DOUBLE_TAP_MS) {
                        // Resetting to 0 keeps a third quick tap from forming another double tap
                        // with the second.
                        mLastTapTime = 0;
                        if (mListener != null) {
                            mListener.onDoubleClick();
                        }
                    } else {
                        mLastTapTime = now;
                        if (mListener != null) {
                            mListener.onClick();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The superclass still sees every event so that long-click detection runs. Returning true
        // keeps the move and up events coming.
        super.onTouchEvent(event);
        return true;
    }

    FrameLayout.LayoutParams defaultLayoutParams() {
        // Sizes are in dp scaled by density: at density 2 the button is 112 px square, the margins
        // 48 px and the bottom margin 192 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        int margin = (int) (24 * getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin * 4);
        return lp;
    }
}
