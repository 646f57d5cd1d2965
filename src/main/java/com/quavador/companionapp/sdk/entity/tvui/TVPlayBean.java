package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * A play request to the TV.
 */
public class TVPlayBean implements Serializable {
    private String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "TVPlayBean{" + "id=" + id + "}";
    }
}
