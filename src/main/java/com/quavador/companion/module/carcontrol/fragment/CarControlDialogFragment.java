/*
 * Builds a dialog fragment whose layout, size, background dim, tag and outside-touch behaviour are
 * set through chained setters on an instance obtained from create, and then displayed with show().
 * The overridden getters (getLayoutRes, getWidth, getHeight, getDimAmount, isCancel,
 * getFragmentTag) each return the value a setter last wrote, or the initial value. The inflated
 * content is handed to an optional ViewListener in bindView, where callers wire up views and
 * events. Five of the settings go into the saved-state bundle and are read back in onCreate, while
 * the fragment manager used by show() lives only in a field.
 */
package com.quavador.companion.module.carcontrol.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class CarControlDialogFragment extends BaseDialogFragment {
    /**
     * Bundle keys used by onSaveInstanceState and onCreate; a renamed key must be changed in both
     * places or the restore reads a default.
     */
    private static final String KEY_LAYOUT_RES = "bottom_layout_res";
    private static final String KEY_HEIGHT = "bottom_height";
    private static final String KEY_WIDTH = "bottom_width";
    private static final String KEY_DIM = "bottom_dim";
    private static final String KEY_CANCEL_OUTSIDE = "bottom_cancel_outside";

    /**
     * Set only through setViewListener; bindView does nothing while it is null.
     */
    private ViewListener mViewListener;
    /**
     * 页面布局
     */
    @LayoutRes
    private int mLayoutRes;
    /**
     * 背景昏暗度
     */
    private float mDimAmount = super.getDimAmount();
    /**
     * 宽度
     */
    private int mWidth = super.getWidth();
    /**
     * 高度
     */
    private int mHeight = super.getHeight();
    /**
     * 外部是否可点击
     */
    private boolean mIsCancelOutside = false;

    /**
     * fragment管理者
     */
    private FragmentManager mFragmentManager;
    /**
     * Fragment的tag
     */
    private String mTag = super.getFragmentTag();

    /**
     * 创建CarControlDialogFragment
     *
     * @param fragmentManager fragment管理者
     * @return CarControlDialogFragment
     */
    public static CarControlDialogFragment create(FragmentManager fragmentManager) {
        // The manager is stored here so that show() can be called later without arguments.
        final CarControlDialogFragment dialogFragment = new CarControlDialogFragment();
        dialogFragment.setFragmentManager(fragmentManager);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLocal(Local.CENTER);
        super.onCreate(savedInstanceState);
        // Only layout, width, height, dim and cancel-outside are restored. Tag, view listener and
        // fragment manager fall back to their initial values after recreation, so the listener is
        // null and the manager is null.
        if (null != savedInstanceState) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            // Width falls back to its current field value when the key is absent, while the other
            // reads fall back to 0, 0f or false.
            mWidth = savedInstanceState.getInt(KEY_WIDTH, mWidth);
            mHeight = savedInstanceState.getInt(KEY_HEIGHT);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the same five values that onCreate reads back, under the same keys.
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putInt(KEY_HEIGHT, mHeight);
        outState.putInt(KEY_WIDTH, mWidth);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void bindView(View v) {
        // With no listener set, the inflated view is left without bindings.
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
    }

    /**
     * 外部是否可点击
     */
    @Override
    protected boolean isCancel() {
        // Defaults to false until setCancelOutside changes it.
        return mIsCancelOutside;
    }

    /**
     * @return -布局文件
     */
    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    public CarControlDialogFragment setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        return this;
    }

    public CarControlDialogFragment setViewListener(ViewListener viewListener) {
        this.mViewListener = viewListener;
        return this;
    }

    /**
     * @param layoutRes 页面
     * @return CarControlDialogFragment
     */
    public CarControlDialogFragment setLayoutRes(@LayoutRes int layoutRes) {
        this.mLayoutRes = layoutRes;
        return this;
    }

    /**
     * @param cancelOutside 点击外部区域是否消失
     * @return CarControlDialogFragment
     */
    public CarControlDialogFragment setCancelOutside(boolean cancelOutside) {
        this.mIsCancelOutside = cancelOutside;
        return this;
    }

    /**
     * Replaces the tag returned by getFragmentTag, which otherwise keeps the value
     * super.getFragmentTag() gave when the instance was built.
     */
    public CarControlDialogFragment setTag(String tag) {
        this.mTag = tag;
        return this;
    }

    /**
     * Callback that receives the inflated page view so the caller can find its child views and
     * attach listeners.
     */
    public interface ViewListener {
        /**
         * 绑定view和事件
         *
         * @param v 页面view
         */
        void bindView(View v);
    }

    /**
     * 设置背景昏暗度
     *
     * @param dimAmount 系数
     * @return CarControlDialogFragment
     */
    public CarControlDialogFragment setDimAmount(float dimAmount) {
        this.mDimAmount = dimAmount;
        return this;
    }

    /**
     * 设置宽度
     *
     * @param width 宽度
     * @return CarControlDialogFragment
     */
    public CarControlDialogFragment setWidth(int width) {
        this.mWidth = width;
        return this;
    }

    /**
     * 设置高度
     *
     * @param height 高度
     */
    public CarControlDialogFragment setHeight(int height) {
        this.mHeight = height;
        return this;
    }

    /**
     * @return 灰度深浅
     */
    @Override
    public float getDimAmount() {
        // The field starts at super.getDimAmount(), read through super at construction, so an
        // unset value matches the base class default.
        return mDimAmount;
    }

    /**
     * @return 宽度
     */
    @Override
    public int getWidth() {
        // Like the dim amount, this starts from the base value read through super when the
        // instance is built.
        return mWidth;
    }

    /**
     * @return 高度
     */
    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public String getFragmentTag() {
        return mTag;
    }

    /**
     * Uses the manager passed to create or setFragmentManager, so one of them must be called
     * before this.
     */
    public BaseDialogFragment show() {
        show(mFragmentManager);
        return this;
    }

    /**
     * Public entry point that delegates to the base dismissDialog.
     */
    public void dismissDialogFragment() {
        dismissDialog();
    }
}
