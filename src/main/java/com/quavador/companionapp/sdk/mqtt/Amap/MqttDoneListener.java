package com.quavador.companionapp.sdk.mqtt.Amap;

/**
 * The device's answer to a request published over MQTT (for example "OK").
 */
public interface MqttDoneListener {
    void onDone(String result);
}
