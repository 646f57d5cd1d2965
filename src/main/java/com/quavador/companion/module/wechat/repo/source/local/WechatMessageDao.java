/*
 * Room data-access interface over the wechat_msg table, offering observable reads, id-range
 * queries, a read flag and several deletion rules. Marking a row read with readWhereMessageId both
 * lowers the observed unread count and makes the row removable by deleteRead.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface WechatMessageDao {
    /**
     * Room re-runs this LiveData query and emits a new list whenever wechat_msg changes.
     */
    @Query("SELECT * FROM wechat_msg")
    LiveData<List<WechatMessage>> queryMessages();

    /**
     * group is an SQL keyword, so the column name is backquoted here and below.
     */
    @Query("SELECT * FROM wechat_msg WHERE `group` = :group")
    WechatMessage[] queryWhereGroup(String group);

    /**
     * Counts only the rows whose is_read is not set.
     */
    @Query("SELECT count(msg_id) FROM wechat_msg WHERE is_read = 0")
    LiveData<Integer> queryUnreadCount();

    @Query("SELECT * FROM wechat_msg LIMIT 1")
    WechatMessage queryOldest();

    /**
     * 查询大于等于某个id的所有消息
     */
    @Query("select * from wechat_msg where msg_id >= :from")
    List<WechatMessage> queryMessagesBiggerEqualThan(int from);

    /**
     * Half-open range: from=5, to=8 returns ids 5, 6 and 7.
     */
    @Query("select * from wechat_msg where msg_id >= :from and msg_id < :to")
    List<WechatMessage> queryMessagesBetween(int from, int to);

    /**
     * Returns null when no row matches.
     */
    @Query("select * from wechat_msg where `group` !=:group and msg_id > :msgId limit 1")
    WechatMessage queryNextDiffGroup(String group, int msgId);

    @Update
    void updateMessages(WechatMessage... messageMessage);

    /**
     * REPLACE deletes the conflicting row, then inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(WechatMessage wechatMessage);

    @Query("UPDATE wechat_msg SET is_read=1 WHERE msg_id = :messageId")
    void readWhereMessageId(int messageId);

    @Query("delete from wechat_msg where `group` = :group")
    void deleteWhereGroupName(String group);

    /**
     * Strictly less than, so messageId itself is kept.
     */
    @Query("delete from wechat_msg where msg_id < :messageId")
    void deleteWhereMsgIdUntil(int messageId);

    @Query("delete from wechat_msg where is_read=1")
    void deleteRead();

    @Query("delete from wechat_msg")
    void deleteAll();

    @Delete
    void delete(WechatMessage wechatMessage);
}
