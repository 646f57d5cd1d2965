/*
 * Stand-in for lzx MusicLibrary (com.lzx.musiclibrary): a song, by id and address.
 */
package com.lzx.musiclibrary.aidl.model;

public class SongInfo {

    private String songId = "";
    private String songUrl = "";

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
