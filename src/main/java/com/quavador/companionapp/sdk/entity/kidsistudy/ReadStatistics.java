/*
 * Models a statistics reply: code and message, then a ContentBean with four int totals for books
 * read, reading time, days read and reading count. Unlike the picture-book replies, the status
 * field here is named code rather than statusCode.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * The user's reading statistics (code, message, content).
 */
public class ReadStatistics implements Serializable {
    private int code;
    private String message;
    private ContentBean content;

    /**
     * All four totals are int and default to 0, so a missing value can't be told apart from a real
     * zero.
     */
    public static class ContentBean implements Serializable {
        private int readBookCount;
        /**
         * This is an int, while BookListBean keeps its readDuration as a String, so moving a value
         * between the two needs parsing.
         */
        private int readDuration;
        private int readDays;
        private int readFrequency;
        public int getReadFrequency() { return readFrequency; }
        public void setReadFrequency(int readFrequency) { this.readFrequency = readFrequency; }
        public int getReadBookCount() { return readBookCount; }
        public void setReadBookCount(int readBookCount) { this.readBookCount = readBookCount; }
        public int getReadDuration() { return readDuration; }
        public void setReadDuration(int readDuration) { this.readDuration = readDuration; }
        public int getReadDays() { return readDays; }
        public void setReadDays(int readDays) { this.readDays = readDays; }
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
        return "ReadStatistics{" + "code=" + code + ", " + "message=" + message + ", " + "content=" + content + "}";
    }
}
