/*
 * Room entity for the User table, a plain holder keyed by userId. UserDao_Impl writes it with
 * INSERT OR REPLACE and reads it back by userId through these getters and setters.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 用户信息实体类
 */
@Entity
public class User {
    @PrimaryKey
    private int userId;
    private String name;
    private String phone;
    private String avatar;
    private String wechat;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
