/*
 * Builds a non-cancelable dialog with a 96dp picture above a spinner. builderCircle must run
 * before show or unShow, because without a dialog both do nothing. The back key never closes the
 * dialog; releasing it calls the BackListener, which can call unShow.
 */
package com.quavador.companionapp.module.commonui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

/**
 * A modal progress circle with the device's picture, shown while a device is being connected;
 * the back key tells the listener.
 */
public class CustomProgressBar {

    public interface BackListener {
        void onBackListener();
    }

    private final Context mContext;
    private final BackListener mBackListener;
    /**
     * Null until builderCircle runs. Each builderCircle call makes a new Dialog and keeps only the
     * latest one.
     */
    private Dialog mDialog;

    public CustomProgressBar(Context context, BackListener backListener) {
        mContext = context;
        mBackListener = backListener;
    }

    public CustomProgressBar builderCircle(String imageUrl) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 96dp in pixels, truncated; at density 2.75 this is 264px.
        int size = (int) (96 * mContext.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(mContext);
        // A null or empty URL leaves the picture blank, but it keeps its square space.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(mContext.getApplicationContext()).load(imageUrl).into(image);
        }
        root.addView(image, new LinearLayout.LayoutParams(size, size));
        root.addView(new ProgressBar(mContext));
        mDialog = new Dialog(mContext);
        mDialog.setContentView(root);
        // Not cancelable, so neither the back key nor a tap outside dismisses it; only unShow
        // does.
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Only the key release calls the listener, so one press gives one call. Returning true
            // consumes the event.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP) {
                if (mBackListener != null) {
                    mBackListener.onBackListener();
                }
                return true;
            }
            return false;
        });
        return this;
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void unShow() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
