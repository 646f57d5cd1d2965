package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * A page of a TV batch.
 */
public class TVMoreBatchBean implements Serializable {
    private int total;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "TVMoreBatchBean{" + "total=" + total + "}";
    }
}
