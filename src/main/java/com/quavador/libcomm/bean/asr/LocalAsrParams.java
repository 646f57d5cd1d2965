/*
 * Keeps the start parameters in the JSONObject it extends, so callers can pass the object on as
 * JSON, and the typed accessors only read or write its keys.
 */
package com.quavador.libcomm.bean.asr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start parameters of one local recognition, kept as JSON.
 */
public class LocalAsrParams extends JSONObject {

    /**
     * Swallows JSONException; a null value removes the key, so setExpandFnPath(null) clears it.
     */
    private void set(String key, Object value) {
        try {
            put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public String getDelimiter() {
        // Missing delimiter gives "", missing expandFnPath gives null.
        return optString("delimiter", "");
    }

    public String getExpandFnPath() {
        return optString("expandFnPath", null);
    }

    public void setExpandFnPath(String expandFnPath) {
        set("expandFnPath", expandFnPath);
    }

    public void setUseConf(boolean useConf) {
        set("useConf", useConf);
    }

    public boolean isUseFrameSplit() {
        // False when the key is missing or its value is not a boolean or "true"/"false".
        return optBoolean("useFrameSplit");
    }

    public void setUseFrameSplit(boolean useFrameSplit) {
        set("useFrameSplit", useFrameSplit);
    }
}
