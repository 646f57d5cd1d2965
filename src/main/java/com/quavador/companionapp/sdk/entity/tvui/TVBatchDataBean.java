package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * An item of a TV batch.
 */
public class TVBatchDataBean implements Serializable {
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
        return "TVBatchDataBean{" + "id=" + id + ", " + "name=" + name + "}";
    }
}
