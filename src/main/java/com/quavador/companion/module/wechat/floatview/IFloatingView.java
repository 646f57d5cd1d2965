/*
 * Contract for placing a floating view on screen, either on an Activity or directly on a
 * FrameLayout, with icon, layout and listener setters that return FloatingView so calls can be
 * chained.
 */
package com.quavador.companion.module.wechat.floatview;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IFloatingView {
    /**
     * 添加到界面
     */
    FloatingView add();

    /**
     * 从界面移除
     */
    FloatingView remove();

    FloatingView attach(Activity activity);

    FloatingView detach(Activity activity);

    FloatingView attach(FrameLayout parent);

    FloatingView detach(FrameLayout parent);

    FloatingView icon(@DrawableRes int res);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingView listener(MagnetViewListener magnetViewListener);

    EnFloatingView getView();

}
