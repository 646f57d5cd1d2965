package com.quavador.companionapp.sdk.http;

/**
 * Result of an SDK call: the parsed data on success, or the error code and message.
 * Codes: the server's own code, the HTTP status when the body is empty, -1 on a transport
 * error, -2/-4 when no user (or device) is stored.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(int errCode, String errMsg);
}
