/*
 * Models a reading-record reply: code and message, then a ContentBean combining a list of
 * DetailedListBean days, a ReadTrendBean and a ratio kept as text.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;
import java.util.List;

/**
 * The user's reading record: days in detail, the week's trend and how many readers the child beats.
 */
public class ReadingRecordDetail implements Serializable {
    private int code;
    private String message;
    private ContentBean content;

    /**
     * It has getters only, so these values can't be set through this class, and each stays null
     * until it is filled.
     */
    public static class ContentBean implements Serializable {
        private List<DetailedListBean> detailedList;
        private ReadTrendBean readTrend;
        /**
         * This is a String, so no numeric range is enforced; a caller must parse it before
         * comparing values.
         */
        private String exceedRatio;
        public List<DetailedListBean> getDetailedList() { return detailedList; }
        public ReadTrendBean getReadTrend() { return readTrend; }
        public String getExceedRatio() { return exceedRatio; }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // ContentBean has no toString, so content prints as a type name and hash.
        return "ReadingRecordDetail{" + "code=" + code + ", " + "message=" + message + ", " + "content=" + content + "}";
    }
}
