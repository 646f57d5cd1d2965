/*
 * Wraps a focusable PopupWindow in a builder. setSize and setView only store settings, build
 * creates the window from them, and showAtLocation and dissmiss act on it. build must run before
 * showAtLocation, because the window is null until then. setOnDismissListener works before or
 * after build, since the dismiss hook reads mListener only when the window closes.
 */
package com.quavador.companionapp.module.home.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 底部弹窗: a PopupWindow built with setSize/setView/build, told of its dismissal through OnListener.
 */
public class CustomPopWindow {

    public interface OnListener {
        void OnDismissListener();
    }

    private final Context mContext;
    private int mWidth;
    private int mHeight;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private OnListener mListener;

    public CustomPopWindow(Context context) {
        mContext = context;
    }

    public CustomPopWindow setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public CustomPopWindow setView(View view) {
        mContentView = view;
        return this;
    }

    public CustomPopWindow build() {
        // Width and height are 0 if setSize was never called. The last argument makes the window
        // focusable.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
        // A fully transparent background drawable, together with outside-touchable, lets a tap
        // outside the content dismiss the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.OnDismissListener();
                }
            }
        });
        return this;
    }

    public void setOnDismissListener(OnListener listener) {
        mListener = listener;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        // Does nothing before build or when the window isn't showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
