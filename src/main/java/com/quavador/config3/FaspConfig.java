/*
 * Adds a resource path to the shared settings and serializes only that path, leaving out every
 * inherited field.
 */
package com.quavador.config3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * fasp的资源配置
 */
public class FaspConfig extends BaseConfig {
    public String resBinPath;


    public void setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jobj = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so an unset path yields an
            // empty object.
            jobj.put("resBinPath", resBinPath);
        } catch (JSONException e) {
            // A failed put is only printed, and the method still returns the object.
            e.printStackTrace();
        }
        return jobj;
    }

    public String getResBinPath() {
        return resBinPath;
    }

    @Override
    public String toString() {
        return "FaspConfig{" +
                "resBinPath='" + resBinPath + '\'' +
                '}';
    }
}
