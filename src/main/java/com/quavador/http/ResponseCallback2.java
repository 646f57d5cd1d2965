/*
 * Callback for queued HttpClient calls: onError gets a status code or NOT_FOUND_CODE, and onData
 * gets bytes with their count.
 */
package com.quavador.http;

import java.util.Map;

public interface ResponseCallback2 {

    int NOT_FOUND_CODE = 404;

    String EMPTY_RESULT_MESSAGE = "empty result!";

    void onError(int code, String message);

    void onData(byte[] data, int size);

    boolean intercept(Map<String, Object> params);
}
