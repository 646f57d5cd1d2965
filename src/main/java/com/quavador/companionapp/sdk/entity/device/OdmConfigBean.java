package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * ODM configuration.
 */
public class OdmConfigBean implements Serializable {
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "OdmConfigBean{" + "name=" + name + "}";
    }
}
