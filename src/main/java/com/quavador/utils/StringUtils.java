/*
 * Adds settings-side names to the inherited util helpers, mostly by calling them: the getters log
 * and then read a JSON field, the JSON forms build one- or two-field objects, and the builder
 * forms start or extend a StringBuilder.
 */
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
        // With the object {"a":"x"} and key "a", logs the builder's text plus the object and
        // returns "x"; a missing key gives "".
        return logAndOptString(object, builder, tag, key);
    }

    public static String logAndGetString(JSONObject object, StringBuilder builder, String tag, String key) {
        return logAndOptString(object, builder, tag, key);
    }

    public static StringBuilder concatToBuilder(Object first, Object second, Object third) {
        // Calls the inherited three-argument concatBuilder; the two-argument overload below
        // belongs to this class.
        return concatBuilder(first, second, third);
    }

    public static JSONObject toJsonPair(String key1, Object value1, String key2, Object value2) {
        return mapOf(key1, value1, key2, value2);
    }

    public static JSONObject toJson(String key, Object value) {
        return singleValue(key, value);
    }

    public static com.quavador.common.JsonUtil.JsonBuilder builderOf(String key1, Object value1, String key2, Object value2) {
        return pairs(key1, value1, key2, value2);
    }

    public static JSONObject jsonObjectOf(String key1, Object value1, String key2, Object value2) {
        return mapOf(key1, value1, key2, value2);
    }

    public static String appendToString(StringBuilder builder, Object value, Object suffix) {
        // The builder keeps both appended values after the call.
        return builder.append(value).append(suffix).toString();
    }

    public static StringBuilder concatBuilder(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void logErrorConcat(Object prefix, Object value, String tag) {
        // Error level, producing the same line as the inherited logError.
        com.quavador.bus2.BusLog.errorRaw(tag, String.valueOf(prefix) + value);
    }
}
