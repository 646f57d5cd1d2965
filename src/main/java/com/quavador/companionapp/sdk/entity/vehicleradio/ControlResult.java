package com.quavador.companionapp.sdk.entity.vehicleradio;

import java.io.Serializable;

/**
 * Result of a vehicle radio room control.
 */
public class ControlResult implements Serializable {
    private int result;


    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ControlResult{" + "result=" + result + "}";
    }
}
