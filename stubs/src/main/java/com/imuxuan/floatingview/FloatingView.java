/*
 * Stand-in for FloatingView (com.imuxuan.floatingview): one floating view for the whole app, added
 * once and moved into the content frame of whichever activity is attached.
 */
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView view;
    private FrameLayout container;
    private MagnetViewListener listener;

    public static FloatingView get() {
        return INSTANCE;
    }

    /** The view itself is made by the first attach, with the application's context. */
    public FloatingView add() {
        return this;
    }

    public FloatingView attach(Activity activity) {
        FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (parent == null || parent == container) {
            return this;
        }
        if (view == null) {
            view = new FloatingMagnetView(activity.getApplicationContext());
            ImageView icon = new ImageView(activity.getApplicationContext());
            // The icon is a platform drawable, not the library's own default image.
            icon.setImageResource(android.R.drawable.ic_btn_speak_now);
            view.addView(icon);
            view.setMagnetViewListener(listener);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        parent.addView(view, params);
        container = parent;
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (view != null && parent != null && view.getParent() == parent) {
            parent.removeView(view);
        }
        if (container == parent) {
            container = null;
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        if (view != null) {
            view.setMagnetViewListener(listener);
        }
        return this;
    }
}
