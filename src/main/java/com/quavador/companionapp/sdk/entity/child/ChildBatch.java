/*
 * Groups a module name, its album type and a list of AlbumBean under an id. The one-argument
 * constructor sets only mouldName, so that entry has a title while id, albumType and data stay
 * null.
 */
package com.quavador.companionapp.sdk.entity.child;

import java.io.Serializable;
import java.util.List;

/**
 * A batch (module) of children's content.
 */
public class ChildBatch implements Serializable {
    private String id;
    private String mouldName;
    private String albumType;
    private List<AlbumBean> data;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMouldName() {
        return mouldName;
    }

    public void setMouldName(String mouldName) {
        this.mouldName = mouldName;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public List<AlbumBean> getData() {
        return data;
    }

    public void setData(List<AlbumBean> data) {
        this.data = data;
    }

    /**
     * Declared explicitly because adding the String constructor removes the default no-argument
     * one.
     */
    public ChildBatch() {
    }

    public ChildBatch(String mouldName) {
        this.mouldName = mouldName;
    }

    @Override
    public String toString() {
        return "ChildBatch{" + "id=" + id + ", " + "mouldName=" + mouldName + ", " + "albumType=" + albumType + ", " + "data=" + data + "}";
    }
}
