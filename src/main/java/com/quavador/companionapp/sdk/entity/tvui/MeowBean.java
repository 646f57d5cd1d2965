package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * A TV show.
 */
public class MeowBean implements Serializable {
    private String id;
    private String name;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "MeowBean{" + "id=" + id + ", " + "name=" + name + "}";
    }
}
