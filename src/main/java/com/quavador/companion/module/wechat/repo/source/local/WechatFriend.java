/*
 * Room entity for the wechat_friend table, one row per friend keyed by WeChat ID. It holds the
 * nickname with its full pinyin and initials for search, an avatar, and a list_type flag.
 * WechatFriendDao searches the name columns with LIKE and treats list_type 1 as the white list.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 微信好友实体类
 */
@Entity(tableName = "wechat_friend")
public class WechatFriend {
    /**
     * Room needs a non-null primary key, and the empty-string start keeps a new object valid
     * before setWechatId is called.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "wechat_id")
    private String wechatId = "";       // 微信ID

    private String name;                // 昵称

    @ColumnInfo(name = "name_pinyin")
    private String namePinyin;          // 昵称全拼

    @ColumnInfo(name = "name_py")
    private String namePy;              // 昵称首字母

    private String avatar;              // 头像

    /**
     * Defaults to 0, and the white-list queries in WechatFriendDao match only 1, which setType
     * assigns for a set of IDs.
     */
    @ColumnInfo(name = "list_type")
    private int listType;               // 1: 白名单

    @NonNull
    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(@NonNull String wechatId) {
        this.wechatId = wechatId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getNamePy() {
        return namePy;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
