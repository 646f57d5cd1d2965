// Stand-in for the engine SDK (DUILite): local ASR settings.
package com.quavador.export.config;

import org.json.JSONObject;

public class AILocalASRConfig {
    public final JSONObject json = new JSONObject();

    public void setAcousticResources(String acousticResources) {
        try {
            json.put("acousticResources", acousticResources);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setNetbinResource(String netbinResource) {
        try {
            json.put("netbinResource", netbinResource);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setVadEnable(boolean vadEnable) {
        try {
            json.put("vadEnable", vadEnable);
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
