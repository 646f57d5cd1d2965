/*
 * Holds one voice message from the message/list reply, one element of ChatMessageDataResult.data.
 * Gson fills the fields by name from the reply, every field also has a setter, and the class is
 * Serializable so a message can be handed on whole.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;

/**
 * A voice message.
 */
public class ChatMessageDataBean implements Serializable {
    private String id;
    private String senderId;
    private String voiceUrl;
    private int duration;
    /**
     * Primitive, so a reply without this key leaves it false.
     */
    private boolean read;
    /**
     * A primitive long; a reply without the key leaves 0, which looks like a real value to
     * readers.
     */
    private long createdTime;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public String toString() {
        // Includes voiceUrl and senderId, so logging a message prints both.
        return "ChatMessageDataBean{" + "id=" + id + ", " + "senderId=" + senderId + ", " + "voiceUrl=" + voiceUrl + ", " + "duration=" + duration + ", " + "read=" + read + ", " + "createdTime=" + createdTime + "}";
    }
}
