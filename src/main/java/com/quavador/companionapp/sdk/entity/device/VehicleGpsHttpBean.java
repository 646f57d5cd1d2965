/*
 * Holds the vehicle GPS reply as a numeric code, a message and an untyped data object; callers
 * must inspect or cast data themselves, since this class fixes no shape for it, and toString
 * prints it through data's own toString.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * Vehicle GPS answer of the vehicle server.
 */
public class VehicleGpsHttpBean implements Serializable {
    private int code;
    private String message;
    private Object data;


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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VehicleGpsHttpBean{" + "code=" + code + ", " + "message=" + message + ", " + "data=" + data + "}";
    }
}
