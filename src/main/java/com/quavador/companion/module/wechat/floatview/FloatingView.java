/*
 * Keeps one process-wide floating button and moves it between activities by adding it to each
 * one's content FrameLayout. Icon, layout params and listener are stored on the singleton and
 * pushed to the button whenever it exists, so they carry over after remove and a later add. The
 * container is held weakly: attach switches it and re-parents the view, and detach clears it. add
 * builds the view only when a container is set, so attach must come before add for the button to
 * appear.
 */
package com.quavador.companion.module.wechat.floatview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavador.companion.module.wechat.R;

import java.lang.ref.WeakReference;

/**
 * 语音对话的悬浮按钮：一个实例，跟随当前 Activity 挂到它的内容布局上
 */
public class FloatingView implements IFloatingView {
    /**
     * Volatile so the double-checked lock in get publishes a fully built instance.
     */
    private static volatile FloatingView sInstance;
    private EnFloatingView mEnFloatingView;
    private WeakReference<FrameLayout> mContainer;
    @DrawableRes
    private int mIconRes = R.drawable.float_view_icon;
    /**
     * Defaults to bottom-start placement with the margins set in getParams.
     */
    private ViewGroup.LayoutParams mLayoutParams = getParams();
    private MagnetViewListener mMagnetViewListener;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (sInstance == null) {
            synchronized (FloatingView.class) {
                if (sInstance == null) {
                    sInstance = new FloatingView();
                }
            }
        }
        return sInstance;
    }

    @Override
    public FloatingView add() {
        synchronized (this) {
            // Both the null check and the container check sit inside the lock, so two concurrent
            // add calls cannot build two buttons.
            if (mEnFloatingView == null && getContainer() != null) {
                ensureFloatingView(getContainer().getContext());
                addViewToWindow(mEnFloatingView);
            }
        }
        return this;
    }

    @Override
    public FloatingView remove() {
        if (mEnFloatingView != null) {
            // Removes the view from the stored container only while it is attached, then tells the
            // listener and drops the reference, so the next add builds a fresh button.
            if (ViewCompat.isAttachedToWindow(mEnFloatingView) && getContainer() != null) {
                getContainer().removeView(mEnFloatingView);
            }
            mEnFloatingView.onRemove();
            mEnFloatingView = null;
        }
        return this;
    }

    private void ensureFloatingView(Context context) {
        // Uses the application context, so the button holds no reference to the activity that
        // first attached it.
        mEnFloatingView = new EnFloatingView(context.getApplicationContext());
        mEnFloatingView.setLayoutParams(mLayoutParams);
        mEnFloatingView.setIconImage(mIconRes);
        mEnFloatingView.setMagnetViewListener(mMagnetViewListener);
    }

    @Override
    public FloatingView attach(Activity activity) {
        attach(getActivityRoot(activity));
        return this;
    }

    @Override
    public FloatingView attach(FrameLayout container) {
        if (container == null) {
            return this;
        }
        // The view is already in this container, so there is nothing to do.
        if (mEnFloatingView != null && mEnFloatingView.getParent() == container) {
            return this;
        }
        // Takes the view out of the old container before switching, so attaching to a new activity
        // moves the button rather than duplicating it.
        if (mEnFloatingView != null && getContainer() != null && mEnFloatingView.getParent() == getContainer()) {
            getContainer().removeView(mEnFloatingView);
        }
        mContainer = new WeakReference<>(container);
        if (mEnFloatingView != null) {
            addViewToWindow(mEnFloatingView);
        }
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        detach(getActivityRoot(activity));
        return this;
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        // Removes the view only when it is actually inside the given container, so detaching an
        // activity the button has already left leaves the button in place.
        if (mEnFloatingView != null && container != null && ViewCompat.isAttachedToWindow(mEnFloatingView)
                && mEnFloatingView.getParent() == container) {
            container.removeView(mEnFloatingView);
        }
        // Forgets the container only if it is the one being detached, so detaching an older
        // activity after a newer attach keeps the newer container.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public FloatingView icon(@DrawableRes int res) {
        mIconRes = res;
        if (mEnFloatingView != null) {
            mEnFloatingView.setIconImage(res);
        }
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public FloatingView listener(MagnetViewListener magnetViewListener) {
        mMagnetViewListener = magnetViewListener;
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    @Override
    public EnFloatingView getView() {
        return mEnFloatingView;
    }

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    private void addViewToWindow(EnFloatingView view) {
        FrameLayout container = getContainer();
        // Skips when there is no container or the view is already in it; any other parent is
        // removed first, since a view can have only one parent.
        if (container == null || view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    private static FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        // Keeps the existing top and right margins and sets left to 13 px, the same gap
        // FloatingMagnetView keeps after snapping, and bottom to 500 px.
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
        return params;
    }

    private static FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // android.R.id.content is the activity's content FrameLayout; a failed lookup or cast
            // is logged and yields null, which attach ignores.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
