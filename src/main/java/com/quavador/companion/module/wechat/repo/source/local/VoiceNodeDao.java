package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.persistence.room.Dao;

/**
 * 语音留言节点 Dao。
 */
@Dao
public interface VoiceNodeDao {
}
