/*
 * Debounces clicks globally: isFastClick returns true within 500 ms (uptimeMillis) of the last
 * accepted call.
 */
package com.quavador.companionapp.sdk.util;

import android.os.SystemClock;
import android.util.Log;

public class ClickUtil {
    private static final String TAG = "ClickUtil";

    private static long lastClickTime = 0;
    private static final long FAST_CLICK_TIME = 500;

    public static boolean isFastClick() {
        boolean result = false;
        long currentTime = SystemClock.uptimeMillis();
        if (currentTime - lastClickTime < FAST_CLICK_TIME) {
            result = true;
            Log.e(TAG, "isFastClick");
        } else {
            // Only accepted clicks restart the window, so rapid repeats don't extend it.
            lastClickTime = currentTime;
        }
        return result;
    }
}
