package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * Body of getPicBookRecommendDetail.
 */
public class RecommendDetailRequest implements Serializable {
    private String id;
    private int type;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RecommendDetailRequest{" + "id=" + id + ", " + "type=" + type + "}";
    }
}
