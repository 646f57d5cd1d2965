/*
 * Holds the recommendation query: a user id, an age kept as text, and an int page number and page
 * size for paging.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * Body of getPicBookRecommend.
 */
public class PicBookRecommendRequest implements Serializable {
    private String userId;
    private String age;
    /**
     * Both are int fields that default to 0 when never set. Nothing here checks whether numbering
     * starts at 0 or 1, or that the size is positive.
     */
    private int pageNum;
    private int pageSize;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "PicBookRecommendRequest{" + "userId=" + userId + ", " + "age=" + age + ", " + "pageNum=" + pageNum + ", " + "pageSize=" + pageSize + "}";
    }
}
