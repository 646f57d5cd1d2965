/*
 * Forms the body of a radio call: a token, an action String naming the operation, the member
 * making it and an int room type. Each field is set one by one, and roomType reads 0 when not set.
 */
package com.quavador.companionapp.sdk.entity.vehicleradio;

import java.io.Serializable;

/**
 * Body of the vehicle radio calls.
 */
public class VehicleRadioPost implements Serializable {
    private String token;
    private String action;
    /**
     * member nests a full MemberBean, so that member's position and online fields go along with
     * the request.
     */
    private MemberBean member;
    private int roomType;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    @Override
    public String toString() {
        return "VehicleRadioPost{" + "token=" + token + ", " + "action=" + action + ", " + "member=" + member + "}";
    }
}
