/*
 * Rotates a rounded cover image by animating its rotation property from 0 to 360 degrees. One turn
 * takes 20 seconds at a steady rate and repeats without end. start and pause share one animator,
 * so pausing and then starting again continues from the paused angle. Detaching from the window
 * cancels the animation.
 */
package com.quavador.companionapp.module.home.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * 专辑封面: a round cover that turns while the track plays; pause() keeps its angle, start() goes on from it.
 */
public class AlbumAnimaView extends RoundRectImageView {

    private ObjectAnimator mAnimator;

    public AlbumAnimaView(Context context) {
        this(context, null);
    }

    public AlbumAnimaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        mAnimator.setDuration(20000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void start() {
        // A paused animator resumes at its angle. A fresh one starts only if it has never started
        // or was cancelled, so repeated start calls don't jump back to 0.
        if (mAnimator.isPaused()) {
            mAnimator.resume();
        } else if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void pause() {
        if (mAnimator.isRunning()) {
            mAnimator.pause();
        }
    }

    public boolean isAnimatorRuning() {
        // Excludes the paused state, in which the animator can still count as running.
        return mAnimator.isRunning() && !mAnimator.isPaused();
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this cancel, a later start() begins a new turn from 0 degrees.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
