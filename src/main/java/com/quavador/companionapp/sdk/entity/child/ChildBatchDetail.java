package com.quavador.companionapp.sdk.entity.child;

import java.io.Serializable;

/**
 * The albums of a batch.
 */
public class ChildBatchDetail implements Serializable {
    private int total;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "ChildBatchDetail{" + "total=" + total + "}";
    }
}
