package com.quavador.utils;

import org.json.JSONObject;

/**
 * The settings side's name for the helpers in com.quavador.util.StringUtils, with their extra
 * forms.
 */
public class StringUtils extends com.quavador.util.StringUtils {

    public static StringBuilder prefix(String text) {
        return new StringBuilder(text);
    }

    /**
     * Logs the builder with the object appended, then returns object[key].
     */
    public static String getString(JSONObject object, StringBuilder builder, String tag, String key) {
        return logAndOptString(object, builder, tag, key);
    }
}
