/*
 * Draws a filled oval whose color shows the dialogue state, and pulses the view's alpha while
 * listening or speaking. Each public toX method funnels into setState, which recolors the shape,
 * cancels any running pulse and starts a new one when asked; destroy stops the pulse and restores
 * full opacity.
 */
package com.quavador.companion.module.wechat.avatar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 对话状态头像：空闲、聆听、识别、播报四种状态，颜色不同，聆听与播报时呼吸动画
 */
public class AvatarView extends AppCompatImageView {
    private static final int COLOR_IDLE = 0xFF9B9DA9;
    private static final int COLOR_LISTEN = 0xFF2E7CF6;
    private static final int COLOR_RECOGNIZE = 0xFF3480A5;
    private static final int COLOR_SPEAK = 0xFF2AAE67;

    private final GradientDrawable mShape = new GradientDrawable();
    private ObjectAnimator mAnimator;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShape.setShape(GradientDrawable.OVAL);
        setImageDrawable(mShape);
        // Starts in the idle color at full opacity; the oval drawable is the image content, so its
        // color is what the user sees.
        toIdle();
    }

    public void toIdle() {
        setState(COLOR_IDLE, false);
    }

    public void toListen() {
        setState(COLOR_LISTEN, true);
    }

    public void toRecognize() {
        setState(COLOR_RECOGNIZE, false);
    }

    public void toSpeak() {
        setState(COLOR_SPEAK, true);
    }

    private void setState(int color, boolean breathe) {
        mShape.setColor(color);
        // Cancelling first keeps at most one animator running, so switching from listen to speak
        // does not stack two pulses.
        stopAnimation();
        if (breathe) {
            // Alpha goes from 1 to 0.5 over 600 ms and then reverses, repeating forever, so one
            // full breath takes 1.2 s.
            mAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f);
            mAnimator.setDuration(600);
            mAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.start();
        }
        invalidate();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Alpha is reset because cancel leaves it wherever the pulse stopped, for example at 0.7.
        setAlpha(1f);
    }

    public void destroy() {
        stopAnimation();
    }
}
