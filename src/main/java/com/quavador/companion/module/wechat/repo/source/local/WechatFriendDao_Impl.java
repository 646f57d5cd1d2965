/*
 * Stores and reads friend rows in one Room table for the WechatFriendDao interface, mapping each
 * row to a WechatFriend through positional binds on write and column-name lookups on read. Write
 * methods run their statement inside a transaction that commits only if the statement finishes
 * without throwing. Blocking methods run one query on the calling thread and return the pooled
 * RoomSQLiteQuery in a finally block. LiveData methods keep their query for the wrapper's lifetime
 * and re-run it whenever the table is invalidated. Rows whose list_type is 1 form the set read by
 * queryWhite, queryWhiteIdsSync and both count methods, and setType changes that column for a
 * batch of ids.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The insertion adapter field has the raw EntityInsertionAdapter type, so passing WechatFriend
 * items to it is an unchecked call; this annotation hides those warnings.
 */
@SuppressWarnings("unchecked")
public class WechatFriendDao_Impl implements WechatFriendDao {
  /**
   * Supplies the transactions, queries, compiled statements and invalidation tracker used by every
   * method below.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertOrReplace; it binds one WechatFriend at a time into the six-column insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWechatFriend;

  /**
   * Reused across deleteAll calls through acquire and release, which must come in pairs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only wires up the SQL and bind logic for the two writers; nothing runs against the database
   * until a write method is called.
   */
  public WechatFriendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWechatFriend = new EntityInsertionAdapter<WechatFriend>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a constraint against an existing row replace that row
        // instead of failing the insert; the six placeholders map in order to bind indices 1 to 6.
        return "INSERT OR REPLACE INTO `wechat_friend`(`wechat_id`,`name`,`name_pinyin`,`name_py`,`avatar`,`list_type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WechatFriend value) {
        // Each nullable string is bound as SQL NULL when absent, because bindString does not
        // accept a null value.
        if (value.getWechatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWechatId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getNamePinyin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNamePinyin());
        }
        if (value.getNamePy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNamePy());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        // listType is a primitive int, so it needs no null branch and is always stored as a
        // number.
        stmt.bindLong(6, value.getListType());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in the table.
        final String _query = "delete from wechat_friend";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplace(WechatFriend... items) {
    // The whole batch shares one transaction: if any item's insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the lot, so with three
    // items and a failure on the second, the table is left unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWechatFriend.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released in the finally block
    // after it ends, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<WechatFriend>> queryAll() {
    final String _sql = "select * from wechat_friend";
    // This pooled query is not released after each run, because compute may run many times for the
    // same LiveData; it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<WechatFriend>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<WechatFriend> compute() {
        // The observer is created on the first compute and registered once; the tracker holds it
        // weakly, and this field keeps it alive as long as the wrapper lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("wechat_friend") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the table marks the data stale, so compute runs again and observers
              // get a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name once per run, so the column order of select * does not
          // matter; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfWechatId = _cursor.getColumnIndexOrThrow("wechat_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfNamePinyin = _cursor.getColumnIndexOrThrow("name_pinyin");
          final int _cursorIndexOfNamePy = _cursor.getColumnIndexOrThrow("name_py");
          final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
          final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
          // Sized from the row count; an empty table yields an empty list, not null.
          final List<WechatFriend> _result = new ArrayList<WechatFriend>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WechatFriend _item;
            _item = new WechatFriend();
            final String _tmpWechatId;
            _tmpWechatId = _cursor.getString(_cursorIndexOfWechatId);
            _item.setWechatId(_tmpWechatId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpNamePinyin;
            _tmpNamePinyin = _cursor.getString(_cursorIndexOfNamePinyin);
            _item.setNamePinyin(_tmpNamePinyin);
            final String _tmpNamePy;
            _tmpNamePy = _cursor.getString(_cursorIndexOfNamePy);
            _item.setNamePy(_tmpNamePy);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final int _tmpListType;
            _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            _item.setListType(_tmpListType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the held query to Room's pool when the wrapper is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<WechatFriend> queryAllFriends() {
    // SQLite's default binary collation compares bytes, so "Zoe" sorts before "alice", and rows
    // with a NULL name come first.
    final String _sql = "select * from wechat_friend order by name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWechatId = _cursor.getColumnIndexOrThrow("wechat_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNamePinyin = _cursor.getColumnIndexOrThrow("name_pinyin");
      final int _cursorIndexOfNamePy = _cursor.getColumnIndexOrThrow("name_py");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
      final List<WechatFriend> _result = new ArrayList<WechatFriend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WechatFriend _item;
        _item = new WechatFriend();
        final String _tmpWechatId;
        _tmpWechatId = _cursor.getString(_cursorIndexOfWechatId);
        _item.setWechatId(_tmpWechatId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNamePinyin;
        _tmpNamePinyin = _cursor.getString(_cursorIndexOfNamePinyin);
        _item.setNamePinyin(_tmpNamePinyin);
        final String _tmpNamePy;
        _tmpNamePy = _cursor.getString(_cursorIndexOfNamePy);
        _item.setNamePy(_tmpNamePy);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final int _tmpListType;
        _tmpListType = _cursor.getInt(_cursorIndexOfListType);
        _item.setListType(_tmpListType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to the shared pool; it must not be used after this.
      _statement.release();
    }
  }

  @Override
  public List<WechatFriend> queryWhereNameLikeSync(String pinyin) {
    // The argument is used as the LIKE pattern exactly as given, with no wildcards added, so "zh%"
    // matches names beginning with zh; SQLite's LIKE ignores ASCII case by default. A null
    // argument makes the comparison NULL, so the result is an empty list.
    final String _sql = "select * from wechat_friend where name like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pinyin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pinyin);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWechatId = _cursor.getColumnIndexOrThrow("wechat_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNamePinyin = _cursor.getColumnIndexOrThrow("name_pinyin");
      final int _cursorIndexOfNamePy = _cursor.getColumnIndexOrThrow("name_py");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
      final List<WechatFriend> _result = new ArrayList<WechatFriend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WechatFriend _item;
        _item = new WechatFriend();
        final String _tmpWechatId;
        _tmpWechatId = _cursor.getString(_cursorIndexOfWechatId);
        _item.setWechatId(_tmpWechatId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNamePinyin;
        _tmpNamePinyin = _cursor.getString(_cursorIndexOfNamePinyin);
        _item.setNamePinyin(_tmpNamePinyin);
        final String _tmpNamePy;
        _tmpNamePy = _cursor.getString(_cursorIndexOfNamePy);
        _item.setNamePy(_tmpNamePy);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final int _tmpListType;
        _tmpListType = _cursor.getInt(_cursorIndexOfListType);
        _item.setListType(_tmpListType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WechatFriend> queryWhereNamePyLikeSync(String pinyin) {
    // Same pattern rules as queryWhereNameLikeSync, applied to the name_py column.
    final String _sql = "select * from wechat_friend where name_py like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pinyin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pinyin);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWechatId = _cursor.getColumnIndexOrThrow("wechat_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNamePinyin = _cursor.getColumnIndexOrThrow("name_pinyin");
      final int _cursorIndexOfNamePy = _cursor.getColumnIndexOrThrow("name_py");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
      final List<WechatFriend> _result = new ArrayList<WechatFriend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WechatFriend _item;
        _item = new WechatFriend();
        final String _tmpWechatId;
        _tmpWechatId = _cursor.getString(_cursorIndexOfWechatId);
        _item.setWechatId(_tmpWechatId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNamePinyin;
        _tmpNamePinyin = _cursor.getString(_cursorIndexOfNamePinyin);
        _item.setNamePinyin(_tmpNamePinyin);
        final String _tmpNamePy;
        _tmpNamePy = _cursor.getString(_cursorIndexOfNamePy);
        _item.setNamePy(_tmpNamePy);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final int _tmpListType;
        _tmpListType = _cursor.getInt(_cursorIndexOfListType);
        _item.setListType(_tmpListType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WechatFriend> queryWhereNamePinyinLikeSync(String namePinyin) {
    // Same pattern rules as queryWhereNameLikeSync, applied to the name_pinyin column.
    final String _sql = "select * from wechat_friend where name_pinyin like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (namePinyin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePinyin);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWechatId = _cursor.getColumnIndexOrThrow("wechat_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNamePinyin = _cursor.getColumnIndexOrThrow("name_pinyin");
      final int _cursorIndexOfNamePy = _cursor.getColumnIndexOrThrow("name_py");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
      final List<WechatFriend> _result = new ArrayList<WechatFriend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WechatFriend _item;
        _item = new WechatFriend();
        final String _tmpWechatId;
        _tmpWechatId = _cursor.getString(_cursorIndexOfWechatId);
        _item.setWechatId(_tmpWechatId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNamePinyin;
        _tmpNamePinyin = _cursor.getString(_cursorIndexOfNamePinyin);
        _item.setNamePinyin(_tmpNamePinyin);
        final String _tmpNamePy;
        _tmpNamePy = _cursor.getString(_cursorIndexOfNamePy);
        _item.setNamePy(_tmpNamePy);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final int _tmpListType;
        _tmpListType = _cursor.getInt(_cursorIndexOfListType);
        _item.setListType(_tmpListType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WechatFriend>> queryWhite() {
    // Only rows whose list_type equals 1 are returned.
    final String _sql = "select * from wechat_friend where list_type = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<WechatFriend>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<WechatFriend> compute() {
        if (_observer == null) {
          // The observer watches the whole table, so a change to a row of any list_type re-runs
          // this query, even when the filtered result stays the same.
          _observer = new InvalidationTracker.Observer("wechat_friend") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfWechatId = _cursor.getColumnIndexOrThrow("wechat_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfNamePinyin = _cursor.getColumnIndexOrThrow("name_pinyin");
          final int _cursorIndexOfNamePy = _cursor.getColumnIndexOrThrow("name_py");
          final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
          final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
          final List<WechatFriend> _result = new ArrayList<WechatFriend>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WechatFriend _item;
            _item = new WechatFriend();
            final String _tmpWechatId;
            _tmpWechatId = _cursor.getString(_cursorIndexOfWechatId);
            _item.setWechatId(_tmpWechatId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpNamePinyin;
            _tmpNamePinyin = _cursor.getString(_cursorIndexOfNamePinyin);
            _item.setNamePinyin(_tmpNamePinyin);
            final String _tmpNamePy;
            _tmpNamePy = _cursor.getString(_cursorIndexOfNamePy);
            _item.setNamePy(_tmpNamePy);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final int _tmpListType;
            _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            _item.setListType(_tmpListType);
            _result.add(_item);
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

  @Override
  public String[] queryWhiteIdsSync() {
    // Selects a single column, which is why the loop reads each value at index 0.
    final String _sql = "select wechat_id from wechat_friend where list_type = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized from the row count, so no matching rows gives an empty array; a NULL id becomes a
      // null entry.
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result[_index] = _tmp;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countWhiteSync() {
    // count(wechat_id) skips NULL ids: three rows with list_type 1, one of them with a NULL id,
    // give 2.
    final String _sql = "select count(wechat_id) from wechat_friend where list_type = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate query always returns exactly one row, so the 0 fallback only covers a cursor
      // with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> countWhite() {
    final String _sql = "select count(wechat_id) from wechat_friend where list_type = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Integer>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("wechat_friend") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // SQLite's count never returns NULL, so the value is normally a non-negative Integer;
          // null appears only if the cursor has no row or the column reads as NULL.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public int queryListTypeWhereNameSync(String name) {
    // Exact, case-sensitive match on name; if several rows share the name, moveToFirst takes
    // whichever row SQLite returns first.
    final String _sql = "select list_type from wechat_friend where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // No matching row gives 0, which callers cannot tell apart from a stored list_type of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setType(int type, String... wechatIds) {
    // The SQL is rebuilt on each call because the IN list needs one placeholder per id: three ids
    // give "update wechat_friend set list_type = ? where wechat_id in (?,?,?)", with the type at
    // index 1 and the ids at indices 2 to 4.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update wechat_friend set list_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where wechat_id in (");
    // A null array throws NullPointerException here; an empty one produces "in ()", which SQLite
    // accepts and which matches no rows.
    final int _inputSize = wechatIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled again on each call, because its text varies with the number of
    // ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    for (String _item : wechatIds) {
      // A null id is bound as NULL, and an IN test against NULL never matches, so that entry
      // updates nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction; only the update itself runs inside it and is rolled
    // back if it throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
