package com.quavador.common;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static JsonBuilder newBuilder() {
        return new JsonBuilder();
    }

    /**
     * <p>Parses the text snippet json into a JSONObject if possible, otherwise returns null.</p>
     * <p>
     * <p>
     * <p>Caller is responsible for confirming the result type is as expected.</p>
     *
     * @param text The string to be parsed
     * @return the resulting JSONObject
     */
    public static JSONObject parseObject(String text) {
        // Null or empty text returns null without parsing. Malformed text also returns null after
        // printing the stack trace, so callers must null-check.
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * <p>Parses the text snippet json into a JSONArray if possible, otherwise returns null.</p>
     * <p>
     * <p>
     * <p>Caller is responsible for confirming the result type is as expected.</p>
     *
     * @param text The string to be parsed
     * @return the resulting JSONArray
     */
    public static JSONArray parseArray(String text) {
        // Follows the same null rules as parseObject. Text holding an object rather than an array
        // also yields null.
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONArray(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static final String TAG = "AI-JSONObjectUtil";

    /**
     * A null jsonObject throws NullPointerException. A JSONException, such as one from a null key
     * or a NaN or infinite number, is only logged, and the unchanged object is returned.
     */
    public static JSONObject putValue(JSONObject jsonObject, String key, Object object) {
        try {
            jsonObject.put(key, object);

        } catch (JSONException e) {
            Log.d(TAG, "put failed : name = " + key + " ; value + " + object);
        }
        return jsonObject;
    }

    public static class JsonBuilder {

        /**
         * Public and returned as-is by build, so puts made after build still change the built
         * object.
         */
        public JSONObject json;

        public JsonBuilder() {
            json = new JSONObject();
        }

        public JsonBuilder put(String name, Object value) {
            // Null values are skipped so the key stays absent. With org.json, putting null would
            // remove an existing key instead.
            if (value == null) {
                return this;
            }
            try {
                json.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public JSONObject build() {
            return json;
        }
    }
}
