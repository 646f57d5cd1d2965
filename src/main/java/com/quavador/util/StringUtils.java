package com.quavador.util;

import com.quavador.bus2.BusLog;

/**
 * String building and logging helpers shared by the SDK's nodes.
 */
public class StringUtils {

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Logs prefix + value at debug level.
     */
    public static void logPrefixed(String prefix, String value, String tag) {
        BusLog.debug(tag, prefix + value);
    }

    /**
     * Logs value + suffix at debug level.
     */
    public static void logSuffixed(String value, String suffix, String tag) {
        BusLog.debug(tag, value + suffix);
    }
}
