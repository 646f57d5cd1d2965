/*
 * A page of entries with a total count. data is typed as a list of MusicBean, not AlbumBean.
 */
package com.quavador.companionapp.sdk.entity.child;

import java.io.Serializable;
import java.util.List;

/**
 * A page of albums.
 */
public class AlbumResult implements Serializable {
    /**
     * Independent of data's size, so it can be larger than the number of entries on one page.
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
        return "AlbumResult{" + "total=" + total + ", " + "data=" + data + "}";
    }
}
