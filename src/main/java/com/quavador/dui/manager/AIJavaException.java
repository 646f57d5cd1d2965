package com.quavador.dui.manager;

import android.util.Log;

/**
 * Reports exceptions the SDK catches and carries on from.
 */
public class AIJavaException {

    public static final String TAG = "dds-Exception";

    public static void printException(Throwable e) {
        Log.e(TAG, "caught: " + e, e);
    }

    /**
     * For exceptions raised on worker threads; they are reported the same way.
     */
    public static void postException(Throwable e) {
        printException(e);
    }
}
