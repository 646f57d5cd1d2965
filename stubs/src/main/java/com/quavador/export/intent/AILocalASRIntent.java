// Stand-in for the engine SDK (DUILite): start options of a local recognition.
package com.quavador.export.intent;

import org.json.JSONObject;

public class AILocalASRIntent {
    public final JSONObject json = new JSONObject();

    public void setDynamicList(java.util.List<String> dynamicList) {
        try {
            json.put("dynamicList", new org.json.JSONArray(dynamicList));
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setExpandFnPath(String expandFnPath) {
        try {
            json.put("expandFnPath", expandFnPath);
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

    public void setUseConf(boolean useConf) {
        try {
            json.put("useConf", useConf);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setUseCustomFeed(boolean useCustomFeed) {
        try {
            json.put("useCustomFeed", useCustomFeed);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setUseDelimiter(String useDelimiter) {
        try {
            json.put("useDelimiter", useDelimiter);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setUseFrameSplit(boolean useFrameSplit) {
        try {
            json.put("useFrameSplit", useFrameSplit);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setUsePinyin(boolean usePinyin) {
        try {
            json.put("usePinyin", usePinyin);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setUseXbnfRec(boolean useXbnfRec) {
        try {
            json.put("useXbnfRec", useXbnfRec);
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
