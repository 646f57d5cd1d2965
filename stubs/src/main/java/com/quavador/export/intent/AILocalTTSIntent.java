// Stand-in for the engine SDK (DUILite): options of one local synthesis.
package com.quavador.export.intent;

import org.json.JSONObject;

public class AILocalTTSIntent {
    public final JSONObject json = new JSONObject();

    public void setSpeed(float speed) {
        try {
            json.put("speed", speed);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setUseSSML(boolean useSSML) {
        try {
            json.put("useSSML", useSSML);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setVolume(int volume) {
        try {
            json.put("volume", volume);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void switchToSpeaker(String speakerResource) {
        try {
            json.put("speaker", speakerResource);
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
