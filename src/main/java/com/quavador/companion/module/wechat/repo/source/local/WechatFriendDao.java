/*
 * Room DAO over wechat_friend. It offers a bulk insert that replaces rows, a full delete, and
 * lookups by nickname, full pinyin or initials using LIKE patterns. Several queries work on
 * list_type 1, which marks the white list. The LiveData variants re-emit when the table changes,
 * while the Sync methods block the caller and return once.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * 微信好友 Dao。
 */
@Dao
public interface WechatFriendDao {

    /**
     * A row whose wechat_id already exists is replaced as a whole, including its list_type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(WechatFriend... items);

    @Query("delete from wechat_friend")
    void deleteAll();

    @Query("select * from wechat_friend")
    LiveData<List<WechatFriend>> queryAll();

    @Query("select * from wechat_friend order by name")
    List<WechatFriend> queryAllFriends();

    /**
     * The argument is the whole LIKE pattern, so callers add any % or _ wildcards themselves.
     */
    @Query("select * from wechat_friend where name like :pinyin")
    List<WechatFriend> queryWhereNameLikeSync(String pinyin);

    @Query("select * from wechat_friend where name_py like :pinyin")
    List<WechatFriend> queryWhereNamePyLikeSync(String pinyin);

    @Query("select * from wechat_friend where name_pinyin like :namePinyin")
    List<WechatFriend> queryWhereNamePinyinLikeSync(String namePinyin);

    @Query("select * from wechat_friend where list_type = 1")
    LiveData<List<WechatFriend>> queryWhite();

    @Query("select wechat_id from wechat_friend where list_type = 1")
    String[] queryWhiteIdsSync();

    @Query("select count(wechat_id) from wechat_friend where list_type = 1")
    int countWhiteSync();

    @Query("select count(wechat_id) from wechat_friend where list_type = 1")
    LiveData<Integer> countWhite();

    /**
     * Returns the list_type of the first matching row, so with several friends of the same name
     * only one value comes back.
     */
    @Query("select list_type from wechat_friend where name = :name")
    int queryListTypeWhereNameSync(String name);

    @Query("update wechat_friend set list_type = :type where wechat_id in (:wechatIds)")
    void setType(int type, String... wechatIds);
}
