package com.quavador.pushclient;

/**
 * Events of the push connection.
 */
public interface PushClientListener {

    /**
     * 1: connected, 2: connection failed or lost
     */
    void onState(int state);

    /**
     * A text message from the push server.
     */
    void onEvent(String response);

    void onError(String s);
}
