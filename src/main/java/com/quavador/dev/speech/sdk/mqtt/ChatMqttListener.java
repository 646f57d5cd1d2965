/*
 * Declares a single no-argument callback, onMsgIn, for implementers.
 */
package com.quavador.dev.speech.sdk.mqtt;

public interface ChatMqttListener{
    void onMsgIn();
}
