package com.quavador.companionapp.module.home.entity;

import java.io.Serializable;

/**
 * A QQ-Music album of a classic list: id and name.
 */
public class QQAlbumBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
