/*
 * Holds the application context statically. init must run before getContext, which otherwise
 * throws a NullPointerException with a message.
 */
package com.quavador.json;

import android.content.Context;

import java.util.Objects;

public final class AppContext {
    public static Context appContext;
    public static AppContext INSTANCE = new AppContext();

    public static AppContext init(Context ctx) {
        // Stores the application context, not the context passed in.
        appContext = ctx.getApplicationContext();
        return INSTANCE;
    }

    public static Context getContext() {
        return Objects.requireNonNull(appContext, "you should init first");
    }
}
