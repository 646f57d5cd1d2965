/*
 * Single callback that receives one boolean result, isEnable, from its caller.
 */
package com.quavador.dev.speech.sdk.mqtt;

public interface FullDuplexMqttListener {
    void onFullDuplexResult(boolean isEnable);
}
