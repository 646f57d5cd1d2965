/*
 * Registers the Application with Utils, so helpers that call Utils.getApp stop throwing.
 */
package com.rich.czlylibary.utils;

import android.app.Application;

import com.rich.czlylibary.util.Utils;

public class AppInitializer {

    public static void init(Application application) {
        Utils.init(application);
    }
}
