/*
 * Adds a resource path and serializes it through JsonUtil, keeping the last built JSON object in a
 * public field.
 */
package com.quavador.config3;

import android.text.TextUtils;

import com.quavador.common.JsonUtil;

import org.json.JSONObject;

public class ResourceJsonConfig extends BaseConfig{
    public static final String RES_BIN_PATH = "resBinPath";
    public String resBinPath;
    public JSONObject json;

    public void setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
    }

    public String getResBinPath() {
        return resBinPath;
    }
    public JSONObject buildJson(){
        // Each call replaces the stored json object, so earlier references to it no longer track
        // this config.
        json = new JSONObject();
        if(!TextUtils.isEmpty(resBinPath)){
            JsonUtil.putValue(json,RES_BIN_PATH,resBinPath);
        }
        return json;
    }

    @Override
    public String toString() {
        // Calling toString also rebuilds and overwrites the json field.
        return buildJson().toString();
    }
}
