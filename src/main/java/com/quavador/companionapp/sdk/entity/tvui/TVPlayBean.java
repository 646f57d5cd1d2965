/*
 * Carries what is needed to play one item on the TV: album and video ids, a type, a picture URL, a
 * VIP marker and an episode order, in a serializable bean with no logic. These fields have the
 * same names and types as those of IqiyiMediaBean and EpInfoBean in TVBatchDataBean. Values read
 * from those getters therefore fit these setters without conversion, but no copying is done here.
 */
package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * A play request to the TV: album, episode and its picture.
 */
public class TVPlayBean implements Serializable {
    private String id;
    private String albumId;
    private String videoId;
    private String type;
    private String picUrl;
    private String isVip;
    /**
     * Primitive int, so an order that is never set reads as 0.
     */
    private int epOrder;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public int getEpOrder() {
        return epOrder;
    }

    public void setEpOrder(int epOrder) {
        this.epOrder = epOrder;
    }

    @Override
    public String toString() {
        return "TVPlayBean{" + "id=" + id + ", " + "albumId=" + albumId + ", " + "videoId=" + videoId + ", " + "type=" + type + ", " + "picUrl=" + picUrl + ", " + "isVip=" + isVip + ", " + "epOrder=" + epOrder + "}";
    }
}
