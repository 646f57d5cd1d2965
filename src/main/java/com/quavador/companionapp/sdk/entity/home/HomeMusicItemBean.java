/*
 * Has the same single-name shape as HomeMusicBean: one name field, its accessors, and a toString
 * that prints null when the name is unset.
 */
package com.quavador.companionapp.sdk.entity.home;

import java.io.Serializable;

/**
 * A track of a home-page music group.
 */
public class HomeMusicItemBean implements Serializable {
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "HomeMusicItemBean{" + "name=" + name + "}";
    }
}
