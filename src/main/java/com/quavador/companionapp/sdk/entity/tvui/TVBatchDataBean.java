/*
 * Describes one programme of a batch: its names, a cast list, a tag list, two scores and a media
 * block that nests a list of episodes. The nested static classes mirror that JSON shape.
 * ScoresBean, IqiyiMediaBean and EpInfoBean have getters but no setters, so their values come only
 * from a reflective deserializer such as Gson, which writes private fields directly. The whole
 * tree is parcelled as one Gson JSON string, so the nested objects survive a parcel round trip
 * although they implement only Serializable.
 */
package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;
import java.util.List;

/**
 * A TV programme of a batch: title, cast, tags, scores and its iQIYI media (episodes).
 */
public class TVBatchDataBean implements Serializable, android.os.Parcelable {
    private String id;
    private String name;
    private String title;
    /**
     * Under default Gson naming the field names as written, with underscores such as
     * title_fulltext and iqiyi_media, are the JSON keys, so renaming a field changes the key it
     * reads and writes.
     */
    private String title_fulltext;
    private List<String> participator;
    private TagsBean tags;
    private ScoresBean scores;
    private IqiyiMediaBean iqiyi_media;

    public static class TagsBean implements Serializable {
        private List<String> iqiyi_tags;
        public List<String> getIqiyi_tags() { return iqiyi_tags; }
        public void setIqiyi_tags(List<String> iqiyi_tags) { this.iqiyi_tags = iqiyi_tags; }
    }
    public static class ScoresBean implements Serializable {
        /**
         * Primitive doubles: a score missing from the JSON stays 0.0, which cannot be told apart
         * from a real score of zero.
         */
        private double iqiyi_score;
        private double douban_score;
        public double getIqiyi_score() { return iqiyi_score; }
        public double getDouban_score() { return douban_score; }
    }
    public static class IqiyiMediaBean implements Serializable {
        /**
         * isVip is held as a String, not a boolean, and is passed through without parsing.
         */
        private String albumId, videoId, type, picUrl, isVip, desc;
        /**
         * hot is a primitive int and reads 0 when the JSON has no value for it.
         */
        private int hot;
        private List<EpInfoBean> epInfo;
        public String getAlbumId() { return albumId; }
        public String getVideoId() { return videoId; }
        public String getType() { return type; }
        public String getPicUrl() { return picUrl; }
        public String getIsVip() { return isVip; }
        public String getDesc() { return desc; }
        public int getHot() { return hot; }
        public List<EpInfoBean> getEpInfo() { return epInfo; }
        public static class EpInfoBean implements Serializable {
            private String epName, epPicUrl, epIsVip, type, videoId;
            /**
             * epOrder is a primitive int, so an episode with no order in the JSON reads as 0.
             */
            private int epOrder;
            public String getEpName() { return epName; }
            public String getEpPicUrl() { return epPicUrl; }
            public String getEpIsVip() { return epIsVip; }
            public String getType() { return type; }
            public String getVideoId() { return videoId; }
            public int getEpOrder() { return epOrder; }
        }
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_fulltext() {
        return title_fulltext;
    }

    public void setTitle_fulltext(String title_fulltext) {
        this.title_fulltext = title_fulltext;
    }

    public List<String> getParticipator() {
        return participator;
    }

    public void setParticipator(List<String> participator) {
        this.participator = participator;
    }

    public TagsBean getTags() {
        return tags;
    }

    public void setTags(TagsBean tags) {
        this.tags = tags;
    }

    public ScoresBean getScores() {
        return scores;
    }

    public void setScores(ScoresBean scores) {
        this.scores = scores;
    }

    public IqiyiMediaBean getIqiyi_media() {
        return iqiyi_media;
    }

    public void setIqiyi_media(IqiyiMediaBean iqiyi_media) {
        this.iqiyi_media = iqiyi_media;
    }

    @Override
    public String toString() {
        // The nested beans keep Object's toString, so tags, scores and iqiyi_media print as class
        // name and hash code rather than their contents.
        return "TVBatchDataBean{" + "id=" + id + ", " + "name=" + name + ", " + "title=" + title + ", " + "title_fulltext=" + title_fulltext + ", " + "participator=" + participator + ", " + "tags=" + tags + ", " + "scores=" + scores + ", " + "iqiyi_media=" + iqiyi_media + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelled as its JSON text (the same form the server sends).
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    public static final Creator<TVBatchDataBean> CREATOR = new Creator<TVBatchDataBean>() {
        @Override
        public TVBatchDataBean createFromParcel(android.os.Parcel in) {
            // Gson builds the nested classes through their implicit no-argument constructors and
            // leaves any field absent from the JSON at its default value.
            return new com.google.gson.Gson().fromJson(in.readString(), TVBatchDataBean.class);
        }

        @Override
        public TVBatchDataBean[] newArray(int size) {
            return new TVBatchDataBean[size];
        }
    };
}
