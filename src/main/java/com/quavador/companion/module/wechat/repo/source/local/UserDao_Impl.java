/*
 * Room DAO implementation for User, with both methods working on the RoomDatabase passed to the
 * constructor. save writes one row inside a transaction and replaces any row with the same userId.
 * load returns LiveData that reruns its query whenever the user table changes. The insertion
 * adapter binds each User field to a positional parameter, and load maps cursor columns back onto
 * a new User, or null when no row matches.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Set;

@SuppressWarnings("unchecked")
public class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every save, and the column order in createQuery fixes the
    // parameter positions used in bind.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `User`(`userId`,`name`,`phone`,`avatar`,`wechat`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Position 1 is the primitive userId, so it needs no null check, while the four String
        // fields bind NULL when unset so the column stores SQL NULL.
        stmt.bindLong(1, value.getUserId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getWechat() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWechat());
        }
      }
    };
  }

  @Override
  public void save(User user) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<User> load(String userId) {
    final String _sql = "SELECT * FROM user WHERE userId = ?";
    // The statement is acquired and bound once per load call, reused by every compute run, and
    // released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and since userId = NULL is never true in SQL, the LiveData then
    // yields null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<User>() {
      private Observer _observer;

      @Override
      protected User compute() {
        // The observer is registered lazily on the first compute and only weakly, so it does not
        // keep this LiveData alive. Any change to the user table calls invalidate, which schedules
        // compute again.
        if (_observer == null) {
          _observer = new Observer("user") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
          final int _cursorIndexOfWechat = _cursor.getColumnIndexOrThrow("wechat");
          final User _result;
          // Only the first row is read, and since userId is the primary key at most one row can
          // match.
          if(_cursor.moveToFirst()) {
            _result = new User();
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _result.setAvatar(_tmpAvatar);
            final String _tmpWechat;
            _tmpWechat = _cursor.getString(_cursorIndexOfWechat);
            _result.setWechat(_tmpWechat);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
