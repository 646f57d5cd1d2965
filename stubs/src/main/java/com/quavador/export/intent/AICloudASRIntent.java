// Stand-in for the engine SDK (DUILite): start options of a cloud recognition.
package com.quavador.export.intent;

import org.json.JSONObject;

public class AICloudASRIntent {
    public final JSONObject json = new JSONObject();

    public enum PCM_ENCODE_TYPE {
        OGG, WAV
    }

    public void setAudioType(PCM_ENCODE_TYPE audioType) {
        try {
            json.put("audioType", audioType);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setCloudVadEnable(boolean cloudVadEnable) {
        try {
            json.put("cloudVadEnable", cloudVadEnable);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setEnableNumberConvert(boolean enableNumberConvert) {
        try {
            json.put("enableNumberConvert", enableNumberConvert);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setEnablePunctuation(boolean enablePunctuation) {
        try {
            json.put("enablePunctuation", enablePunctuation);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setEnableSNTime(boolean enableSNTime) {
        try {
            json.put("enableSNTime", enableSNTime);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setNoSpeechTimeOut(int noSpeechTimeOut) {
        try {
            json.put("noSpeechTimeOut", noSpeechTimeOut);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setPauseTime(int pauseTime) {
        try {
            json.put("pauseTime", pauseTime);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setRealback(boolean realback) {
        try {
            json.put("realback", realback);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setResourceType(String resourceType) {
        try {
            json.put("resourceType", resourceType);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setUseCustomFeed(boolean useCustomFeed) {
        try {
            json.put("useCustomFeed", useCustomFeed);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setWaitingTimeout(int waitingTimeout) {
        try {
            json.put("waitingTimeout", waitingTimeout);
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
