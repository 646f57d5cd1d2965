// Stand-in for the engine SDK (DUILite): single-mic wakeup settings.
package com.quavador.export.config;

import org.json.JSONObject;

public class AIWakeupConfig {
    public final JSONObject json = new JSONObject();

    public void setWakeupResource(String wakeupResource) {
        try {
            json.put("wakeupResource", wakeupResource);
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
