/*
 * Holds a single category name; a new instance has a null name, which toString prints as the text
 * null.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * A product category.
 */
public class CategoryBean implements Serializable {
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CategoryBean{" + "name=" + name + "}";
    }
}
