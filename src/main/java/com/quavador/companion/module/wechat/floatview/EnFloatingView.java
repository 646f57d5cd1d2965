/*
 * Adds a single wrap-content ImageView to the draggable magnet button, so the button's look is
 * just the icon set through setIconImage.
 */
package com.quavador.companion.module.wechat.floatview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * 带图标的悬浮按钮
 */
public class EnFloatingView extends FloatingMagnetView {
    private final ImageView mIcon;

    public EnFloatingView(Context context) {
        // Passes null attrs, so this view can only be built in code.
        super(context, null);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIconImage(@DrawableRes int resId) {
        mIcon.setImageResource(resId);
    }
}
