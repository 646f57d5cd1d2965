package com.quavador.companionapp.sdk.socket;

/**
 * State of the WebSocket link to the TV.
 */
public enum WsStatus {
    CONNECTING,
    CONNECT_SUCCESS,
    CONNECT_FAIL
}
