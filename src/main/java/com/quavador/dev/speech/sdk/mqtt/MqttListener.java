/*
 * Empty class; MqttBusiness only keeps registered instances of it in a list.
 */
package com.quavador.dev.speech.sdk.mqtt;

public class MqttListener{
}
