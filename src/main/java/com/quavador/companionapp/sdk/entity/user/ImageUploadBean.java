package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * Result of an image upload: the stored file's URL.
 */
public class ImageUploadBean implements Serializable {
    private String url;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ImageUploadBean{" + "url=" + url + "}";
    }
}
