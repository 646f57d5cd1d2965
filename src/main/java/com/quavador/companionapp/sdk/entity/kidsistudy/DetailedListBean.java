/*
 * Wraps a list of BookListBean entries, and ReadingRecordDetail keeps a list of these wrappers.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;
import java.util.List;

/**
 * Reading details of a day.
 */
public class DetailedListBean implements Serializable {
    /**
     * This is null until set, and toString then prints null; otherwise it prints the list's text,
     * built from each BookListBean's toString.
     */
    private List<BookListBean> bookCountList;


    public List<BookListBean> getBookCountList() {
        return bookCountList;
    }

    public void setBookCountList(List<BookListBean> bookCountList) {
        this.bookCountList = bookCountList;
    }

    @Override
    public String toString() {
        return "DetailedListBean{" + "bookCountList=" + bookCountList + "}";
    }
}
