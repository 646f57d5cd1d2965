package com.quavador.companionapp.sdk.util;

import android.util.Log;

/**
 * Log wrapper of the SDK: debug and verbose lines are written only while logging is on
 * (Constant.IS_DEBUG); info, warnings and errors always.
 */
public class AILog {
    private static final String PREFIX = "AI-";

    private static boolean debugEnabled() {
        return Boolean.parseBoolean(com.quavador.companionapp.sdk.constant.Constant.IS_DEBUG);
    }

    public static void v(String tag, String msg) {
        if (debugEnabled()) {
            Log.v(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (debugEnabled()) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }
}
