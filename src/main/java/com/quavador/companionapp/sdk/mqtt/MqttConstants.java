package com.quavador.companionapp.sdk.mqtt;

public class MqttConstants {
    /**
     * Broker endpoint for the MQTT connection. It is a mutable static, read from the setting
     * "companion.mqtt.addr" (an "ssl://" address connects with TLS), by default a broker on this
     * machine.
     */
    public static String IOT_HUB_ADDR = System.getProperty("companion.mqtt.addr", "tcp://127.0.0.1:1883");
    /**
     * A URL whose Date header can serve as the server time (setting "companion.time.url", by
     * default the app backend on this machine).
     */
    public static String TIME_URL = System.getProperty("companion.time.url", "http://127.0.0.1:8800/");

    public static class VehileRadio {
        public static final String JOIN_ROOM    = "JOIN_ROOM";
        public static final String EXIT_ROOM    = "EXIT_ROOM";
        public static final String REMOVE_MEMBER    = "REMOVE_MEMBER";
        public static final String CHANGE_ROOM_TYPE    = "CHANGE_ROOM_TYPE";
    }
}
