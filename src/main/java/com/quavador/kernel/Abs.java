/*
 * Holds a native core handle and a started flag for subclasses. checkCore and checkStarted only
 * read these fields, log an error naming the caller's tag, and return false when the handle is 0
 * or started is unset.
 */
package com.quavador.kernel;

import android.util.Log;

public abstract class Abs {
    public static boolean isInitialized;
    public final String tag = "Opus";
    public long coreHandle = 0;
    public boolean started = false;

    public boolean checkCore(String tag) {
        if (coreHandle == 0) {
            Log.e("Opus", "core is null when call " + tag);
            return false;
        }
        return true;
    }

    public boolean checkStarted(String tag) {
        if (!started) {
            Log.e("Opus", "must call realStart before call " + tag);
        }
        return started;
    }
}
