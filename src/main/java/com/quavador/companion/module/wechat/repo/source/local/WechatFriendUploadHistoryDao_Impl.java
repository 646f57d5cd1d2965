/*
 * Stores and reads rows of the wechat_friend_vocab_upload_history table through the Room database
 * given to the constructor. Writes go through one insertion adapter, which binds an entity's five
 * fields to an INSERT OR REPLACE statement inside a transaction. Reads come in pairs. queryAll and
 * queryLatest wrap their query in a ComputableLiveData that runs the query again whenever the
 * table is invalidated. The Sync variants run the query once on the calling thread and return the
 * rows directly. Each read maps cursor columns back onto a new entity by column name and turns the
 * integer success column back into a boolean.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WechatFriendUploadHistoryDao_Impl implements WechatFriendUploadHistoryDao {
  /**
   * All queries, transactions and the invalidation tracker used by the methods below come from
   * this database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by each insertOrReplace call; it prepares the
   * statement from createQuery and fills it through bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWechatFriendUploadHistory;

  public WechatFriendUploadHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWechatFriendUploadHistory = new EntityInsertionAdapter<WechatFriendUploadHistory>(__db) {
      @Override
      public String createQuery() {
        // Parameter positions 1 to 5 follow this column list, and bind must use the same order or
        // values land in the wrong columns. On a constraint conflict, SQLite removes the clashing
        // row and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `wechat_friend_vocab_upload_history`(`userDeviceId`,`id`,`size`,`time`,`success`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WechatFriendUploadHistory value) {
        // A null string needs bindNull, because the framework's bindString rejects null with an
        // IllegalArgumentException.
        if (value.getUserDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserDeviceId());
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getSize());
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTime());
        }
        final int _tmp;
        // SQLite has no boolean type, so success is stored as 1 for true and 0 for false; the
        // readers map any non-zero value back to true.
        _tmp = value.isSuccess() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
  }

  @Override
  public void insertOrReplace(WechatFriendUploadHistory friendVocab) {
    // The insert runs in its own transaction. setTransactionSuccessful must be called before
    // endTransaction in finally, or the insert is rolled back. An exception from insert skips that
    // call, so endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWechatFriendUploadHistory.insert(friendVocab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<WechatFriendUploadHistory>> queryAll() {
    final String _sql = "SELECT * FROM wechat_friend_vocab_upload_history";
    // Acquired with zero bind arguments; this one statement object is reused by every compute call
    // and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<WechatFriendUploadHistory>>() {
      private Observer _observer;

      @Override
      protected List<WechatFriendUploadHistory> compute() {
        // The observer is created and registered on the first compute. A weak registration lets
        // the tracker drop it once the LiveData is no longer referenced.
        if (_observer == null) {
          _observer = new Observer("wechat_friend_vocab_upload_history") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // A change to the table marks the data stale, which makes ComputableLiveData run
              // compute again and post a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfUserDeviceId = _cursor.getColumnIndexOrThrow("userDeviceId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<WechatFriendUploadHistory> _result = new ArrayList<WechatFriendUploadHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WechatFriendUploadHistory _item;
            _item = new WechatFriendUploadHistory();
            final String _tmpUserDeviceId;
            _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
            _item.setUserDeviceId(_tmpUserDeviceId);
            final int _tmpId;
            // id and size are read with getInt, matching the int setters on the entity.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpSize;
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            _item.setSize(_tmpSize);
            final String _tmpTime;
            // getString returns null for a NULL time, which mirrors the bindNull case in bind.
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final boolean _tmpSuccess;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp != 0;
            _item.setSuccess(_tmpSuccess);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping throws, but the statement stays open for the next
          // compute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when this object is garbage collected, because
        // compute may run many times.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<WechatFriendUploadHistory> queryAllSync() {
    final String _sql = "SELECT * FROM wechat_friend_vocab_upload_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the caller's thread with no observer, so the list is a one-off snapshot.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserDeviceId = _cursor.getColumnIndexOrThrow("userDeviceId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
      final List<WechatFriendUploadHistory> _result = new ArrayList<WechatFriendUploadHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WechatFriendUploadHistory _item;
        _item = new WechatFriendUploadHistory();
        final String _tmpUserDeviceId;
        _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
        _item.setUserDeviceId(_tmpUserDeviceId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final boolean _tmpSuccess;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSuccess);
        _tmpSuccess = _tmp != 0;
        _item.setSuccess(_tmpSuccess);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement is used only once, so it is released right after the cursor closes,
      // even on failure.
      _statement.release();
    }
  }

  @Override
  public LiveData<WechatFriendUploadHistory> queryLatest(String deviceId) {
    // time is stored as text, so ORDER BY time DESC compares strings: for example '9' sorts above
    // '10'. LIMIT 1 keeps only the top row.
    final String _sql = "SELECT * FROM wechat_friend_vocab_upload_history WHERE userDeviceId = ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null deviceId binds NULL, and userDeviceId = NULL is never true in SQL, so no row matches
    // and the result is null.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    return new ComputableLiveData<WechatFriendUploadHistory>() {
      private Observer _observer;

      @Override
      protected WechatFriendUploadHistory compute() {
        if (_observer == null) {
          _observer = new Observer("wechat_friend_vocab_upload_history") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserDeviceId = _cursor.getColumnIndexOrThrow("userDeviceId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
          final WechatFriendUploadHistory _result;
          // moveToFirst is false when nothing matches, so the LiveData emits null rather than
          // throwing, and observers must handle null.
          if(_cursor.moveToFirst()) {
            _result = new WechatFriendUploadHistory();
            final String _tmpUserDeviceId;
            _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
            _result.setUserDeviceId(_tmpUserDeviceId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpSize;
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            _result.setSize(_tmpSize);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _result.setTime(_tmpTime);
            final boolean _tmpSuccess;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp != 0;
            _result.setSuccess(_tmpSuccess);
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
        // Released on garbage collection for the same reason as in queryAll.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public WechatFriendUploadHistory queryLatestSync(String deviceId) {
    final String _sql = "SELECT * FROM wechat_friend_vocab_upload_history WHERE userDeviceId = ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // Runs the same query as queryLatest once and returns null when no row matches; the statement
    // is released in finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserDeviceId = _cursor.getColumnIndexOrThrow("userDeviceId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
      final WechatFriendUploadHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new WechatFriendUploadHistory();
        final String _tmpUserDeviceId;
        _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
        _result.setUserDeviceId(_tmpUserDeviceId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final boolean _tmpSuccess;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSuccess);
        _tmpSuccess = _tmp != 0;
        _result.setSuccess(_tmpSuccess);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
