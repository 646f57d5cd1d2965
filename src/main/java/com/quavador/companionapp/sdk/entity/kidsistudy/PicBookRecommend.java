/*
 * Models a recommendation reply: statusCode and message, then a list of ContentBean groups, each
 * holding themes that pair a recommendId with a themeValue.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;
import java.util.List;

/**
 * Picture-book recommendations: statusCode 0 and the recommendation themes.
 */
public class PicBookRecommend implements Serializable {
    private int statusCode;
    private String message;
    /**
     * Because this is a list of groups, themes sit two levels deep: first content, then each
     * group's recommendList. Either list may be null when it was never set.
     */
    private List<ContentBean> content;

    public static class ContentBean implements Serializable {
        private List<RecommendListBean> recommendList;
        public List<RecommendListBean> getRecommendList() { return recommendList; }
        public void setRecommendList(List<RecommendListBean> recommendList) { this.recommendList = recommendList; }
        /**
         * RecommendDetail.ContentBean reuses this type, so changing its fields changes both
         * replies.
         */
        public static class RecommendListBean implements Serializable {
            private String recommendId;
            private String themeValue;
            public String getRecommendId() { return recommendId; }
            public void setRecommendId(String recommendId) { this.recommendId = recommendId; }
            public String getThemeValue() { return themeValue; }
            public void setThemeValue(String themeValue) { this.themeValue = themeValue; }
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

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, but ContentBean has none of its own, so each
        // entry shows as a type name and hash.
        return "PicBookRecommend{" + "statusCode=" + statusCode + ", " + "message=" + message + ", " + "content=" + content + "}";
    }
}
