package com.quavador.xb;

/**
 * Log-line helpers of the engine adapters.
 */
public class StringUtils {

    public static StringBuilder startBuilder(String first) {
        return new StringBuilder(first);
    }
}
