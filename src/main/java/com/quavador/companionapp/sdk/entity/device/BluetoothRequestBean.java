/*
 * Holds one boolean, model, as the request body; it reads false until setModel is called, and
 * toString shows it for logging.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * Body of setBluetoothState.
 */
public class BluetoothRequestBean implements Serializable {
    private boolean model;


    public boolean isModel() {
        return model;
    }

    public void setModel(boolean model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "BluetoothRequestBean{" + "model=" + model + "}";
    }
}
