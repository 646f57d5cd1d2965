/*
 * Holds one page of favourite tracks as a list of MusicBean, together with an int total_page.
 */
package com.quavador.companionapp.sdk.entity.music;

import com.quavador.companionapp.sdk.entity.child.MusicBean;
import java.io.Serializable;
import java.util.List;

/**
 * A page of favourite tracks.
 */
public class CollectionResponse implements Serializable {
    /**
     * Unlike data, this name uses an underscore. It defaults to 0 when unset, while data stays
     * null until set.
     */
    private int total_page;
    private List<MusicBean> data;


    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<MusicBean> getData() {
        return data;
    }

    public void setData(List<MusicBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CollectionResponse{" + "total_page=" + total_page + ", " + "data=" + data + "}";
    }
}
