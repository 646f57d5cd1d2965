/*
 * Has the same shape as CollectionResponse, a MusicBean list plus an int, but the int is named
 * total instead of total_page.
 */
package com.quavador.companionapp.sdk.entity.music;

import com.quavador.companionapp.sdk.entity.child.MusicBean;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the device's play list.
 */
public class PlayerListResponse implements Serializable {
    /**
     * This defaults to 0 when unset, and nothing here ties it to the size of data.
     */
    private int total;
    private List<MusicBean> data;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MusicBean> getData() {
        return data;
    }

    public void setData(List<MusicBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PlayerListResponse{" + "total=" + total + ", " + "data=" + data + "}";
    }
}
