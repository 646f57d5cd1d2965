// Stand-in for the engine SDK (DUILite): cloud ASR settings.
package com.quavador.export.config;

import org.json.JSONObject;

public class AICloudASRConfig {
    public final JSONObject json = new JSONObject();

    public void setLocalVadEnable(boolean localVadEnable) {
        try {
            json.put("localVadEnable", localVadEnable);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setVadResource(String vadResource) {
        try {
            json.put("vadResource", vadResource);
        } catch (org.json.JSONException ignored) {
        }
    }

    public String get(String key) {
        return json.optString(key, null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
