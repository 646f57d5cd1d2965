package com.quavador.companionapp.module.commonui.Utils;

import android.content.res.Resources;

/**
 * Sizes in pixels of the system's display.
 */
public class Util {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
