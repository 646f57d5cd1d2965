/*
 * Keeps the process-wide Application that other helpers fetch through getApp; init must run before
 * any such call, and a later init replaces the stored instance.
 */
package com.rich.czlylibary.util;

import android.app.Application;

public class Utils {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApp() {
        if (sApplication == null) {
            throw new NullPointerException("u should init first");
        }
        return sApplication;
    }
}
