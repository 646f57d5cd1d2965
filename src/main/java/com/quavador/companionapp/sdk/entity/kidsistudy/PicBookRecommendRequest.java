package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * Body of getPicBookRecommend.
 */
public class PicBookRecommendRequest implements Serializable {
    private String userId;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PicBookRecommendRequest{" + "userId=" + userId + "}";
    }
}
