/*
 * A serializable description of one children's album: identity, display text, cover link, source
 * and type strings, a play count, and the MusicBean tracks in data. It has no logic. toString
 * joins every field, including the whole track list through MusicBean.toString.
 */
package com.quavador.companionapp.sdk.entity.child;

import java.io.Serializable;
import java.util.List;

/**
 * A children's album.
 */
public class AlbumBean implements Serializable {
    private String id;
    private String name;
    private String description;
    /**
     * Field names keep their underscores, and the accessors follow them (getFront_url,
     * getPlay_count). Renaming a field changes the accessor name and the property name that
     * bean-style tools see.
     */
    private String front_url;
    private String source;
    private String type;
    private String information;
    /**
     * Primitive, so an absent play count reads as 0.
     */
    private int play_count;
    /**
     * Null until set. Code that iterates over the tracks must handle null as well as an empty
     * list.
     */
    private List<MusicBean> data;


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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFront_url() {
        return front_url;
    }

    public void setFront_url(String front_url) {
        this.front_url = front_url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public List<MusicBean> getData() {
        return data;
    }

    public void setData(List<MusicBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The output grows with the number of tracks, because each track's own text is included.
        return "AlbumBean{" + "id=" + id + ", " + "name=" + name + ", " + "description=" + description + ", " + "front_url=" + front_url + ", " + "source=" + source + ", " + "type=" + type + ", " + "information=" + information + ", " + "play_count=" + play_count + ", " + "data=" + data + "}";
    }
}
