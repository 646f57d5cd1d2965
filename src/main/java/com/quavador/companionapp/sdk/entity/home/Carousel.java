/*
 * Holds one carousel entry as four plain string fields with getters and setters, and prints them
 * all through toString; implementing Serializable lets it be written out with Java serialization.
 */
package com.quavador.companionapp.sdk.entity.home;

import java.io.Serializable;

/**
 * A carousel picture.
 */
public class Carousel implements Serializable {
    private String id;
    private String title;
    private String imgUrl;
    private String redirection;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRedirection() {
        return redirection;
    }

    public void setRedirection(String redirection) {
        this.redirection = redirection;
    }

    @Override
    public String toString() {
        // Each field is concatenated as it is, so an unset field appears as the text null and does
        // not cause an error.
        return "Carousel{" + "id=" + id + ", " + "title=" + title + ", " + "imgUrl=" + imgUrl + ", " + "redirection=" + redirection + "}";
    }
}
