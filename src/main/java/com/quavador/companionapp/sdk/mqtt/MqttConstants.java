package com.quavador.companionapp.sdk.mqtt;

public class MqttConstants {
    /**
     * Broker endpoint for the MQTT connection, using TLS on port 8883. It is a mutable static.
     */
    public static String IOT_HUB_ADDR = "ssl://iot-hub.example:8883";
    /**
     * A URL whose Date header can serve as the server time.
     */
    public static String TIME_URL = "http://www.baidu.com";

    public static class VehileRadio {
        public static final String JOIN_ROOM    = "JOIN_ROOM";
        public static final String EXIT_ROOM    = "EXIT_ROOM";
        public static final String REMOVE_MEMBER    = "REMOVE_MEMBER";
        public static final String CHANGE_ROOM_TYPE    = "CHANGE_ROOM_TYPE";
    }
}
