// Stand-in for the engine SDK (DUILite): local TTS settings.
package com.quavador.export.config;

import org.json.JSONObject;

public class AILocalTTSConfig {
    public final JSONObject json = new JSONObject();

    public void setFrontBinResource(String frontBinResource) {
        try {
            json.put("frontBinResource", frontBinResource);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setDictResource(String dictResource) {
        try {
            json.put("dictResource", dictResource);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setEnableOptimization(boolean enableOptimization) {
        try {
            json.put("enableOptimization", enableOptimization);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setUseCache(boolean useCache) {
        try {
            json.put("useCache", useCache);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void addSpeakerResource(String speakerResource) {
        try {
            json.accumulate("speakers", speakerResource);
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
