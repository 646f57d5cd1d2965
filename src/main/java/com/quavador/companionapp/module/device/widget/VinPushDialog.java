/*
 * Shows a progress dialog that pairs a tip text with a Lottie animation. Views are looked up in
 * onCreate, which Dialog runs on the first show(), so showPushLoading and showPushFinish only work
 * after the dialog has been shown. The loading animation loops until the dialog is cancelled; the
 * finish animation plays once and then cancels the dialog itself. Every cancel goes through one
 * listener, which pauses the animation and then notifies the caller's OnTouchOutsideListener.
 */
package com.quavador.companionapp.module.device.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quavador.companionapp.module.device.R;

public class VinPushDialog extends Dialog {
    private static final String TAG = "VinPushDialog";

    LottieAnimationView mLottieAnimationView;
    TextView mTvTips;

    private OnTouchOutsideListener mListener;

    /**
     * Only stored and handed back through isDel(); nothing in this dialog changes its behaviour
     * based on it.
     */
    boolean mIsDel = false;

    public VinPushDialog(@NonNull Context context, boolean isDel, OnTouchOutsideListener listener) {
        super(context, R.style.VinPushDialog);
        mListener = listener;
        mIsDel = isDel;
    }

    /**
     * @return true if this dialog is for deletion.
     */
    public boolean isDel() {
        return mIsDel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vin_push_dialog);

        // These fields stay null until onCreate runs, so calling a show method before the dialog
        // is shown would fail.
        mLottieAnimationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        mTvTips = (TextView) findViewById(R.id.tv_tips);

        // An outside touch cancels the dialog, so it reaches the same cancel listener that the
        // finish animation triggers.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TAG, "onCancel");
                // Stops the looping loading animation, which would otherwise keep running.
                mLottieAnimationView.pauseAnimation();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    public void showPushLoading(String tips) {
        Log.d(TAG, "showPushLoading tips = " + tips);
        mTvTips.setText(tips);

        mLottieAnimationView.setAnimation("vin_publish_loading_old.json");
        // INFINITE keeps the loading animation looping until the cancel listener pauses it.
        mLottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        mLottieAnimationView.playAnimation();
    }

    public void showPushFinish(String tips) {
        Log.d(TAG, "[showPushFinish] tips = " + tips);
        mTvTips.setText(tips);

        mLottieAnimationView.setAnimation("vin_publish_finish_old.json");
        // A repeat count of 0 plays the animation exactly once, so onAnimationEnd fires and can
        // close the dialog.
        mLottieAnimationView.setRepeatCount(0);
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, "[showPushFinish] onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(TAG, "[showPushFinish] onAnimationEnd");
                // cancel() is used rather than dismiss() so that the cancel listener runs and the
                // caller is notified.
                VinPushDialog.this.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d(TAG, "[showPushFinish] onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mLottieAnimationView.playAnimation();
    }

    /**
     * Despite its name, this listener is called on every cancel, including outside touches and the
     * end of the finish animation.
     */
    public interface OnTouchOutsideListener {
        void onCancel();
    }
}
