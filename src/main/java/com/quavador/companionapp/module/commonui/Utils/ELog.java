/*
 * Passes debug and error messages to android.util.Log, turning a null message into the text "null"
 * first.
 */
package com.quavador.companionapp.module.commonui.Utils;

import android.util.Log;

/**
 * Debug log of the UI modules.
 */
public class ELog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
