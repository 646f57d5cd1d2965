/*
 * Wraps a PopupWindow in a builder. setView supplies the content, and build creates a full-width,
 * wrap-height, focusable window. Only after build do showAtLocation and dissmiss act; before it,
 * both do nothing. The dismiss callback reads mListener when the window closes, so
 * setOnDismissListener works whether it is called before or after build.
 */
package com.selbelia.companionapp.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉弹窗：setView(...).build() 后用 showAtLocation 显示，点击外部关闭
 */
public class CustomPopWindow {
    private final Context mContext;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private OnListener mListener;

    public interface OnListener {
        void OnDismissListener();
    }

    public CustomPopWindow(Context context) {
        mContext = context;
    }

    public CustomPopWindow setView(View view) {
        mContentView = view;
        return this;
    }

    public CustomPopWindow build() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set together with outside touchability so that a tap outside the window
        // closes it, which in turn fires the dismiss listener.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> {
            if (mListener != null) {
                mListener.OnDismissListener();
            }
        });
        return this;
    }

    public void setOnDismissListener(OnListener listener) {
        mListener = listener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A window that is already showing is not shown again.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
