/*
 * Builds one-field JSON objects and writes log lines: logAppend appends a value to the caller's
 * builder and logs the whole text under a tag.
 */
package com.quavador.shortcut;

import com.quavador.bus2.BusLog;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON and log-line helpers of the VoIP node.
 */
public class Shortcuts {

    public static JSONObject jsonOf(String key, Object value) {
        JSONObject o = new JSONObject();
        try {
            o.put(key, value);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the object is returned without the
            // field.
            e.printStackTrace();
        }
        return o;
    }

    public static StringBuilder newBuilder(String first) {
        return new StringBuilder(first);
    }

    public static void logAppend(Object value, StringBuilder builder, String tag) {
        // The builder is changed in place, so a builder reused across calls keeps every earlier
        // value.
        BusLog.debug(tag, builder.append(value).toString());
    }

    public static void logAppend(StringBuilder builder, Object value, String tag) {
        BusLog.debug(tag, builder.append(value).toString());
    }
}
