/*
 * Holds the string codes the alarm repeat screens share: the W1 to W7 day codes, their bare
 * digits, and separators.
 */
package com.quavador.dev.assistant.ui.alarm;

public class ConstantDevice {



    /**
     * REPEAT_0 to REPEAT_6 are the per-day codes the presenter stores; REPEAT_8 is all seven
     * joined.
     */
    public static final String REPEAT_0 = "W1";
    public static final String REPEAT_1 = "W2";
    public static final String REPEAT_2 = "W3";
    public static final String REPEAT_3 = "W4";
    public static final String REPEAT_4 = "W5";
    public static final String REPEAT_5 = "W6";
    public static final String REPEAT_6 = "W7";
    /**
     * The empty string serves both as a cleared day's code and as the join separator for codes.
     */
    public static final String REPEAT_7 = "";
    public static final String REPEAT_8 = "W1W2W3W4W5W6W7";
    public static final String REPEAT_9 = "单次";
    public static final String REPEAT_10= "每天";


    public static final String REPEAT_0_0 = "1";
    public static final String REPEAT_1_0 = "2";
    public static final String REPEAT_2_0 = "3";
    public static final String REPEAT_3_0 = "4";
    public static final String REPEAT_4_0 = "5";
    public static final String REPEAT_5_0 = "6";
    public static final String REPEAT_6_0 = "7";



    public static final String SEP1 = ",";
    public static final String SEP2 = " ";
}
