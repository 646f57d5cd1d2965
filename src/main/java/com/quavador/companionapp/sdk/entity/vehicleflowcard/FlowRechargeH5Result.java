/*
 * Wraps the single h5 String of the recharge-page answer; getH5 returns it as received, or null
 * when the answer had no such key.
 */
package com.quavador.companionapp.sdk.entity.vehicleflowcard;

import java.io.Serializable;

/**
 * Recharge page of the vehicle's data card.
 */
public class FlowRechargeH5Result implements Serializable {
    private String h5;


    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    @Override
    public String toString() {
        return "FlowRechargeH5Result{" + "h5=" + h5 + "}";
    }
}
