package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * UI configuration of a product.
 */
public class ProductConfig implements Serializable {
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ProductConfig{" + "name=" + name + "}";
    }
}
