package com.quavador.companionapp.sdk.entity.vehicleradio;

import java.io.Serializable;

/**
 * A member of a vehicle radio room.
 */
public class MemberBean implements Serializable {
    private String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "MemberBean{" + "id=" + id + "}";
    }
}
