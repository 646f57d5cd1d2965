package com.quavador.diagnostic;

import android.content.Context;

/**
 * Process-wide engine settings that the module configs read.
 */
public class GlobalConfig2 {
    public static Context context;
}
