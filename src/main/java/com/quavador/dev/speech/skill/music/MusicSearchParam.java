/*
 * Collects the music slots of a song request and folds them into one space-separated search string
 * through getSearchKey.
 */
package com.quavador.dev.speech.skill.music;

import android.text.TextUtils;

/**
 * 点歌语义槽：歌曲、歌手、专辑、榜单等（缺省为 null）
 */
public class MusicSearchParam {
    public String song;
    public String singer;
    public String type;
    public String album;
    public String language;
    public String style;
    public String gender;
    public String film;
    public String age;
    public String theme;
    public String typeYueqi;
    public String emotion;
    public String episode;
    public String toplist;
    public String people;

    /**
     * Every parameter is a String, so the compiler cannot catch swapped arguments; the argument
     * order must match the field order.
     */
    public static MusicSearchParam obtain(String song, String singer, String type, String album,
                                          String language, String style, String gender, String film,
                                          String age, String theme, String typeYueqi, String emotion,
                                          String episode, String toplist, String people) {
        MusicSearchParam p = new MusicSearchParam();
        p.song = song;
        p.singer = singer;
        p.type = type;
        p.album = album;
        p.language = language;
        p.style = style;
        p.gender = gender;
        p.film = film;
        p.age = age;
        p.theme = theme;
        p.typeYueqi = typeYueqi;
        p.emotion = emotion;
        p.episode = episode;
        p.toplist = toplist;
        p.people = people;
        return p;
    }

    /**
     * 搜索词：歌手 + 歌曲（"dontcare" 不算），没有歌曲时用专辑，再没有时用其余的槽，空格分隔
     */
    public String getSearchKey() {
        // Singer comes first, then one branch: for singer "A", song "dontcare", an empty album,
        // film "F" and theme "T", the result is "A F T".
        StringBuilder sb = new StringBuilder();
        append(sb, singer);
        if (!TextUtils.isEmpty(song) && !"dontcare".equals(song)) {
            append(sb, song);
        } else if (!TextUtils.isEmpty(album)) {
            append(sb, album);
        } else {
            // The fallback slots are appended in this fixed order, and each is skipped when empty.
            for (String s : new String[]{film, theme, type, typeYueqi, style, language, emotion, age, people}) {
                append(sb, s);
            }
        }
        return sb.toString();
    }

    /**
     * Skips null and empty values and adds a space only between words, so the result has no
     * leading or trailing space and is empty when every slot is empty.
     */
    private static void append(StringBuilder sb, String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(' ');
        }
        sb.append(s);
    }
}
