/*
 * Room implementation of VoiceNodeDao, which declares no methods, so it only keeps the database it
 * was built with.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.persistence.room.RoomDatabase;

@SuppressWarnings("unchecked")
public class VoiceNodeDao_Impl implements VoiceNodeDao {
  private final RoomDatabase __db;

  public VoiceNodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
