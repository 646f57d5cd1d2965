/*
 * Wraps the id given to a newly created quick instruction, as a string. It stays null if the reply
 * lacks it.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * Id of a created quick instruction.
 */
public class AddQuickResult implements Serializable {
    private String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "AddQuickResult{" + "id=" + id + "}";
    }
}
