// Stand-in for the engine SDK (DUILite): ASR post-processing (gender/age) settings.
package com.quavador.export.config;

import org.json.JSONObject;

public class AILocalAsrppConfig {
    public final JSONObject json = new JSONObject();

    public void setAsrppResource(String asrppResource) {
        try {
            json.put("asrppResource", asrppResource);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setVadEnable(boolean vadEnable) {
        try {
            json.put("vadEnable", vadEnable);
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
