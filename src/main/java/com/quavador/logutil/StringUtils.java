/*
 * Logs at debug level a text joined with a value under a tag, either from a plain string or from a
 * builder that was started earlier.
 */
package com.quavador.logutil;

import com.quavador.bus2.BusLog;

/**
 * Log-line helpers of the wakeup engines.
 */
public class StringUtils {

    public static StringBuilder logPrefix(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Appends to the caller's builder, so reusing one builder adds each new value after the last.
     */
    public static void logValue(StringBuilder builder, Object value, String tag) {
        BusLog.debug(tag, builder.append(value).toString());
    }

    public static void logConcat(String text, Object value, String tag) {
        BusLog.debug(tag, text + value);
    }
}
