package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * A TV content batch.
 */
public class TVBatchBean implements Serializable {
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
        return "TVBatchBean{" + "id=" + id + ", " + "name=" + name + "}";
    }
}
