// Stand-in for the engine SDK (DUILite): options of one cloud synthesis.
package com.quavador.export.intent;

import org.json.JSONObject;

public class AICloudTTSIntent {
    public final JSONObject json = new JSONObject();

    public void setAudioType(String audioType) {
        try {
            json.put("audioType", audioType);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setMp3Quality(String mp3Quality) {
        try {
            json.put("mp3Quality", mp3Quality);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setRealBack(int realBack) {
        try {
            json.put("realBack", realBack);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setSaveAudioPath(String saveAudioPath) {
        try {
            json.put("saveAudioPath", saveAudioPath);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setServer(String server) {
        try {
            json.put("server", server);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setSpeaker(String speaker) {
        try {
            json.put("speaker", speaker);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setSpeed(String speed) {
        try {
            json.put("speed", speed);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setTextType(String textType) {
        try {
            json.put("textType", textType);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setVolume(String volume) {
        try {
            json.put("volume", volume);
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
