// Stand-in for the engine SDK (DUILite): near-field wakeup settings.
package com.quavador.export.config;

import org.json.JSONObject;

public class NearWakeupConfig {
    public final JSONObject json = new JSONObject();

    public void setChannels(int channels) {
        try {
            json.put("channels", channels);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setDebounceWnd(int debounceWnd) {
        try {
            json.put("debounceWnd", debounceWnd);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setMdsResource(String mdsResource) {
        try {
            json.put("mdsResource", mdsResource);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setNegSelected(boolean negSelected) {
        try {
            json.put("negSelected", negSelected);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setServerName(String serverName) {
        try {
            json.put("serverName", serverName);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setWkpWnd(int wkpWnd) {
        try {
            json.put("wkpWnd", wkpWnd);
        } catch (org.json.JSONException ignored) {
        }
    }

    public String toMdsJson() {
        return json.toString();
    }

    public String toNetJson() {
        return json.toString();
    }

    public String get(String key) {
        return json.optString(key, null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
