package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * Personality setting of a product.
 */
public class PersonalityBean implements Serializable {
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "PersonalityBean{" + "name=" + name + "}";
    }
}
