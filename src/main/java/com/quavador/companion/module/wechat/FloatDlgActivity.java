/*
 * Base activity that hosts a floating magnet view and one bottom-sheet dialog fragment, always
 * looked up by the tag "DDSBottomSheetDialog". The floating view is attached in onStart and
 * detached in onStop, but only while the shared enable flag is true. This activity is its listener
 * only between onResume and onPause. The show and close methods reuse an existing fragment when
 * one is found and create one only while the fragment manager can still commit. Before state is
 * saved, the fragment is removed so it is never restored.
 */
package com.quavador.companion.module.wechat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quavador.companion.module.wechat.core.LiveState;
import com.quavador.companion.module.wechat.dialog.DDSBottomSheetDialogFragment;
import com.quavador.companion.module.wechat.floatview.FloatingMagnetView;
import com.quavador.companion.module.wechat.floatview.FloatingView;
import com.quavador.companion.module.wechat.floatview.MagnetViewListener;
import com.quavador.companion.module.wechat.widget.SpeechWidget;
import com.quavador.companion.module.wechat.widget.TextInputWidget;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.util.AILog;

/**
 * 带有浮动窗口的Dialog页面
 */
public abstract class FloatDlgActivity<P extends BasePresenter> extends BaseActivity<P> implements MagnetViewListener {
    private static final String TAG = "FloatDlgActivity";
    /**
     * fm is assigned in onCreate, and every dialog method uses it, so none of them may be called
     * before onCreate.
     */
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm = getSupportFragmentManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag's value can be null before anything has been posted. Null is treated the same
        // as false, and the view is then not attached.
        if (LiveState.getWechatAppEnable().getValue() != null && LiveState.getWechatAppEnable().getValue()) {
             FloatingView.get().attach(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (LiveState.getWechatAppEnable().getValue() != null && LiveState.getWechatAppEnable().getValue()) {
            FloatingView.get().detach(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The dialog is removed with commitNowAllowingStateLoss right before state is saved, so it
        // is not recreated after a configuration change or process restore.
        Fragment fragment = fm.findFragmentByTag("DDSBottomSheetDialog");
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While resumed, this activity receives the floating view's onRemove and onClick
        // callbacks. Clearing the listener in onPause keeps a paused activity from receiving them.
        FloatingView.get().add().listener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatingView.get().add().listener(null);
    }

    /**
     * 展示输入文本
     *
     * @param txt 输入文本
     */
    public void showInputText(String txt) {
        // Views already in the sheet are cleared first, so the text input widget replaces them
        // instead of piling up below them.
        DDSBottomSheetDialogFragment fragment = (DDSBottomSheetDialogFragment) fm.findFragmentByTag("DDSBottomSheetDialog");
        if (fragment != null) {
          fragment.removeAllViews();
        }
        DlgDmData.get().setStatusListening();
        showWidget(new TextInputWidget(txt, true));
    }

    /**
     * 展示控件
     *
     * @param widget 富媒体控件
     */
    public void showWidget(SpeechWidget widget) {
        // A null widget is ignored, with no dialog created and no status change.
        if (widget == null) {
            return;
        }

        DDSBottomSheetDialogFragment fragment = (DDSBottomSheetDialogFragment) fm.findFragmentByTag("DDSBottomSheetDialog");
        if (fragment != null) {
            fragment.showWidget(widget);
        } else {
            // show() would throw after onSaveInstanceState. In that case the widget is dropped and
            // only an error is logged.
            if (!fm.isStateSaved()) {
                DDSBottomSheetDialogFragment.getInstance().
                        setWidget(widget).show(fm, "DDSBottomSheetDialog");
                DlgDmData.get().setStatusListening();
            } else {
                AILog.e(TAG, "showWidget: Can not perform this action after onSaveInstanceState");
            }
        }
    }

    public void showStatus(int type) {
        DDSBottomSheetDialogFragment fragment = (DDSBottomSheetDialogFragment) fm.findFragmentByTag("DDSBottomSheetDialog");
        // A status is only forwarded while the dialog is actually showing. Otherwise the call does
        // nothing.
        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
            fragment.showStatus(type);
        }
    }

    /**
     * 关闭dialog
     */
    public void closeDialog() {
        DDSBottomSheetDialogFragment fragment = (DDSBottomSheetDialogFragment) fm.findFragmentByTag("DDSBottomSheetDialog");
        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
            fragment.dismiss();
        }
    }

    /**
     * Both floating view callbacks are empty here, so a removal or a tap has no effect in this
     * base class.
     */
    @Override
    public void onRemove(FloatingMagnetView magnetView) {

    }

    @Override
    public void onClick(FloatingMagnetView magnetView) {

    }
}
