/*
 * Wraps the single key String that the server returns after storing temporary data; getKey gives
 * it back unchanged, or null if it is absent.
 */
package com.quavador.companionapp.sdk.entity.vehicleflowcard;

import java.io.Serializable;

/**
 * Key under which temporary data was stored.
 */
public class TempDataResult implements Serializable {
    private String key;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "TempDataResult{" + "key=" + key + "}";
    }
}
