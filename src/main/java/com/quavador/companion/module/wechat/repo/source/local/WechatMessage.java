/*
 * Defines the Room entity for the wechat_msg table, one row per message, with a getter and setter
 * for each column. The read flag is kept as a short, and isRead() turns it into a boolean by
 * treating any non-zero value as read.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 微信消息实体类
 */
@Entity(tableName = "wechat_msg")
public class WechatMessage {
    /**
     * With autoGenerate, a msgId of 0 on insert counts as unset and SQLite assigns the next id; a
     * non-zero msgId is inserted as given.
     */
    @ColumnInfo(name = "msg_id")
    @PrimaryKey(autoGenerate = true)
    private int msgId;                  // 消息ID

    /**
     * Mapped to a column named group, which is an SQL keyword, so the DAO queries quote it in
     * backticks.
     */
    private String group;

    @ColumnInfo(name = "sender_name")
    private String sender;              // 发送人昵称

    private String content;             // 内容

    @ColumnInfo(name = "post_time")
    private long postTime;              // 发布时间
    /**
     * 微信的消息类型
     */
    @WechatMessageType
    @ColumnInfo(name = "msg_type")
    private int msgType;
    /**
     * 内容类型
     */
    @WechatContentType
    @ColumnInfo(name = "content_type")
    private int contentType;

    /**
     * 是否已经阅读
     */
    @ColumnInfo(name = "is_read")
    private short isRead;

    @ColumnInfo(name = "list_type")
    private int listType;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    @WechatMessageType
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(@WechatMessageType int msgType) {
        this.msgType = msgType;
    }

    @WechatContentType
    public int getContentType() {
        return contentType;
    }

    public void setContentType(@WechatContentType int contentType) {
        this.contentType = contentType;
    }

    public short getIsRead() {
        return isRead;
    }

    public void setIsRead(short isRead) {
        this.isRead = isRead;
    }

    /**
     * readWhereMessageId in the DAO sets is_read to 1, which makes this return true; 0 means
     * unread.
     */
    public boolean isRead() {
        return isRead != 0;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
