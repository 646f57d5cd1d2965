/*
 * Holds one page of programme entries together with the total page count, as a serializable bean
 * with no paging logic of its own. total_page is 0 when unset. The data field and its setter are
 * typed as ArrayList, so only that concrete list type can be stored.
 */
package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a TV batch.
 */
public class TVMoreBatchBean implements Serializable {
    private int total_page;
    private ArrayList<TVBatchDataBean> data;


    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public ArrayList<TVBatchDataBean> getData() {
        return data;
    }

    public void setData(ArrayList<TVBatchDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TVMoreBatchBean{" + "total_page=" + total_page + ", " + "data=" + data + "}";
    }
}
