package com.quavador.text;

import org.json.JSONObject;

/**
 * The daemon and auth side's name for the helpers in com.quavador.util.StringUtils, with their
 * few extra forms.
 */
public class StringUtils extends com.quavador.util.StringUtils {

    public static StringBuilder label(String text) {
        return new StringBuilder(text);
    }

    public static void logBoolean(Object prefix, boolean value, String tag) {
        log(prefix, value, tag);
    }

    public static String formatField(JSONObject object, StringBuilder builder, String tag, String key) {
        return logAndOptString(object, builder, tag, key);
    }
}
