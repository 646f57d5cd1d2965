/*
 * Pairs a theme's recommendId with an int type, which defaults to 0 if never set; toString prints
 * both.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * Body of getPicBookRecommendDetail.
 */
public class RecommendDetailRequest implements Serializable {
    /**
     * Has the same name and type as the recommendId in PicBookRecommend's themes.
     */
    private String recommendId;
    private int type;


    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RecommendDetailRequest{" + "recommendId=" + recommendId + ", " + "type=" + type + "}";
    }
}
