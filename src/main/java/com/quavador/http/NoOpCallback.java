/*
 * Implements ResponseCallback2 by discarding every error and data chunk and always answering false
 * from intercept.
 */
package com.quavador.http;

import java.util.Map;

public class NoOpCallback implements ResponseCallback2 {
    @Override
    public void onError(int code, String message) {
        //ignore
    }

    @Override
    public void onData(byte[] data, int size) {
        //ignore
    }

    @Override
    public boolean intercept(Map<String, Object> params) {
        return false;
    }
}
