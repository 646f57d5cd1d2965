/*
 * Holds one show entry: text fields, a begin and an end time, and a state code. It moves between
 * Android components as a Parcelable whose parcel carries a single JSON string. writeToParcel
 * renders the whole object with Gson, and CREATOR parses that string back. Every non-static field
 * therefore travels without a hand-written field order that has to be kept in step on both sides.
 */
package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * A TV show.
 */
public class MeowBean implements Serializable, android.os.Parcelable {
    private String id;
    private String title;
    private String img;
    private String introduction;
    private String detail;
    /**
     * Both times are raw long values with no unit or time zone applied here, and both default to 0
     * when never set; this class enforces no ordering between them.
     */
    private long beginTime;
    private long endTime;
    private int state;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "MeowBean{" + "id=" + id + ", " + "title=" + title + ", " + "img=" + img + ", " + "introduction=" + introduction + ", " + "detail=" + detail + ", " + "beginTime=" + beginTime + ", " + "endTime=" + endTime + ", " + "state=" + state + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelled as its JSON text (the same form the server sends).
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Gson skips static fields such as CREATOR and by default leaves out null fields, so those
        // come back null after the round trip; flags is not consulted.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    /**
     * Creator resolves to Parcelable.Creator, inherited through the implemented interface; reading
     * assumes the parcel's next item is the string written by writeToParcel.
     */
    public static final Creator<MeowBean> CREATOR = new Creator<MeowBean>() {
        @Override
        public MeowBean createFromParcel(android.os.Parcel in) {
            return new com.google.gson.Gson().fromJson(in.readString(), MeowBean.class);
        }

        @Override
        public MeowBean[] newArray(int size) {
            return new MeowBean[size];
        }
    };
}
