package com.quavador.pushclient;

/**
 * Receives the push connection's events: state 1 connected, state 2 failed or closed.
 */
public interface PushClientListener {
    void onState(int state);

    void onEvent(String response);

    void onError(String error);
}
