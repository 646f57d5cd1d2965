package com.quavador.companionapp.sdk.entity.child;

/**
 * 设备播放音乐
 */
public class MusicBean implements java.io.Serializable {

    private String musicId;                 //歌曲id
    private String musicTitle;              //播放歌曲的名字
    private String musicType;               //播放歌曲的类型
    private String artistsName;             //音乐人的名字
    private String albumName;               //专辑名字
    private int duration;                   //音乐播放时长
    private String cover_url_middle;        //缩略图
    private String cover_url_large;         //大图
    private String play_url;                //播放地址
    private boolean isfav;                  //是否收藏
    private boolean isplay;                 //是否正在播放
    /**
     * The position in the list, used by whatever orders the entries; 0 by default.
     */
    private int sort;                       //排序下标
    private int source;

    /**
     * Leaves strings null, ints 0 and booleans false until set.
     */
    public MusicBean(){
        super();
    }

    /**
     * Only albumName is filled. duration, sort and source stay 0, and isfav and isplay stay false.
     */
    public MusicBean(String albumName){
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistsName() {
        return artistsName;
    }

    public String getCover_url_large() {
        return cover_url_large;
    }

    public String getCover_url_middle() {
        return cover_url_middle;
    }

    public int getDuration() {
        return duration;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public String getMusicType() {
        return musicType;
    }

    public String getPlay_url() {
        return play_url;
    }

    public int getSort() {
        return sort;
    }

    public int getSource() {
        return source;
    }

    /**
     * Accessor names come from the field names as they stand (isfav gives isIsfav, play_url gives
     * getPlay_url). Renaming a field changes the property name that bean-style tools see.
     */
    public boolean isIsfav() {
        return isfav;
    }

    public boolean isIsplay() {
        return isplay;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistsName(String artistsName) {
        this.artistsName = artistsName;
    }

    public void setCover_url_large(String cover_url_large) {
        this.cover_url_large = cover_url_large;
    }

    public void setCover_url_middle(String cover_url_middle) {
        this.cover_url_middle = cover_url_middle;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "MusicBean{" +
                "musicId='" + musicId + '\'' +
                ", musicTitle='" + musicTitle + '\'' +
                ", musicType='" + musicType + '\'' +
                ", artistsName='" + artistsName + '\'' +
                ", albumName='" + albumName + '\'' +
                ", duration=" + duration +
                ", cover_url_middle='" + cover_url_middle + '\'' +
                ", cover_url_large='" + cover_url_large + '\'' +
                ", play_url='" + play_url + '\'' +
                ", isfav=" + isfav +
                ", isplay=" + isplay +
                ", sort=" + sort +
                '}';
    }

    /**
     * Where the track comes from (for example "migu").
     */
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
