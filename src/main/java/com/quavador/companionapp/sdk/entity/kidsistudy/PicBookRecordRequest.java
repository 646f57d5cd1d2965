/*
 * Describes one reading session for upload: begin and end times as strings, the book id, and a
 * list of PageTimeListBean entries with each page's time. It has no toString, so printing it shows
 * only a type name and hash.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;
import java.util.List;

/**
 * One reading of a picture book: begin and end time, the book, and the reading time of each page.
 */
public class PicBookRecordRequest implements Serializable {
    /**
     * The times are plain strings that are never parsed or checked here, so sender and receiver
     * must agree on one format.
     */
    private String beginTimeStr;
    private String endTimeStr;
    private String picBookId;
    private List<PageTimeListBean> pageTimeList;

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getPicBookId() {
        return picBookId;
    }

    public void setPicBookId(String picBookId) {
        this.picBookId = picBookId;
    }

    public List<PageTimeListBean> getPageTimeList() {
        return pageTimeList;
    }

    public void setPageTimeList(List<PageTimeListBean> pageTimeList) {
        this.pageTimeList = pageTimeList;
    }

    /** Reading time (ms) of one page (1-based). */
    public static class PageTimeListBean implements Serializable {
        private int pageNum;
        /**
         * This is a long, so large totals don't overflow as an int could, and it defaults to 0 for
         * a page that was never timed.
         */
        private long totalTime;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }
    }
}
