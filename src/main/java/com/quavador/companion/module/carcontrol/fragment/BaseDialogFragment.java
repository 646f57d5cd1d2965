/*
 * Subclasses supply a layout and bind its views; the base inflates it in onCreateView, then in
 * onStart applies dim, size and gravity to the dialog window. Size and dim come from overridable
 * getters, position from setLocal, and onDismiss forwards each dismissal to the optional listener.
 */
package com.quavador.companion.module.carcontrol.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗基类：子类给出布局和绑定，这里负责显示位置、宽高、背景昏暗度、点击外部是否消失和消失回调
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private static final String TAG = "base_bottom_dialog";
    private static final float DEFAULT_DIM = 0.2f;

    /**
     * 弹窗在屏幕中的位置
     */
    public enum Local {
        TOP, CENTER, BOTTOM
    }

    /**
     * Bottom unless setLocal is called; the value is read in onStart, so setting it while the
     * dialog is showing takes effect only on the next start.
     */
    private Local mLocal = Local.BOTTOM;
    private OnDialogDismissListener mOnDialogDismissListener;

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public void setLocal(Local local) {
        mLocal = local;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // isCancel is read only here, when the view is created.
        getDialog().setCanceledOnTouchOutside(isCancel());
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Without a window, the default dialog attributes stay unchanged.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        // Non-positive sizes mean defaults: the base returns -1, so the dialog spans the width and
        // wraps its height; a subclass returning 600 gets 600 px.
        params.width = getWidth() > 0 ? getWidth() : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = getHeight() > 0 ? getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        switch (mLocal) {
            case TOP:
                params.gravity = Gravity.TOP;
                break;
            case CENTER:
                params.gravity = Gravity.CENTER;
                break;
            // BOTTOM lands here.
            default:
                params.gravity = Gravity.BOTTOM;
                break;
        }
        window.setAttributes(params);
    }

    /**
     * 点击外部是否消失
     */
    protected boolean isCancel() {
        return true;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return -1;
    }

    /**
     * Every subclass shares this tag unless it overrides the method, which matters when looking
     * the fragment up by tag.
     */
    public String getFragmentTag() {
        return TAG;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }

    /**
     * Allowing state loss lets the dialog close even after the host has saved its state.
     */
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        mOnDialogDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the framework's own handling, for each dismissal, whether by
        // dismissDialog, an outside tap or the framework.
        super.onDismiss(dialog);
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.onDismiss();
        }
    }
}
