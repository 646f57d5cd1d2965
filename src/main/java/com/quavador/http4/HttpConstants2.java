/*
 * Fixed logging and build settings, with debug output switched off.
 */
package com.quavador.http4;

public final class HttpConstants2 {
    public static final String LOG_TAG = "ai.dui.sdk.http";
    /** 开启调试开关 */
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
