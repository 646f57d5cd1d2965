package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * A page of a product.
 */
public class PagesBean implements Serializable {
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "PagesBean{" + "name=" + name + "}";
    }
}
