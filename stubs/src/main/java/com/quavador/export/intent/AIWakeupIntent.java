// Stand-in for the engine SDK (DUILite): start options of single-mic wakeup.
package com.quavador.export.intent;

import org.json.JSONObject;

public class AIWakeupIntent {
    public final JSONObject json = new JSONObject();

    public void setUseCustomFeed(boolean useCustomFeed) {
        try {
            json.put("useCustomFeed", useCustomFeed);
        } catch (org.json.JSONException ignored) {
        }
    }

    public String[] words = new String[0];
    public float[] thresholds = new float[0];
    public String[] dcheck;

    public void setWakeupWord(String[] words, float[] thresholds) {
        this.words = words;
        this.thresholds = thresholds;
        try {
            json.put("wakeupWord", new org.json.JSONArray(words));
            json.put("threshold", new org.json.JSONArray(thresholds));
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setDcheck(String[] dcheck) {
        this.dcheck = dcheck;
    }

    public void setThreshold2(float[] threshold2) {
        try {
            json.put("threshold2", threshold2 == null ? null : new org.json.JSONArray(threshold2));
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
