/*
 * Holds compile-time SDK settings: a debug switch that is off, the build type name, and the SDK
 * tag string.
 */
package com.quavador.config2;

public final class SdkConstants {

    /**
     * 是否处于调试状态
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * SDK TAG 标识
     */
    public static final String SDK_TAG = "ai.dui.sdk.core";

}
