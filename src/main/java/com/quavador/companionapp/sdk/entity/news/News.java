/*
 * Pairs a news item's id with its title, both strings with plain accessors; toString prints null
 * for either one left unset.
 */
package com.quavador.companionapp.sdk.entity.news;

import java.io.Serializable;

/**
 * A news item.
 */
public class News implements Serializable {
    private String id;
    private String title;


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

    @Override
    public String toString() {
        return "News{" + "id=" + id + ", " + "title=" + title + "}";
    }
}
