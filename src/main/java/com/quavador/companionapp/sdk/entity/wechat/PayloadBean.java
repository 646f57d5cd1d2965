/*
 * Describes an uploaded contact batch as a type, a mode and an array of String entries. toString
 * prints the array's contents through Arrays.toString rather than the array's identity.
 */
package com.quavador.companionapp.sdk.entity.wechat;

import java.io.Serializable;

/**
 * Payload of an uploaded contact batch.
 */
public class PayloadBean implements Serializable {
    private String type;
    private String mode;
    private String[] data;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * The array is returned as Object, so a caller casts it back to String[] to read the entries.
     */
    public Object getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PayloadBean{" + "type=" + type + ", " + "mode=" + mode + ", " + "data=" + java.util.Arrays.toString(data) + "}";
    }
}
