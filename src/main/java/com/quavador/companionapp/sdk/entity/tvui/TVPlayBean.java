package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * A play request to the TV.
 */
public class TVPlayBean implements Serializable {
    private String id;
    private int epOrder;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEpOrder() {
        return epOrder;
    }

    public void setEpOrder(int epOrder) {
        this.epOrder = epOrder;
    }

    @Override
    public String toString() {
        return "TVPlayBean{" + "id=" + id + ", " + "epOrder=" + epOrder + "}";
    }
}
