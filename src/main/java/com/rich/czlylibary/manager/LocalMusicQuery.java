/*
 * Static front for local-library queries. Each method forwards directly to one LocalMusicManager
 * query and returns its result unchanged, adding no caching, threading or checks. Any failure or
 * null result comes straight from LocalMusicManager.
 */
package com.rich.czlylibary.manager;

import com.rich.czlylibary.bean.AlbumNew;
import com.rich.czlylibary.bean.AllInfoFromLocalMusicData;
import com.rich.czlylibary.bean.FolderNew;
import com.rich.czlylibary.bean.MusicFolder;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.SingerNew;

import java.util.List;

/**
 * 本地音乐查询, 在调用线程上查询 MediaStore (由 LocalMusicClient 放到后台执行).
 */
public class LocalMusicQuery {

    public static MusicFolder getMusicFolder() {
        return LocalMusicManager.queryMusicFolder();
    }

    public static List<AlbumNew> getAlbumList() {
        return LocalMusicManager.queryAlbums();
    }

    public static AllInfoFromLocalMusicData getAllInfo() {
        return LocalMusicManager.queryAllMusicInfo();
    }

    public static List<FolderNew> getFolderList() {
        return LocalMusicManager.queryFolder();
    }

    public static List<MusicInfo> getMusicList() {
        return LocalMusicManager.queryMusicListAll();
    }

    /**
     * id and from are passed through as given; their meaning and valid range are set by
     * LocalMusicManager.queryMusicListAllFrom.
     */
    public static List<MusicInfo> getMusicListFrom(String id, int from) {
        return LocalMusicManager.queryMusicListAllFrom(id, from);
    }

    public static List<SingerNew> getSingerList() {
        return LocalMusicManager.querySinger();
    }
}
