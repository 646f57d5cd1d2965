// Stand-in for the engine SDK (DUILite): start options of ASR post-processing.
package com.quavador.export.intent;

import org.json.JSONObject;

public class AILocalAsrppIntent {
    public final JSONObject json = new JSONObject();

    public void setMaxSpeechTimeS(int maxSpeechTimeS) {
        try {
            json.put("maxSpeechTimeS", maxSpeechTimeS);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setNoSpeechTimeOut(int noSpeechTimeOut) {
        try {
            json.put("noSpeechTimeOut", noSpeechTimeOut);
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
