/*
 * Declares storage operations for WechatMessage records: insert-or-update, several kinds of
 * deletion, a call keyed by message id, and queries by id range, group and oldest entry, with the
 * unread count and message list exposed as LiveData.
 */
package com.quavador.dev.assistant.repo.source.local;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface WechatMessageDao {
    void insertOrUpdate(WechatMessage wechatMessage);

    void deleteAll();

    /**
     * Varargs, so callers may pass several messages, an array, or none.
     */
    void updateMessages(WechatMessage... wechatMessages);

    void readWhereMessageId(int messageId);

    void deleteRead();

    void deleteWhereMsgIdUntil(int endMessageId);

    void deleteWhereGroupName(String groupName);

    /**
     * As LiveData, lifecycle-aware observers receive each value the implementation posts instead
     * of calling again.
     */
    LiveData<Integer> queryUnreadCount();

    void delete(WechatMessage message);

    LiveData<List<WechatMessage>> queryMessages();

    WechatMessage queryNextDiffGroup(String lastMessageGroup, int lastMessageId);

    WechatMessage[] queryWhereGroup(String groupName);

    List<WechatMessage> queryMessagesBetween(int firstMessageId, int lastMessageId);

    WechatMessage queryOldest();

    List<WechatMessage> queryMessagesBiggerEqualThan(int messageId);
}
