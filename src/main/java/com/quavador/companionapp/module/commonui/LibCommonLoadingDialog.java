/*
 * Shows a looping Lottie loading animation with a tip text, with every show and hide guarded
 * against a finishing or destroyed Activity. showLoading calls show() before touching any view,
 * because onCreate (run by the first show) finds the animation and tip views and installs the
 * back-key and dismiss listeners. The back key is always consumed: it dismisses the dialog when it
 * can and then notifies the Callback. Every dismissal pauses the animation through onDismiss.
 */
package com.quavador.companionapp.module.commonui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public class LibCommonLoadingDialog extends Dialog implements DialogInterface.OnDismissListener {
    private static final String TAG = "LibCommonLoadingDialog";
    private LottieAnimationView mLottieAnimationView;
    private TextView mTvTips;
    private boolean mCanceledOnTouchOutside = false;
    /**
     * Cancel flags are recorded by the overridden setters below, and onCreate passes them in
     * again.
     */
    private boolean mCancelable = true;
    private Callback mCallback;
    private String mTips;
    private Activity activity;

    public LibCommonLoadingDialog(@NonNull Activity context, Callback callback) {
        super(context, R.style.LoadingDialogStyle);
        this.mCallback = callback;
        activity = context;
    }

    public LibCommonLoadingDialog(@NonNull Activity context, Callback callback, String msg) {
        super(context, R.style.LoadingDialogStyle);
        this.mCallback = callback;
        activity = context;
        this.mTips = msg;
    }

    @Override
    public void setCancelable(boolean flag) {
        this.mCancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean flag) {
        this.mCanceledOnTouchOutside = flag;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dialog_common_loading);
        mLottieAnimationView = findViewById(R.id.lottieAnimationView);
        mTvTips = findViewById(R.id.tv_tips);
        setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        setCancelable(mCancelable);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for back stops the default cancel handling; the callback runs
                // even when the Activity is gone and nothing was dismissed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                    if (mCallback != null) {
                        mCallback.onBackKeyPressed();
                    }
                    return true;
                }
                return false;
            }
        });
        // Registers this instance, so onDismiss runs however the dialog closes.
        setOnDismissListener(this);
    }

    public void showLoading() {
        Log.d(TAG, " showLoading");
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (!isShowing()) {
                show();
                // Tip text falls back to the default loading string when none was given.
                if (!TextUtils.isEmpty(mTips)) {
                    mTvTips.setText(mTips);
                } else {
                    mTvTips.setText(R.string.lib_loading);
                }
                mLottieAnimationView.setAnimation("general_loading.json");
                mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                mLottieAnimationView.playAnimation();
            }
        }
    }

    public void hideLoading() {
        Log.d(TAG, "hideLoading");
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (isShowing()) {
                dismiss();
            }
        }

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
        // Pauses rather than cancels, so the next showLoading can set the asset again and restart
        // the loop.
        mLottieAnimationView.pauseAnimation();
    }

    /**
     * Loading对话框的回调函数
     */
    public interface Callback {
        void onBackKeyPressed();
    }
}
