package com.quavador.companionapp.sdk.entity.vehicleflowcard;

import java.io.Serializable;

/**
 * State of the vehicle's data card.
 */
public class FlowCardStateResult implements Serializable {
    private int state;


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "FlowCardStateResult{" + "state=" + state + "}";
    }
}
