package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * A voice message.
 */
public class ChatMessageDataBean implements Serializable {
    private String id;
    private String url;
    private long createdTime;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public String toString() {
        return "ChatMessageDataBean{" + "id=" + id + ", " + "url=" + url + ", " + "createdTime=" + createdTime + "}";
    }
}
