package com.quavador.companionapp.sdk.entity.vehicleflowcard;

import java.io.Serializable;

/**
 * Recharge page of the vehicle's data card.
 */
public class FlowRechargeH5Result implements Serializable {
    private String url;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FlowRechargeH5Result{" + "url=" + url + "}";
    }
}
