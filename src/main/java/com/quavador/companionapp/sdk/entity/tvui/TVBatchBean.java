/*
 * Groups a list of programme entries under an id and a name, and travels through Android parcels
 * as one Gson JSON string, the same way as its element type. When the batch is written, Gson
 * serializes the list elements as nested JSON objects rather than through TVBatchDataBean's own
 * writeToParcel, so only this one string is in the parcel.
 */
package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;
import java.util.List;

/**
 * A TV content batch.
 */
public class TVBatchBean implements Serializable, android.os.Parcelable {
    private String id;
    private String name;
    private List<TVBatchDataBean> data;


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

    public List<TVBatchDataBean> getData() {
        return data;
    }

    public void setData(List<TVBatchDataBean> data) {
        this.data = data;
    }

    public TVBatchBean() {
    }

    /**
     * Sets only the name; id and data stay null, so code that calls getData on such an instance
     * must handle null.
     */
    public TVBatchBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "TVBatchBean{" + "id=" + id + ", " + "name=" + name + ", " + "data=" + data + "}";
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
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    public static final Creator<TVBatchBean> CREATOR = new Creator<TVBatchBean>() {
        @Override
        public TVBatchBean createFromParcel(android.os.Parcel in) {
            // Gson uses the generic type of the data field to rebuild it as a list of
            // TVBatchDataBean, restoring nested episodes too.
            return new com.google.gson.Gson().fromJson(in.readString(), TVBatchBean.class);
        }

        @Override
        public TVBatchBean[] newArray(int size) {
            return new TVBatchBean[size];
        }
    };
}
