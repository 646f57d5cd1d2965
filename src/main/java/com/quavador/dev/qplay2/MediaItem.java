package com.quavador.dev.qplay2;

import java.io.Serializable;

/**
 * One entry of a QQ Music list: a song, or a folder (classify, album, radio) that holds songs.
 */
public class MediaItem implements Serializable {
    private String id;
    private String name;
    private String artist;
    private String album;

    public MediaItem(String id, String name, String artist, String album) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.album = album;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }
}
