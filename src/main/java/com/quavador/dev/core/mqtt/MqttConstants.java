/*
 * Holds the MQTT broker address and the time-lookup URL, each overridable by a JVM system
 * property.
 */
package com.quavador.dev.core.mqtt;

public class MqttConstants {
    /**
     * Mqtt服务器地址
     */
    public static String IOT_HUB_ADDR = System.getProperty("dev.mqtt.server", "ssl://iot-hub.example:8883");

    /**
     * 用来检索时间的网站
     */
    public static String TIME_URL = System.getProperty("dev.mqtt.time.url", "http://www.baidu.com");

}
