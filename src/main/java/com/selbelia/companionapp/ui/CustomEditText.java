/*
 * Edit text that treats a finger lift over its right compound drawable as a tap on that icon. It
 * reports the tap to the listener set through setRightPicOnclickListener instead of letting the
 * view handle that event.
 */
package com.selbelia.companionapp.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 输入框：点击右侧图标（如清除）时回调 RightPicOnclickListener
 */
public class CustomEditText extends AppCompatEditText {

    public interface RightPicOnclickListener {
        void rightPicClick();
    }

    private RightPicOnclickListener mRightPicOnclickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRightPicOnclickListener(RightPicOnclickListener listener) {
        mRightPicOnclickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable; the array order is left,
        // top, right, bottom.
        Drawable right = getCompoundDrawables()[2];
        // The hit zone runs from the icon's left edge to the view's right side: with width 600,
        // right padding 20 and a 48-wide icon, lifts at x ≥ 532 count. Only ACTION_UP is taken, so
        // the down event still reaches the superclass.
        if (right != null && mRightPicOnclickListener != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
            mRightPicOnclickListener.rightPicClick();
            // Consuming the lift stops the superclass from also acting on it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
