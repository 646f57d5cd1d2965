/*
 * Reads screen metrics from the default display and the status bar height from the platform
 * resources.
 */
package com.quavador.companionapp.sdk.widget.float_view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes for placing windows.
 */
public class SystemUtils {

    /**
     * @param includeNavigationBar whether the navigation bar's height counts (real size)
     */
    public static int getScreenHeight(Context context, boolean includeNavigationBar) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (includeNavigationBar) {
            // Real metrics include system decorations such as the navigation bar; plain metrics
            // give the app's usable area.
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimension is looked up by name; if the lookup finds nothing the id is 0 and
        // the height is reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
