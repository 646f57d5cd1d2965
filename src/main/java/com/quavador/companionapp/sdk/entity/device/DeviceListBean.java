package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * A device of a product list.
 */
public class DeviceListBean implements Serializable {
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DeviceListBean{" + "name=" + name + "}";
    }
}
