package com.quavador.libcomm.abslite;

import org.json.JSONObject;

/**
 * Local dialogue manager: init takes the Lua paths, feed runs one turn and returns
 * {"ldmret": result}, or null when the turn gave no result.
 */
public interface ILocalDMEngine {
    void init(JSONObject data);

    JSONObject feed(JSONObject data);
}
