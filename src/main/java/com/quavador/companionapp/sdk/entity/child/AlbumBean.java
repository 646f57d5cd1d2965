package com.quavador.companionapp.sdk.entity.child;

import java.io.Serializable;

/**
 * A children's album.
 */
public class AlbumBean implements Serializable {
    private String id;
    private String name;
    private int play_count;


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

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    @Override
    public String toString() {
        return "AlbumBean{" + "id=" + id + ", " + "name=" + name + ", " + "play_count=" + play_count + "}";
    }
}
