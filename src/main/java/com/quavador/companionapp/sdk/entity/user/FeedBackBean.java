/*
 * Holds one page of feedback records with a total count; total is a primitive int that reads 0
 * when absent, and nothing here ties it to the size of list, which holds only the current page.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * A page of feedback records.
 */
public class FeedBackBean implements Serializable {
    private int total;
    private List<UserFeedbackRequest> list;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UserFeedbackRequest> getList() {
        return list;
    }

    public void setList(List<UserFeedbackRequest> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FeedBackBean{" + "total=" + total + ", " + "list=" + list + "}";
    }
}
