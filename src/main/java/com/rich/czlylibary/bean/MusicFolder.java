/*
 * Holds a single map from folder to tracks; the map is kept by reference and is null until set.
 */
package com.rich.czlylibary.bean;

import java.util.List;
import java.util.Map;

/**
 * 本地歌曲按所在文件夹分组, key 为文件夹路径
 */
public class MusicFolder {
    private Map<String, List<MusicInfo>> musicFolders;

    public Map<String, List<MusicInfo>> getMusicFolders() {
        return musicFolders;
    }

    public void setMusicFolders(Map<String, List<MusicInfo>> musicFolders) {
        this.musicFolders = musicFolders;
    }
}
