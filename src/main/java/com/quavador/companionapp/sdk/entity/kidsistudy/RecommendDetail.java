/*
 * Models one theme's detail reply: statusCode and message, then a ContentBean holding the theme's
 * book list and the theme itself, typed as PicBookRecommend's RecommendListBean. Each book entry
 * carries a picBookId, a name and an image address, and PicBookInfoRequest has a picBookId field
 * of the same name and type.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;
import java.util.List;

/**
 * The books of one recommendation theme.
 */
public class RecommendDetail implements Serializable {
    private int statusCode;
    private String message;
    private ContentBean content;

    public static class ContentBean implements Serializable {
        /**
         * This is null until set, and the list keeps whatever order it is given.
         */
        private List<RecommendBooksListBean> recommendBooksList;
        /**
         * It borrows the theme type from PicBookRecommend, so both replies share one definition
         * and change together.
         */
        private PicBookRecommend.ContentBean.RecommendListBean recommendListBean;
        public List<RecommendBooksListBean> getRecommendBooksList() { return recommendBooksList; }
        public void setRecommendBooksList(List<RecommendBooksListBean> recommendBooksList) { this.recommendBooksList = recommendBooksList; }
        public PicBookRecommend.ContentBean.RecommendListBean getRecommendListBean() { return recommendListBean; }
        public void setRecommendListBean(PicBookRecommend.ContentBean.RecommendListBean recommendListBean) { this.recommendListBean = recommendListBean; }
        public static class RecommendBooksListBean implements Serializable {
            /**
             * Matches PicBookInfoRequest's picBookId field in name and type.
             */
            private String picBookId;
            private String picBookName;
            private String imageUrl;
            public String getPicBookId() { return picBookId; }
            public void setPicBookId(String picBookId) { this.picBookId = picBookId; }
            public String getPicBookName() { return picBookName; }
            public void setPicBookName(String picBookName) { this.picBookName = picBookName; }
            public String getImageUrl() { return imageUrl; }
            public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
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
        // content prints as a type name and hash, because ContentBean has no toString of its own.
        return "RecommendDetail{" + "statusCode=" + statusCode + ", " + "message=" + message + ", " + "content=" + content + "}";
    }
}
