package com.quavador.push;

/**
 * Callbacks of the dds websocket (PushClient). State 1 is connected, 2 is lost or failed.
 */
public interface PushClientListener {
    void onMessage(String data);

    void onError(String reason);

    void onStateChange(int state);
}
