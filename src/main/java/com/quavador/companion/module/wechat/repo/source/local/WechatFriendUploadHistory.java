/*
 * Room entity holding one upload record per userDeviceId key: how many friends were uploaded, the
 * time as text, and a success flag.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 好友词库上传记录
 */
@Entity(tableName = "wechat_friend_vocab_upload_history")
public class WechatFriendUploadHistory {
    /**
     * The primary key is this string, not id, and it starts empty so the non-null rule holds
     * before setUserDeviceId is called.
     */
    @NonNull
    @PrimaryKey
    private String userDeviceId = "";   // 用户ID + 设备ID
    private int id;
    private int size;                   // 上传的好友数
    /**
     * Stored as text rather than a timestamp, so sorting by it follows the string format, not the
     * real time.
     */
    private String time;                // 上传时间
    private boolean success;            // 是否上传成功

    @NonNull
    public String getUserDeviceId() {
        return userDeviceId;
    }

    public void setUserDeviceId(@NonNull String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
