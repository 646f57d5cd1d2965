/*
 * Mutable holder for one track's details, for local and streamed tracks alike. The boolean local
 * flag sits beside both a file path and fields named as URLs, and this class does not check which
 * of them are filled. Every field is null or false until its setter runs, and setters store values
 * as given, with no trimming or validation. LocalMusicQuery returns lists of these, and
 * AllInfoFromLocalMusicData and MusicFolder group them.
 */
package com.rich.czlylibary.bean;

public class MusicInfo {
    private boolean local;
    private String musicId;
    private String musicName;
    private String localPath;
    /**
     * Stored and returned as the same array reference, so editing an array that a caller passes in
     * or gets back also changes this object.
     */
    private String[] albumNames;
    private String singerName;
    private String singerId;
    /**
     * Kept as a String rather than a number, so callers doing arithmetic must parse it and handle
     * null.
     */
    private String length;
    private String picUrl;
    private String albumsId;
    private String lrcUrl;
    private String bmp;
    private String listenUrl;

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String[] getAlbumNames() {
        return albumNames;
    }

    public void setAlbumNames(String[] albumNames) {
        this.albumNames = albumNames;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAlbumsId() {
        return albumsId;
    }

    public void setAlbumsId(String albumsId) {
        this.albumsId = albumsId;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public String getBmp() {
        return bmp;
    }

    public void setBmp(String bmp) {
        this.bmp = bmp;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }
}
