/*
 * Holds only a function's name, stored and returned unchanged; PagesBean keeps a list of these for
 * each page.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * A function of a product.
 */
public class FunctionsBean implements Serializable {
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "FunctionsBean{" + "name=" + name + "}";
    }
}
