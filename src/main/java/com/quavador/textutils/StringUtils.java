package com.quavador.textutils;

/**
 * The asset helpers' name for the helpers in com.quavador.util.StringUtils, with their extra
 * forms.
 */
public class StringUtils extends com.quavador.util.StringUtils {

    /**
     * Appends both parts and returns the whole text.
     */
    public static String appendText(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }

    public static void logSize(Object prefix, long size, String tag) {
        log(prefix, size, tag);
    }
}
