/*
 * Holds a log tag, a nested RuntimeException subtype that carries a message, and static methods
 * taking a message or a JSONObject; dropException returns false for any input.
 */
package com.quavador.dui.dds;

import org.json.JSONObject;

public class luaBug {
    public static final String TAG = "luaBug";

    static class LuaBugException extends RuntimeException {
        public LuaBugException(String message) {
            super(message);
        }
    }


    public static boolean dropException(JSONObject instruction) {
        return false;
    }


    public static void postException(String message) {

    }

    public static void postJSException(String message) {

    }

}
