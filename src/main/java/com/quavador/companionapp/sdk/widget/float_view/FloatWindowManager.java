package com.quavador.companionapp.sdk.widget.float_view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one float window over an activity's content (added to its window's content frame, so
 * no overlay permission is needed) and removes it again.
 */
public class FloatWindowManager {
    private FloatView mFloatView;
    private int mType;

    public void showFloatWindow(Activity activity, int type) {
        dismissFloatWindow();
        mType = type;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) {
            return;
        }
        mFloatView = new FloatView(activity);
        content.addView(mFloatView, mFloatView.defaultLayoutParams());
    }

    public void dismissFloatWindow() {
        if (mFloatView != null && mFloatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
        mFloatView = null;
    }

    public IFloatView getFloatView() {
        return mFloatView;
    }

    public int getType() {
        return mType;
    }
}
