// Stand-in for the engine SDK (DUILite): start options of signal processing and wakeup.
package com.quavador.export.intent;

import org.json.JSONObject;

public class AILocalSignalAndWakeupIntent {
    public final JSONObject json = new JSONObject();

    public void setAutoSetDriveMode(boolean autoSetDriveMode) {
        try {
            json.put("autoSetDriveMode", autoSetDriveMode);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setUseCustomFeed(boolean useCustomFeed) {
        try {
            json.put("useCustomFeed", useCustomFeed);
        } catch (org.json.JSONException ignored) {
        }
    }

    public Object get(String key) {
        return json.opt(key);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
