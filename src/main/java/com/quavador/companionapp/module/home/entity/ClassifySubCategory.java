/*
 * Plain Serializable bean with no logic. The id field is spelled ID, so its accessors are getID
 * and setID.
 */
package com.quavador.companionapp.module.home.entity;

import java.io.Serializable;

/**
 * A QQ-Music sub-category (a song list): id and name.
 */
public class ClassifySubCategory implements Serializable {
    private String ID;
    private String name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
