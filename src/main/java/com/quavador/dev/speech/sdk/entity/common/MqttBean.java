/*
 * Generic message envelope: an action, a sender name and a payload of type T, read and written
 * through plain accessors.
 */
package com.quavador.dev.speech.sdk.entity.common;

import com.google.gson.annotations.SerializedName;

/**
 * MQTT 消息：动作（do）、发送方名字与数据
 */
public class MqttBean<T> {
    /**
     * The JSON key is "do", which cannot be a Java field name.
     */
    @SerializedName("do")
    private String action;
    private String name;
    private T data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
