package com.quavador.companionapp.module.device.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Constants of the device screens: the alarm repeat codes (as in the assistant's copy) and the
 * Bluetooth name prefixes that the scanners keep when their filter switch is off.
 */
public class ConstantDevice {

    /**
     * Day codes: position i uses REPEAT_i, "W1" to "W7". REPEAT_8 is all seven concatenated.
     */
    public static final String REPEAT_0 = "W1";
    public static final String REPEAT_1 = "W2";
    public static final String REPEAT_2 = "W3";
    public static final String REPEAT_3 = "W4";
    public static final String REPEAT_4 = "W5";
    public static final String REPEAT_5 = "W6";
    public static final String REPEAT_6 = "W7";
    public static final String REPEAT_7 = "";
    public static final String REPEAT_8 = "W1W2W3W4W5W6W7";
    public static final String REPEAT_9 = "单次";
    public static final String REPEAT_10= "每天";

    public static final String SEP1 = ",";
    public static final String SEP2 = " ";

    /**
     * Name prefixes of the speakers offered for network set-up over BLE.
     */
    public static final List<String> SETUP_NET_BLE_NAME_FILTER = Arrays.asList("Quavador", "DUI");

    /**
     * Name prefixes of the car head units offered for the speaker's Bluetooth link.
     */
    public static final List<String> VEHICLE_BLE_NAME_FILTER = Arrays.asList("CAR", "Car", "BT");
}
