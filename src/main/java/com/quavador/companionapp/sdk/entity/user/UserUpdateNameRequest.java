/*
 * Wraps a single name String for a name update; getName returns what setName stored, or null if it
 * was never set.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * Body of updateName.
 */
public class UserUpdateNameRequest implements Serializable {
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "UserUpdateNameRequest{" + "name=" + name + "}";
    }
}
