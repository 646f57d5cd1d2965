/*
 * Holds the code and message of a radio room control answer. code is a primitive int, so it reads
 * 0 when the answer omits it, and toString prints both fields.
 */
package com.quavador.companionapp.sdk.entity.vehicleradio;

import java.io.Serializable;

/**
 * Result of a vehicle radio room control.
 */
public class ControlResult implements Serializable {
    private int code;
    private String message;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ControlResult{" + "code=" + code + ", " + "message=" + message + "}";
    }
}
