package com.quavador.companionapp.sdk.entity.vehicleradio;

import java.io.Serializable;

/**
 * A vehicle radio room.
 */
public class RoomInfoBean implements Serializable {
    private String roomId;


    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "RoomInfoBean{" + "roomId=" + roomId + "}";
    }
}
