/*
 * Joins text and values into strings or StringBuilders and logs them at debug level under a tag,
 * with no separator added between parts.
 */
package com.quavador.xb;

/**
 * Log-line helpers of the engine adapters.
 */
public class StringUtils {

    public static StringBuilder startBuilder(String first) {
        return new StringBuilder(first);
    }

    public static String join(String first, Object second) {
        return first + second;
    }

    public static StringBuilder joinBuilder(String first, Object second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static void logJoined(String prefix, Object value, String tag) {
        com.quavador.bus2.BusLog.debug(tag, prefix + value);
    }

    public static void logAppended(StringBuilder builder, int value, String tag) {
        // The int stays appended to the caller's builder after the line is logged.
        com.quavador.bus2.BusLog.debug(tag, builder.append(value).toString());
    }
}
