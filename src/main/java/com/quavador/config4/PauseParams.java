/*
 * Holds a single pause-duration value (default 300) and serialises it as a one-entry JSON object
 * under "pauseTime". The enabled flag is kept alongside it but is never written into the JSON.
 */
package com.quavador.config4;

import com.quavador.audio.JsonUtils;

import org.json.JSONObject;

/**
 * 配置开启关闭停顿时间的参数
 */

public class PauseParams extends AsrConfig {
    public static final String PAUSE_TIME_KEY = "pauseTime";
    public int pauseMillis = 300;
    public boolean enabled = true;
    public JSONObject json;

    /**
     * Each instance starts with the inherited upload-audio flag off.
     */
    public PauseParams() {
        setUploadAudio(false);
    }

    public int getPauseMillis() {
        return pauseMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPauseMillis(int pauseMillis) {
        this.pauseMillis = pauseMillis;
    }

    @Override
    public JSONObject toJson() {
        // A new object is built on every call and also stored in the public json field, so that
        // field holds the result of the most recent toJson or toString call.
        json = new JSONObject();
        JsonUtils.put(json, PAUSE_TIME_KEY, pauseMillis);//停顿的参数
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    @Override
    public PauseParams clone() throws CloneNotSupportedException {
        return (PauseParams) super.clone();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
