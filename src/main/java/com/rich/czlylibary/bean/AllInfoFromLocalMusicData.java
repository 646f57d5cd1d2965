/*
 * Bundles the whole local-library result that LocalMusicQuery.getAllInfo returns: album, artist
 * and track lists plus one folder grouping. Each field keeps the list or object it is given by
 * reference and is null until its setter runs, so callers must check each part for null.
 */
package com.rich.czlylibary.bean;

import java.util.List;

public class AllInfoFromLocalMusicData {
    private List<AlbumNew> albumList;
    private List<SingerNew> artists;
    private List<MusicInfo> musicInfoList;
    private MusicFolder musicFolder;

    public List<AlbumNew> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<AlbumNew> albumList) {
        this.albumList = albumList;
    }

    public List<SingerNew> getArtists() {
        return artists;
    }

    public void setArtists(List<SingerNew> artists) {
        this.artists = artists;
    }

    public List<MusicInfo> getMusicInfoList() {
        return musicInfoList;
    }

    public void setMusicInfoList(List<MusicInfo> musicInfoList) {
        this.musicInfoList = musicInfoList;
    }

    public MusicFolder getMusicFolder() {
        return musicFolder;
    }

    public void setMusicFolder(MusicFolder musicFolder) {
        this.musicFolder = musicFolder;
    }
}
