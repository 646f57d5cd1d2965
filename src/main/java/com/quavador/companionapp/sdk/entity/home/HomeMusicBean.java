/*
 * Carries only a group name through a plain getter and setter, and toString prints null when the
 * name was never set.
 */
package com.quavador.companionapp.sdk.entity.home;

import java.io.Serializable;

/**
 * A music group of the home page.
 */
public class HomeMusicBean implements Serializable {
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "HomeMusicBean{" + "name=" + name + "}";
    }
}
