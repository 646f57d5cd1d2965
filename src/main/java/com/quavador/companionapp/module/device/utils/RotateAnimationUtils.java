/*
 * Starts an endless, even-speed spin on the given view and stops it by clearing the view's
 * animation; both calls do nothing to a null view.
 */
package com.quavador.companionapp.module.device.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Spins a view (a loading icon) around its centre until stopped.
 */
public class RotateAnimationUtils {
    private final View mView;
    private RotateAnimation mAnimation;

    public RotateAnimationUtils(View view) {
        this.mView = view;
    }

    public void startRotateAnimation() {
        if (mView == null) {
            return;
        }
        // A pivot at 0.5 of the view's own width and height turns it about its centre, one full
        // turn every 1000 ms, repeated without end by a linear interpolator.
        mAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1000);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
        mView.startAnimation(mAnimation);
    }

    public void stopRotateAnimation() {
        if (mView != null) {
            // clearAnimation removes whatever animation the view is running, not only the one
            // started here.
            mView.clearAnimation();
        }
        mAnimation = null;
    }
}
