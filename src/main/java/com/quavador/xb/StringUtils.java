package com.quavador.xb;

/**
 * Log-line helpers of the engine adapters.
 */
public class StringUtils {

    public static StringBuilder startBuilder(String first) {
        return new StringBuilder(first);
    }

    public static void logAppended(StringBuilder builder, int value, String tag) {
        com.quavador.bus2.BusLog.debug(tag, builder.append(value).toString());
    }
}
