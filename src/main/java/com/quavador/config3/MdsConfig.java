/*
 * Adds a resource path and a channel count to the shared settings and serializes just those two,
 * leaving out the inherited fields.
 */
package com.quavador.config3;

import org.json.JSONException;
import org.json.JSONObject;

public class MdsConfig extends BaseConfig {
    public int channels;
    public String resBinPath;

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("resBinPath", resBinPath);
            // Channels is a primitive int, so this key is always written, as 0 when never set.
            json.put("channels", channels);
        } catch (JSONException e) {
            // A failed put is printed, and whatever was added before it is still returned.
            e.printStackTrace();
        }
        return json;
    }

    public int getChannels() {
        return channels;
    }

    public String getResBinPath() {
        return resBinPath;
    }

    @Override
    public String toString() {
        return "LocalMdsConfig{" +
                "resBinPath='" + resBinPath + '\'' +
                ", channels=" + channels +
                '}';
    }
}
