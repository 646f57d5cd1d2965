/*
 * Declares the Room queries for the upload history table, filtered by userDeviceId. The
 * latest-record queries sort by time descending and keep one row, yielding null, or a null
 * LiveData value, when the device has no history. insertOrReplace overwrites any existing record
 * it conflicts with, and the queryAll methods return every device's records.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * 好友词库上传记录 Dao。
 */
@Dao
public interface WechatFriendUploadHistoryDao {

    @Query("SELECT * FROM wechat_friend_vocab_upload_history WHERE userDeviceId = :userDeviceId ORDER BY time DESC LIMIT 1")
    LiveData<WechatFriendUploadHistory> queryLatest(String userDeviceId);

    @Query("SELECT * FROM wechat_friend_vocab_upload_history WHERE userDeviceId = :userDeviceId ORDER BY time DESC LIMIT 1")
    WechatFriendUploadHistory queryLatestSync(String userDeviceId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(WechatFriendUploadHistory history);

    @Query("SELECT * FROM wechat_friend_vocab_upload_history")
    LiveData<List<WechatFriendUploadHistory>> queryAll();

    @Query("SELECT * FROM wechat_friend_vocab_upload_history")
    List<WechatFriendUploadHistory> queryAllSync();
}
