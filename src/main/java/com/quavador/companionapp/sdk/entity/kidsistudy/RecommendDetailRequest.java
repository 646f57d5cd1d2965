package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * Body of getPicBookRecommendDetail.
 */
public class RecommendDetailRequest implements Serializable {
    private String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "RecommendDetailRequest{" + "id=" + id + "}";
    }
}
