/*
 * Room DAO for the User table: load yields LiveData refreshed on table changes, and save inserts,
 * replacing any row with the same userId.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface UserDao {
    @Query("SELECT * FROM user WHERE userId = :userId")
    LiveData<User> load(String userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(User user);
}
