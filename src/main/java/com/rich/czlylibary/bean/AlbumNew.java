/*
 * Mutable holder for one album: its id, name, song total, picture and singer name. The strings
 * stay null and fullSongTotal stays 0 until their setters run, and no value is checked.
 * LocalMusicQuery.getAlbumList returns lists of these, and AllInfoFromLocalMusicData keeps one
 * such list.
 */
package com.rich.czlylibary.bean;

public class AlbumNew {
    private String id;
    private String name;
    private int fullSongTotal;
    private String albumPic;
    private String singerName;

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

    public int getFullSongTotal() {
        return fullSongTotal;
    }

    public void setFullSongTotal(int fullSongTotal) {
        this.fullSongTotal = fullSongTotal;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }
}
