/*
 * Implements the upload-history DAO against a RoomDatabase. One insertion adapter writes rows into
 * wechat_friend_vocab_upload_history with INSERT OR REPLACE, and four read methods map that
 * table's rows back into WechatFriendUploadHistory objects. The LiveData variants give the
 * invalidation tracker a Callable that reruns the query whenever the table changes. They release
 * their pooled statement only when that Callable is finalized. The synchronous variants query on
 * the calling thread and release the statement as soon as they finish. The success flag is written
 * as 1 or 0 and read back with any nonzero value meaning true.
 */
package com.quavador.dev.assistant.repo.source.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class WechatFriendUploadHistoryDao_Impl implements WechatFriendUploadHistoryDao {
  /**
   * The single database that the insert and every query run against; the insertion adapter is
   * bound to it as well.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertOrReplace call, so the INSERT
   * statement is compiled only once.
   */
  private final EntityInsertionAdapter<WechatFriendUploadHistory> __insertionAdapterOfWechatFriendUploadHistory;

  public WechatFriendUploadHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWechatFriendUploadHistory = new EntityInsertionAdapter<WechatFriendUploadHistory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that collides on a primary or unique key
        // and then insert this one, so writing the same key twice updates the row instead of
        // failing.
        return "INSERT OR REPLACE INTO `wechat_friend_vocab_upload_history` (`userDeviceId`,`id`,`size`,`time`,`success`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WechatFriendUploadHistory value) {
        // Bind indexes are 1-based and follow the column order of the INSERT above: 1
        // userDeviceId, 2 id, 3 size, 4 time, 5 success. A null string is stored as SQL NULL.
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
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        _tmp = value.isSuccess() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
  }

  @Override
  public void insertOrReplace(final WechatFriendUploadHistory history) {
    // Rejects this blocking write when it is called from inside a suspending transaction, before
    // any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped, so the endTransaction in finally
    // rolls the write back. On success it commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWechatFriendUploadHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<WechatFriendUploadHistory>> queryAll() {
    final String _sql = "SELECT * FROM wechat_friend_vocab_upload_history";
    // Borrows a statement with zero bind arguments from Room's pool. It must be released exactly
    // once, which here happens in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists what the tracker watches, and false means the query does not run
    // inside a transaction. The Callable reruns after each write to this table while the LiveData
    // has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"wechat_friend_vocab_upload_history"}, false, new Callable<List<WechatFriendUploadHistory>>() {
      @Override
      public List<WechatFriendUploadHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per run, before the loop. A missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfUserDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "userDeviceId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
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
            // Any nonzero stored value reads as true; for example 1 gives true and 0 gives false.
            _tmpSuccess = _tmp != 0;
            _item.setSuccess(_tmpSuccess);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement cannot be released after each call() because the LiveData may run the query
      // many times, so it goes back to the pool only when this Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WechatFriendUploadHistory> queryAllSync() {
    final String _sql = "SELECT * FROM wechat_friend_vocab_upload_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before querying so that a blocking read is not issued from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "userDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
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
      // The cursor is closed first and the statement then returns to the pool, even if mapping a
      // row threw.
      _statement.release();
    }
  }

  @Override
  public LiveData<WechatFriendUploadHistory> queryLatest(final String userDeviceId) {
    // time is stored as text, so DESC orders lexicographically. Strings that are not fixed-width
    // can mis-sort: "9" ranks above "10", so the row with "9" would be returned.
    final String _sql = "SELECT * FROM wechat_friend_vocab_upload_history WHERE userDeviceId = ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and userDeviceId = NULL is never true in SQL. The query then
    // matches no row, and the result is null.
    if (userDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userDeviceId);
    }
    // The query is rerun on any write to the table, even one for another device, and observers
    // receive the fresh latest row or null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"wechat_friend_vocab_upload_history"}, false, new Callable<WechatFriendUploadHistory>() {
      @Override
      public WechatFriendUploadHistory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "userDeviceId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final WechatFriendUploadHistory _result;
          // With LIMIT 1 there is at most one row. If moveToFirst fails because nothing matched,
          // the LiveData emits null.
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
        _statement.release();
      }
    });
  }

  @Override
  public WechatFriendUploadHistory queryLatestSync(final String userDeviceId) {
    final String _sql = "SELECT * FROM wechat_friend_vocab_upload_history WHERE userDeviceId = ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userDeviceId);
    }
    // Binding is done before this check, but no cursor is opened until it passes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "userDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final WechatFriendUploadHistory _result;
      // The same single-row mapping as queryLatest: no match returns null to the caller rather
      // than throwing.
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
