/*
 * Room entity for the voice_node table, one row per node holding an object id, a title, creation
 * and update times, a voice duration and two paths. VoiceNodeDao declares no methods, so the class
 * is read and written only through these getters and setters.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 语音留言节点
 */
@Entity(tableName = "voice_node")
public class VoiceNode {
    /**
     * With autoGenerate, Room assigns the id on insert when it is 0, so new nodes are saved with
     * id left at its default.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String objectId;
    private String title;
    /**
     * Both times are plain longs with no unit fixed by the code, so every writer and reader must
     * use the same unit.
     */
    private long createTime;
    private long updateTime;
    private long voiceDuration;
    private String voicePath;
    private String nodePath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(long voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getNodePath() {
        return nodePath;
    }

    public void setNodePath(String nodePath) {
        this.nodePath = nodePath;
    }
}
