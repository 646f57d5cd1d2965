/*
 * Fixed build metadata for the SDK: package name, build variant, debug switch, version name and
 * code, and channel.
 */
package com.quavador.bootloader;

public final class SdkConstants {
    public static final String PACKAGE_NAME = "com.quavador.dui.dds";
    public static final String BUILD_VARIANT = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "2.0.0.1";
    public static final int VERSION_CODE = 1;
    public static final String CHANNEL = "comm";
}
