/*
 * Writes text followed by a value as one debug line under a tag; logAppended also leaves the value
 * appended to the caller's builder.
 */
package com.quavador.strings;

import com.quavador.bus2.BusLog;

/**
 * Log-line helpers of the VAD proxy.
 */
public class StringUtils {

    public static StringBuilder builder(String first) {
        return new StringBuilder(first);
    }

    public static void logAppended(StringBuilder builder, Object value, String tag) {
        BusLog.debug(tag, builder.append(value).toString());
    }

    public static void logPair(String text, Object value, String tag) {
        // logPair and logMessage produce the same line, with no separator between text and value.
        BusLog.debug(tag, text + value);
    }

    public static void logMessage(String text, Object value, String tag) {
        BusLog.debug(tag, text + value);
    }
}
