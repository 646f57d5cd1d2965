/*
 * One page of a batch's albums: total_page together with the AlbumBean entries of this page.
 */
package com.quavador.companionapp.sdk.entity.child;

import java.io.Serializable;
import java.util.List;

/**
 * The albums of a batch.
 */
public class ChildBatchDetail implements Serializable {
    /**
     * Primitive int, so a reply that lacks it reads as 0, not null.
     */
    private int total_page;
    private List<AlbumBean> data;


    /**
     * Returned as received. Nothing here checks it against the size of data.
     */
    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<AlbumBean> getData() {
        return data;
    }

    public void setData(List<AlbumBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ChildBatchDetail{" + "total_page=" + total_page + ", " + "data=" + data + "}";
    }
}
