/*
 * Static helpers that read values out of org.json objects and convert loosely typed values,
 * returning null or a caller-supplied default instead of throwing. toJSONObject is the exception:
 * it lets parse errors through. Each helper checks its input for null before touching it.
 */
package com.quavador.audio2;

import com.quavador.bus2.BusLog;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CompatibleUtil {
    public static final String TAG = "CompatibleTool";

    /**
     * Same result as getStringSafe: null for a null object or a missing key.
     */
    public static String getString(JSONObject object, String key) {
        return getStringSafe(object, key);
    }

    public static String toStringOrNull(Object object) {
        if (object == null) {
            return null;
        } else if (object instanceof String) {
            return (String) object;
        } else if (object instanceof byte[]) {
            // Decodes with the platform default charset, so bytes that are not text may not
            // round-trip.
            return new String((byte[]) object);
        }
        return String.valueOf(object);
    }

    public static int getIntOrDefault(JSONObject object, String key, int d) {
        if (object == null) {
            return d;
        }

        int result = d;
        try {
            // getInt throws for a missing key or a value that cannot be read as an int; the
            // exception is logged and d is returned.
            result = object.getInt(key);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return result;
    }

    public static boolean getBooleanOrDefault(JSONObject object, String key, boolean d) {
        if (object == null) {
            return d;
        }

        boolean result = d;
        try {
            result = object.getBoolean(key);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return result;
    }

    @SuppressWarnings({"TypeParameterUnusedInFormals", "unchecked"})
    public static <T> T castTo(Object object, Class<T> cls) {
        if (object == null) {
            return null;
        } else if (cls.isInstance(object)) {
            return (T) object;
        } else if (object instanceof String) {
            // A String that is not already a cls is treated as JSON text and parsed into cls by
            // JsonHelper.
            return JsonHelper.getInstance().fromJson((String) object, cls);
        } else {
            BusLog.errorRaw(TAG, "NO HAPPENED, object type not as expected: " + object);
        }
        return null;
    }


    public static String getStringSafe(JSONObject object, String key) {
        if (object == null) {
            return null;
        }

        String result = null;
        try {
            // get throws for a missing key, which leaves result null; any value that is present,
            // including a number, comes back through toString.
            result = object.get(key).toString();
        } catch (JSONException ignored) {
        }
        return result;
    }


    public static JSONObject toJSONObject(Object object) throws JSONException {
        if (object == null) {
            return null;
        } else if (object instanceof JSONObject) {
            return (JSONObject) object;
        } else if (object instanceof String) {
            // Malformed JSON text throws JSONException to the caller, while any other input type
            // yields null.
            return new JSONObject((String) object);
        }
        return null;
    }
}
