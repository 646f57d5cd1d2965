/*
 * Adds an optional resource path to the shared settings, and its clone returns the subtype
 * directly.
 */
package com.quavador.config3;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceConfig extends BaseConfig {
    public String resBinPath;

    public void setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
    }
    
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null or empty path leaves the key out entirely rather than writing an empty
            // string.
            if (!TextUtils.isEmpty(resBinPath)) {
                json.put("resBinPath", resBinPath);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getResBinPath() {
        return resBinPath;
    }

    @Override
    public ResourceConfig clone() throws CloneNotSupportedException {
        // Overrides with a covariant return so callers get a ResourceConfig without casting, and
        // the copy is as shallow as the base clone.
        return (ResourceConfig) super.clone();
    }
}
