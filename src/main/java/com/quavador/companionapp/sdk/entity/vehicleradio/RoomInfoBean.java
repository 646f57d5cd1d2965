/*
 * Describes a radio room: its id, name, password, secret key, token, int type and status, the
 * member it is for and the member list. Besides Serializable it is Parcelable, and parcelling goes
 * through Gson. writeToParcel writes the whole object as one JSON string, and CREATOR reads that
 * string back into a new instance. Every field therefore round-trips by name, with no hand-written
 * field order.
 */
package com.quavador.companionapp.sdk.entity.vehicleradio;

import java.io.Serializable;
import java.util.List;

/**
 * A vehicle radio room.
 */
public class RoomInfoBean implements Serializable, android.os.Parcelable {
    private String roomId;
    private String roomName;
    private String password;
    private String secretKey;
    private String token;
    private int roomType;
    private int roomStatus;
    /**
     * member is a single MemberBean, separate from the members list, and the two are set
     * independently.
     */
    private MemberBean member;
    private List<MemberBean> members;


    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public List<MemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<MemberBean> members) {
        this.members = members;
    }

    @Override
    public String toString() {
        return "RoomInfoBean{" + "roomId=" + roomId + ", " + "roomName=" + roomName + ", " + "password=" + password + ", " + "secretKey=" + secretKey + ", " + "token=" + token + ", " + "roomType=" + roomType + ", " + "roomStatus=" + roomStatus + ", " + "member=" + member + ", " + "members=" + members + "}";
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special content flags are reported.
        return 0;
    }

    /**
     * Parcelled as its JSON text (the same form the server sends).
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // A new Gson is built on each call, the flags argument is not used, and the nested member
        // objects are serialized into the same string.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    public static final Creator<RoomInfoBean> CREATOR = new Creator<RoomInfoBean>() {
        @Override
        public RoomInfoBean createFromParcel(android.os.Parcel in) {
            // This reads exactly the one string that writeToParcel wrote, so the two must stay in
            // step; the member list comes back as a new list built by Gson.
            return new com.google.gson.Gson().fromJson(in.readString(), RoomInfoBean.class);
        }

        @Override
        public RoomInfoBean[] newArray(int size) {
            return new RoomInfoBean[size];
        }
    };
}
