/*
 * Models a picture-book reply: a status code and message, then a ContentBean holding the book's
 * text fields and its page list, where each page pairs an image address with an audio address.
 * Only the outer class has setters.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;
import java.util.List;

/**
 * A picture book with its pages (picture and audio per page).
 */
public class PicBookInfo implements Serializable {
    private int statusCode;
    private String message;
    private ContentBean content;

    /**
     * It has getters only, so these fields can't be changed through this class's methods, and an
     * unset one reads as null.
     */
    public static class ContentBean implements Serializable {
        private String picBookName, author, description, imageUrl, recommendReason;
        private List<PicBookListBean> picBookList;
        public String getPicBookName() { return picBookName; }
        public String getAuthor() { return author; }
        public String getDescription() { return description; }
        public String getImageUrl() { return imageUrl; }
        public String getRecommendReason() { return recommendReason; }
        public List<PicBookListBean> getPicBookList() { return picBookList; }
        public static class PicBookListBean implements Serializable {
            private String imageUrl, audioUrl;
            public String getImageUrl() { return imageUrl; }
            public String getAudioUrl() { return audioUrl; }
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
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
        // ContentBean does not override toString, so content prints as a type name and hash, not
        // as its fields.
        return "PicBookInfo{" + "statusCode=" + statusCode + ", " + "message=" + message + ", " + "content=" + content + "}";
    }
}
