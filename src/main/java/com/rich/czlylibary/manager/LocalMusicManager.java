/*
 * Reads the device's audio entries from the Android media provider and turns them into app beans:
 * flat track lists, per-folder maps, folder summaries, and artist and album tallies. Every query
 * goes through the content resolver of the context held by the shared MiguHttp instance. The
 * track-reading methods share one selection rule (non-empty title, duration over FILTER_DURATION)
 * and fill MusicInfo the same way, with the picture URL built by getAlbumArtUri. queryAlbums and
 * querySinger each run a fresh full query through queryMusicListAll and group its result, while
 * queryAllMusicInfo builds all of those views in one pass over a single cursor.
 */
package com.rich.czlylibary.manager;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.rich.czlylibary.bean.AlbumNew;
import com.rich.czlylibary.bean.AllInfoFromLocalMusicData;
import com.rich.czlylibary.bean.FolderNew;
import com.rich.czlylibary.bean.MusicFolder;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.SingerNew;
import com.rich.czlylibary.http.MiguHttp;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalMusicManager {
    /**
     * Minimum track length in milliseconds (60,000, one minute); the selections keep rows with a
     * duration strictly greater than this, so a track of exactly 60 s is left out.
     */
    private static final int FILTER_DURATION = 1000 * 60;

    public static Uri getAlbumArtUri(long albumId) {
        Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(artworkUri, albumId);
    }

    /**
     * Lists one FolderNew per directory that holds .mp3 or .wma audio over one minute long. The
     * provider groups rows by parent directory, and the single DATA value kept per group is cut
     * back to its directory path and last path segment. The song count comes from listing that
     * directory on disk, not from the provider, so it counts every file ending in .mp3 or .wma
     * (case-sensitive) whatever its length. Returns null if anything throws, including when the
     * cursor is null.
     */
    public static List<FolderNew> queryFolder() {
        // The generic files table is queried because it exposes PARENT for grouping; MEDIA_TYPE =
        // 2 in the selection keeps audio entries only.
        Uri musicUri = MediaStore.Files.getContentUri("external");
        // The extra closing parenthesis ends the provider's wrapped selection so a GROUP BY can follow
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "=2 "
                + "and ("
                + MediaStore.Files.FileColumns.DATA + " like'%.mp3' "
                + "or " + MediaStore.Files.FileColumns.DATA + " like'%.wma') "
                + "and " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=2 "
                + "and " + MediaStore.Audio.Media.DURATION + ">" + 60 * 1000 + ")"
                + " group by ( "
                + MediaStore.Files.FileColumns.PARENT;
        Cursor cursor = MiguHttp.getInstance().getContext().getContentResolver()
                .query(musicUri, new String[]{
                                MediaStore.Files.FileColumns.DATA
                        },
                        selection, null, null);

        List<FolderNew> folders = null;

        try {
            folders = new ArrayList<FolderNew>();
            while (cursor.moveToNext()) {
                FolderNew folder = new FolderNew();
                folder.setFolderPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                // Turns the file path into its directory, e.g. /sdcard/Music/a.mp3 becomes
                // /sdcard/Music, and the next line takes Music as the folder name.
                folder.setFolderPath(folder.getFolderPath().substring(0, folder.getFolderPath().lastIndexOf(File.separator)));
                folder.setFolderName(folder.getFolderPath().substring(folder.getFolderPath().lastIndexOf(File.separator) + 1));

                File dir = new File(folder.getFolderPath());
                // If the directory is missing or cannot be listed, folderCount is left unset but
                // the folder is still added to the result.
                if (dir.exists() && dir.isDirectory()) {
                    String[] files = dir.list(new FilenameFilter() {

                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.endsWith(".mp3") || filename.endsWith(".wma"))
                                return true;
                            else
                                return false;
                        }
                    });
                    if (files != null) {
                        folder.setFolderCount(files.length);
                    }
                }

                folders.add(folder);
            }
        } catch (Exception e) {
            // Any failure discards the folders read so far; finally still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folders;
    }

    /**
     * Builds every local view in one pass: the flat track list, the folder map, and artist and
     * album tallies with song counts. The lists are attached to data before the loop, so on an
     * exception the caller gets what was gathered up to the failing row instead of null. Returns
     * null only when the provider returns no cursor.
     */
    public static AllInfoFromLocalMusicData queryAllMusicInfo() {
        Context context = MiguHttp.getInstance().getContext();

        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Audio.Media._ID,
                                MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media.DATA,
                                MediaStore.Audio.Media.ALBUM_ID,
                                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DURATION,
                                MediaStore.Audio.Media.SIZE}, " title != '' and "
                                + MediaStore.Audio.Media.DURATION + " > "
                                + FILTER_DURATION,
                        null, null);

        if (cursor == null)
            return null;
        AllInfoFromLocalMusicData data = null;
        try {
            data = new AllInfoFromLocalMusicData();
            MusicInfo bean;
            MusicFolder musicFolders = new MusicFolder();
            // Keyed by parent directory path; each value keeps its tracks in cursor order.
            Map<String, List<MusicInfo>> folderMap = new HashMap<String, List<MusicInfo>>();
            List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
            ArrayList<AlbumNew> artistAlbums = new ArrayList<AlbumNew>();
            ArrayList<SingerNew> artists = new ArrayList<SingerNew>();

            musicFolders.setMusicFolders(folderMap);

            data.setAlbumList(artistAlbums);
            data.setArtists(artists);
            data.setMusicInfoList(musicInfoList);
            data.setMusicFolder(musicFolders);

            while (cursor.moveToNext()) {
                bean = new MusicInfo();

                bean.setLocal(true);

                bean.setMusicId(String.valueOf(cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Audio.Media._ID))));
                bean.setMusicName(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE)));// 歌曲名称
                bean.setLocalPath(cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Audio.Media.DATA)));

                int albumsId = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

                bean.setAlbumNames(
                        new String[]{
                                cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Audio.Media.ALBUM))});
                // 歌手名
                bean.setSingerName(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                // 歌手id
                bean.setSingerId(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST_ID)));
                bean.setLength(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION)));

                // The art URI is built from the album id for every track, whether or not cover art
                // exists for that album.
                bean.setPicUrl(getAlbumArtUri(albumsId) + "");
                bean.setAlbumsId(albumsId + "");
                // Local tracks get empty strings, not null, for lyric, bitmap and stream URL.
                bean.setLrcUrl("");
                bean.setBmp("");
                bean.setListenUrl("");
                musicInfoList.add(bean);

                //music folder
                String folderPath = bean.getLocalPath().substring(0, bean.getLocalPath().lastIndexOf(File.separator));
                // The key is everything before the last separator, so /sdcard/Music/a.mp3 is filed
                // under /sdcard/Music; a new directory gets its own list on first sight.
                List<MusicInfo> singleFolder = folderMap.get(folderPath);
                if (singleFolder != null) {
                    singleFolder.add(bean);
                } else {
                    singleFolder = new ArrayList<MusicInfo>();
                    singleFolder.add(bean);
                    folderMap.put(folderPath, singleFolder);
                }

                //artist
                int artist = -1;
                String singerName = bean.getSingerName();
                // Artists are matched by exact name with a linear scan, so grouping costs one pass
                // over the artist list per track; two artist ids sharing a name merge into one
                // entry.
                for (int i = 0; i < artists.size(); i++) {
                    if (artists.get(i).getName().equals(singerName)) {
                        artist = i;
                        break;
                    }
                }
                //如果已经有该歌手，该歌手歌曲数量+1
                if (artist != -1) {
                    SingerNew s = artists.get(artist);
                    s.setFullSongTotal(s.getFullSongTotal() + 1);
                } else {
                    // The first track of a new artist supplies the id stored for that name; later
                    // tracks only raise the count.
                    SingerNew singer = new SingerNew();
                    singer.setName(singerName);
                    singer.setId(bean.getSingerId());
                    singer.setFullSongTotal(1);
                    artists.add(singer);
                }

                //album
                int albums = -1;
                String albumName = bean.getAlbumNames()[0];
                // Albums are matched by name only, not id: two different albums both named e.g.
                // Greatest Hits become one entry whose id, cover and singer come from the first
                // track seen, with the later tracks only raising the count.
                for (int i = 0; i < artistAlbums.size(); i++) {
                    if (artistAlbums.get(i).getName().equals(albumName)) {
                        albums = i;
                        break;
                    }
                }
                //如果已经有该专辑，该专辑歌曲数量+1
                if (albums != -1) {
                    AlbumNew catalogItem = artistAlbums.get(albums);
                    catalogItem.setFullSongTotal(catalogItem.getFullSongTotal() + 1);
                } else {
                    AlbumNew catalogItem = new AlbumNew();
                    catalogItem.setId(bean.getAlbumsId());
                    catalogItem.setName(albumName);
                    catalogItem.setFullSongTotal(1);
                    // The id was stored as the decimal string of the int album id, so parseLong
                    // recovers the same number for the art URI.
                    catalogItem.setAlbumPic(getAlbumArtUri(Long.parseLong(bean.getAlbumsId())) + "");
                    catalogItem.setSingerName(bean.getSingerName());
                    artistAlbums.add(catalogItem);
                }
            }
        } catch (Exception e) {
            // Logs the failure and hands back the partly filled data; finally still closes the
            // cursor.
            Log.e("LocalMusicManager", "queryAllMusicInfo scan stopped", e);
            return data;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Same query and MusicInfo mapping as queryAllMusicInfo, but only the folder map is built.
     * Unlike that method, any exception returns null and drops the partial map.
     */
    public static MusicFolder queryMusicFolder() {
        Context context = MiguHttp.getInstance().getContext();

        // The leading 1=1 in the selection is always true and does not change which rows come
        // back.
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Audio.Media._ID,
                                MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media.DATA,
                                MediaStore.Audio.Media.ALBUM_ID,
                                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DURATION,
                                MediaStore.Audio.Media.SIZE}, " 1=1 and title != '' and "
                                + MediaStore.Audio.Media.DURATION + " > "
                                + FILTER_DURATION,
                        null, null);

        if (cursor == null)
            return null;
        MusicFolder musicFolders = null;
        try {
            MusicInfo bean;
            musicFolders = new MusicFolder();
            Map<String, List<MusicInfo>> folderMap = new HashMap<String, List<MusicInfo>>();
            musicFolders.setMusicFolders(folderMap);

            while (cursor.moveToNext()) {
                bean = new MusicInfo();

                bean.setLocal(true);

                bean.setMusicId(String.valueOf(cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Audio.Media._ID))));
                bean.setMusicName(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE)));// 歌曲名称
                bean.setLocalPath(cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Audio.Media.DATA)));

                int albumsId = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

                bean.setAlbumNames(
                        new String[]{
                                cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Audio.Media.ALBUM))});
                // 歌手名
                bean.setSingerName(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                // 歌手id
                bean.setSingerId(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST_ID)));
                bean.setLength(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION)));

                bean.setPicUrl(getAlbumArtUri(albumsId) + "");
                bean.setAlbumsId(albumsId + "");
                bean.setLrcUrl("");
                bean.setBmp("");
                bean.setListenUrl("");

                //music folder
                String folderPath = bean.getLocalPath().substring(0, bean.getLocalPath().lastIndexOf(File.separator));
                List<MusicInfo> singleFolder = folderMap.get(folderPath);
                if (singleFolder != null) {
                    singleFolder.add(bean);
                } else {
                    singleFolder = new ArrayList<MusicInfo>();
                    singleFolder.add(bean);
                    folderMap.put(folderPath, singleFolder);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return musicFolders;
    }

    /**
     * Every qualifying track with no extra filter; mode 3 adds nothing to the base selection.
     */
    public static ArrayList<MusicInfo> queryMusicListAll() {
        return queryMusicListAllFrom(null, 3);
    }

    /**
     * Reads tracks matching the base selection, narrowed by the from mode: 1 binds value as
     * artist_id, 2 binds value as album_id, 4 keeps only tracks whose parent directory equals
     * value ignoring case, and 0, 3 or any other number applies no extra filter. Returns an empty
     * list, not null, when the provider gives no cursor.
     */
    public static ArrayList<MusicInfo> queryMusicListAllFrom(String value, int from) {
        Context context = MiguHttp.getInstance().getContext();

        StringBuilder queryRule = new StringBuilder(" 1=1 and title != '' and "
                + MediaStore.Audio.Media.DURATION + " > "
                + FILTER_DURATION);
        String[] selectionArgs = null;
        switch (from) {
            case 0:
                break;
            case 1:
                queryRule.append(" and artist_id = ?");
                // The id goes in as a bound selection argument instead of being pasted into the
                // selection text.
                selectionArgs = new String[]{String.valueOf(value)};
                break;
            case 2:
                queryRule.append(" and album_id = ?");
                selectionArgs = new String[]{String.valueOf(value)};
                break;
            case 3:
                break;
            case 4://folder
                break;
        }
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Audio.Media._ID,
                                MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media.DATA,
                                MediaStore.Audio.Media.ALBUM_ID,
                                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DURATION,
                                MediaStore.Audio.Media.SIZE}, queryRule.toString(),
                        selectionArgs, null);

        ArrayList<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
        if (cursor == null)
            return musicInfoList;

        while (cursor.moveToNext()) {
            MusicInfo bean = new MusicInfo();

            bean.setLocal(true);

            bean.setMusicId(String.valueOf(cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Audio.Media._ID))));
            bean.setMusicName(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE)));// 歌曲名称
            bean.setLocalPath(cursor
                    .getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));

            int albumsId = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

            bean.setAlbumNames(
                    new String[]{
                            cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Audio.Media.ALBUM))});
            // 歌手名
            bean.setSingerName(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST)));
            // 歌手id
            bean.setSingerId(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST_ID)));
            bean.setLength(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION)));

            bean.setPicUrl(getAlbumArtUri(albumsId) + "");
            bean.setAlbumsId(albumsId + "");
            bean.setLrcUrl("");
            bean.setBmp("");
            bean.setListenUrl("");
            musicInfoList.add(bean);
        }

        cursor.close();

        // Folder filtering happens in memory after the full query, e.g. value /sdcard/music
        // matches /sdcard/Music/a.mp3 because the comparison ignores case; files in subfolders do
        // not match since only the immediate parent directory is compared.
        if (4 == from) {//folder
            List<MusicInfo> result = new ArrayList<>();
            for (MusicInfo musicInfo : musicInfoList) {
                if (musicInfo.getLocalPath().substring(0, musicInfo.getLocalPath().lastIndexOf(File.separator)).equalsIgnoreCase(value)) {
                    result.add(musicInfo);
                }
            }
            // result was created as an ArrayList, so this cast succeeds.
            return (ArrayList<MusicInfo>) result;
        }

        return musicInfoList;
    }

    /**
     * Groups a fresh full track list by album name, counting songs per name; the first track seen
     * for a name supplies the album's id, cover URI and singer. Each call runs its own provider
     * query.
     */
    public static List<AlbumNew> queryAlbums() {
        List<AlbumNew> artistAlbums = new ArrayList<AlbumNew>();
        List<MusicInfo> musicInfos = queryMusicListAll();

        int count = musicInfos.size();
        int albums;
        for (int i = 0; i < count; i++) {
            albums = -1;
            String albumName = musicInfos.get(i).getAlbumNames()[0];
            if (artistAlbums != null) {
                for (int j = 0; j < artistAlbums.size(); j++) {
                    if (artistAlbums.get(j).getName().equals(albumName)) {
                        albums = j;
                        break;
                    }
                }
            }

            if (albums != -1) {
                AlbumNew catalogItem = artistAlbums.get(albums);
                catalogItem.setFullSongTotal(catalogItem.getFullSongTotal() + 1);
            } else {
                AlbumNew catalogItem = new AlbumNew();
                catalogItem.setId(musicInfos.get(i).getAlbumsId());
                catalogItem.setName(albumName);
                catalogItem.setFullSongTotal(1);
                catalogItem.setAlbumPic(getAlbumArtUri(Long.parseLong(musicInfos.get(i).getAlbumsId())) + "");
                catalogItem.setSingerName(musicInfos.get(i).getSingerName());
                artistAlbums.add(catalogItem);
            }
        }
        return artistAlbums;
    }

    /**
     * Groups a fresh full track list by artist name with a song count per name; the first track
     * for a name supplies the singer id. Matching scans the growing list, so the cost rises with
     * tracks times distinct artists.
     */
    public static List<SingerNew> querySinger() {
        List<SingerNew> artists = new ArrayList<SingerNew>();
        List<MusicInfo> musicInfos = queryMusicListAll();

        int artist;
        int count = musicInfos.size();
        for (int i = 0; i < count; i++) {
            artist = -1;
            String singerName = musicInfos.get(i).getSingerName();
            if (artists != null) {
                for (int j = 0; j < artists.size(); j++) {
                    if (artists.get(j).getName().equals(singerName)) {
                        artist = j;
                        break;
                    }
                }
            }

            if (artist != -1) {
                SingerNew s = artists.get(artist);
                s.setFullSongTotal(s.getFullSongTotal() + 1);
            } else {
                SingerNew singer = new SingerNew();
                singer.setName(singerName);
                singer.setId(musicInfos.get(i).getSingerId());
                singer.setFullSongTotal(1);
                artists.add(singer);
            }
        }

        return artists;
    }
}
