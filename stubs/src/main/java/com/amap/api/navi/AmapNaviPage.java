/*
 * Stand-in for AMap (com.amap.api): opens the route screen (AmapRouteActivity, or the app's subclass of it) for the parameters
 * and callback given, and closes it.
 */
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviParams params;
    private INaviInfoCallback callback;
    private WeakReference<AmapRouteActivity> current = new WeakReference<>(null);

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback,
                                  Class<? extends AmapRouteActivity> activityClass) {
        this.params = params;
        this.callback = callback;
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Closes the open route screen, which ends its navigation. */
    public void exitRouteActivity() {
        AmapRouteActivity activity = current.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    AmapNaviParams getParams() {
        return params;
    }

    INaviInfoCallback getCallback() {
        return callback;
    }

    void setCurrent(AmapRouteActivity activity) {
        current = new WeakReference<>(activity);
    }
}
