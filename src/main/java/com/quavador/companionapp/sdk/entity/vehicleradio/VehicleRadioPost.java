package com.quavador.companionapp.sdk.entity.vehicleradio;

import java.io.Serializable;

/**
 * Body of the vehicle radio calls.
 */
public class VehicleRadioPost implements Serializable {
    private String token;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "VehicleRadioPost{" + "token=" + token + "}";
    }
}
