// Stand-in for the engine SDK (DUILite): VoIP speech enhancement settings.
package com.quavador.export.config;

import org.json.JSONObject;

public class AILocalSevcConfig {
    public final JSONObject json = new JSONObject();

    public void setSspeBinResource(String sspeBinResource) {
        try {
            json.put("sspeBinResource", sspeBinResource);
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
