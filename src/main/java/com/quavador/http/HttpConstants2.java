/*
 * Holds fixed build constants for this library: the debug flag, the package id, build type,
 * channel and version.
 */
package com.quavador.http;

public final class HttpConstants2 {

    public final static boolean DEBUG = false;

    public final static String LIBRARY_PACKAGE = "com.quavador.libnet";

    public final static String BUILD_TYPE = "release";

    public final static String CHANNEL = "comm";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";
}
