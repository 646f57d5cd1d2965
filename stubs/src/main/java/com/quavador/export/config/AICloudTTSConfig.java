// Stand-in for the engine SDK (DUILite): cloud TTS settings.
package com.quavador.export.config;

import org.json.JSONObject;

public class AICloudTTSConfig {
    public final JSONObject json = new JSONObject();

    public void setUseCache(boolean useCache) {
        try {
            json.put("useCache", useCache);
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
