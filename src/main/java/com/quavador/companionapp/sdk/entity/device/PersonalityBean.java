/*
 * Holds one list of network strings; setNetwork stores the caller's list itself, and toString
 * prints it through the list's own toString.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * Personality settings of a product.
 */
public class PersonalityBean implements Serializable {
    private List<String> network;


    public List<String> getNetwork() {
        return network;
    }

    public void setNetwork(List<String> network) {
        this.network = network;
    }

    @Override
    public String toString() {
        return "PersonalityBean{" + "network=" + network + "}";
    }
}
