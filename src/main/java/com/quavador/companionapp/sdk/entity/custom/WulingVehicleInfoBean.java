package com.quavador.companionapp.sdk.entity.custom;

import java.io.Serializable;

/**
 * Vehicle info looked up by VIN; code 0 means found.
 */
public class WulingVehicleInfoBean implements Serializable {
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
        return "WulingVehicleInfoBean{" + "code=" + code + ", " + "message=" + message + ", " + "data=" + data + "}";
    }
}
