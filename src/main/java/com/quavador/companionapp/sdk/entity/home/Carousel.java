package com.quavador.companionapp.sdk.entity.home;

import java.io.Serializable;

/**
 * A carousel picture.
 */
public class Carousel implements Serializable {
    private String id;
    private String url;
    private String img;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String toString() {
        return "Carousel{" + "id=" + id + ", " + "url=" + url + ", " + "img=" + img + "}";
    }
}
