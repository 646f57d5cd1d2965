/*
 * Counts unread items for one device in two separate ints, chatCount and imCount, together with
 * the device id they belong to. The counts are stored as given and start at 0; nothing here adds
 * them together or keeps them from going negative.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * Unread voice messages and chats of a device.
 */
public class UnreadCount implements Serializable {
    private String deviceId;
    private int chatCount;
    private int imCount;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChatCount() {
        return chatCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public int getImCount() {
        return imCount;
    }

    public void setImCount(int imCount) {
        this.imCount = imCount;
    }

    @Override
    public String toString() {
        return "UnreadCount{" + "deviceId=" + deviceId + ", " + "chatCount=" + chatCount + ", " + "imCount=" + imCount + "}";
    }
}
