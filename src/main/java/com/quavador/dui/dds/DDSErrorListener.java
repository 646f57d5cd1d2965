package com.quavador.dui.dds;

import org.json.JSONObject;

/**
 * Receives errors the SDK raises after init.
 */
public interface DDSErrorListener {
    void onError(int errorId, JSONObject error);
}
