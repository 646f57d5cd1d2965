/*
 * Converts dp to pixels with the context's display density, rounding to the nearest pixel by
 * adding 0.5 before the cast, and reports the display's width and height in pixels.
 */
package com.quavador.companionapp.module.commonui.Utils;

import android.content.Context;

/**
 * Screen size and dp to pixels.
 */
public class ScreenUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
