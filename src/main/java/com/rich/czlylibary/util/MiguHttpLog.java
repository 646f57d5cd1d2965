/*
 * Writes debug messages under one fixed tag, only while DebugConfig.debug is set, and drops them
 * otherwise.
 */
package com.rich.czlylibary.util;

import android.util.Log;

import com.rich.czlylibary.manager.DebugConfig;

public class MiguHttpLog {
    private static final String TAG = "MiguHttp";

    public static void d(String msg) {
        if (DebugConfig.debug) {
            Log.d(TAG, msg);
        }
    }
}
