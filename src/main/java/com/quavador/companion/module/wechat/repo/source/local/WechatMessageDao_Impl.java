/*
 * Stores and reads chat message rows in the `wechat_msg` table of a Room database, turning each
 * row into a `WechatMessage` with nine columns. The constructor prepares three entity adapters
 * (insert, delete, update) and five shared statements, all tied to the same database. Each write
 * method acquires its statement, runs it inside a transaction, commits only if no exception was
 * thrown, and then releases the statement. Plain reads bind their arguments into a pooled
 * `RoomSQLiteQuery` and copy each cursor row, column by column, into a new `WechatMessage`, then
 * close the cursor and release the query. `queryUnreadCount` and `queryMessages` return LiveData
 * that reruns its query whenever the invalidation tracker reports a change to `wechat_msg`, so
 * writes made through this class refresh their observers.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields are declared without a type argument, so calls such as insert(message) and
 * handle(message) are unchecked; this annotation keeps those warnings quiet.
 */
@SuppressWarnings("unchecked")
public class WechatMessageDao_Impl implements WechatMessageDao {
  /**
   * Every adapter, shared statement, query and transaction below runs on this one database, so
   * their writes and the invalidation events that drive the LiveData queries all go through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertOrUpdate call; its SQL and binding
   * are defined in the constructor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWechatMessage;

  /**
   * Deletes by primary key only; every other field of the passed message is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWechatMessage;

  /**
   * Rewrites every column of the row whose msg_id matches the message's own id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWechatMessage;

  /**
   * Each shared statement is compiled on demand and reused across calls; a method must acquire it
   * before binding and release it once it is done, or it cannot be handed out again as the same
   * reused instance.
   */
  private final SharedSQLiteStatement __preparedStmtOfReadWhereMessageId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereGroupName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereMsgIdUntil;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRead;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WechatMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE removes any existing row that conflicts on a unique key and writes the new
    // one, so inserting a message whose msg_id already exists overwrites that row instead of
    // failing. nullif(?, 0) sends a msgId of 0 to the database as NULL rather than as the number
    // 0.
    this.__insertionAdapterOfWechatMessage = new EntityInsertionAdapter<WechatMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `wechat_msg`(`msg_id`,`group`,`sender_name`,`content`,`post_time`,`msg_type`,`content_type`,`list_type`,`is_read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WechatMessage value) {
        // Parameter positions 1 to 9 follow the column list of the INSERT above; moving a column
        // in the SQL means moving its bind index here too.
        stmt.bindLong(1, value.getMsgId());
        // bindString does not accept null, so each nullable text field is checked and bound as
        // NULL explicitly; the same pattern repeats for sender and content.
        if (value.getGroup() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroup());
        }
        if (value.getSender() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSender());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        stmt.bindLong(5, value.getPostTime());
        stmt.bindLong(6, value.getMsgType());
        stmt.bindLong(7, value.getContentType());
        stmt.bindLong(8, value.getListType());
        stmt.bindLong(9, value.getIsRead());
      }
    };
    // Only msg_id is bound, so a message object with stale content still deletes the right row, as
    // long as its id is correct.
    this.__deletionAdapterOfWechatMessage = new EntityDeletionOrUpdateAdapter<WechatMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `wechat_msg` WHERE `msg_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WechatMessage value) {
        stmt.bindLong(1, value.getMsgId());
      }
    };
    // UPDATE OR ABORT stops the statement with an exception when a constraint is violated, and
    // that exception also rolls back the enclosing transaction in updateMessages. The row is found
    // through the tenth parameter, and SET writes msg_id back to the same value.
    this.__updateAdapterOfWechatMessage = new EntityDeletionOrUpdateAdapter<WechatMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `wechat_msg` SET `msg_id` = ?,`group` = ?,`sender_name` = ?,`content` = ?,`post_time` = ?,`msg_type` = ?,`content_type` = ?,`list_type` = ?,`is_read` = ? WHERE `msg_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WechatMessage value) {
        stmt.bindLong(1, value.getMsgId());
        if (value.getGroup() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroup());
        }
        if (value.getSender() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSender());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        stmt.bindLong(5, value.getPostTime());
        stmt.bindLong(6, value.getMsgType());
        stmt.bindLong(7, value.getContentType());
        stmt.bindLong(8, value.getListType());
        stmt.bindLong(9, value.getIsRead());
        // Binds the same id a second time for the WHERE clause; without it the statement would run
        // with parameter 10 unbound.
        stmt.bindLong(10, value.getMsgId());
      }
    };
    // Marks one message as read; a msgId with no matching row changes nothing and raises no error.
    this.__preparedStmtOfReadWhereMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE wechat_msg SET is_read=1 WHERE msg_id = ?";
        return _query;
      }
    };
    // Removes every message of one group; the name is bound in deleteWhereGroupName.
    this.__preparedStmtOfDeleteWhereGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from wechat_msg where `group` = ?";
        return _query;
      }
    };
    // The comparison is strict: with msgId 10, rows 1 to 9 are deleted and row 10 is kept.
    this.__preparedStmtOfDeleteWhereMsgIdUntil = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from wechat_msg where msg_id < ?";
        return _query;
      }
    };
    // Takes no arguments, so deleteRead runs it without binding anything.
    this.__preparedStmtOfDeleteRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from wechat_msg where is_read=1";
        return _query;
      }
    };
    // Empties the whole table but keeps the table itself.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from wechat_msg";
        return _query;
      }
    };
  }

  /**
   * Begin, write, mark successful, end: if insert throws, setTransactionSuccessful is skipped and
   * endTransaction in the finally block rolls the write back.
   */
  @Override
  public void insertOrUpdate(WechatMessage message) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWechatMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WechatMessage message) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here; deleting a message that
      // is not stored is a silent no-op.
      __deletionAdapterOfWechatMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessages(WechatMessage... message) {
    __db.beginTransaction();
    try {
      // All given messages are updated in one transaction, so if any one of them aborts, none of
      // the updates persist. An empty argument list commits an empty transaction.
      __updateAdapterOfWechatMessage.handleMultiple(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void readWhereMessageId(int msgId) {
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back to the shared pool even if binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfReadWhereMessageId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The id is widened to long for binding; parameter numbering starts at 1, not 0.
      _stmt.bindLong(_argIndex, msgId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReadWhereMessageId.release(_stmt);
    }
  }

  @Override
  public void deleteWhereGroupName(String name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereGroupName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null name binds SQL NULL, and `group` = NULL is never true in SQL, so no rows are
      // deleted in that case.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereGroupName.release(_stmt);
    }
  }

  @Override
  public void deleteWhereMsgIdUntil(int msgId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereMsgIdUntil.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Everything with a smaller id is removed; for example, msgId 1 deletes nothing unless rows
      // with id 0 or below exist.
      _stmt.bindLong(_argIndex, msgId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereMsgIdUntil.release(_stmt);
    }
  }

  @Override
  public void deleteRead() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRead.acquire();
    __db.beginTransaction();
    try {
      // Executes with no bound arguments; the number of deleted rows is not reported back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRead.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clearing the table also triggers the invalidation tracker, so both LiveData queries
      // recompute and the unread count drops to 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<Integer> queryUnreadCount() {
    // Counts non-null msg_id values of the rows whose is_read is 0.
    final String _sql = "SELECT count(msg_id) FROM wechat_msg WHERE is_read = 0";
    // The query has no parameters and is kept for the whole life of the LiveData, because compute
    // may run many times; it is only returned to the pool in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Integer>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // The observer is created lazily on the first compute, so no observer is registered until
        // the LiveData first computes.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("wechat_msg") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the cached value stale so compute runs again, which re-queries
              // the count after any change to wechat_msg.
              invalidate();
            }
          };
          // The tracker holds the observer only weakly; the _observer field keeps it reachable for
          // as long as this ComputableLiveData exists, and it stops receiving events once the
          // object is collected.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in finally on every compute, but the statement is not released here
        // because the next recompute reuses it.
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // If the cursor has no first row, or the value in column 0 is NULL, the LiveData emits
          // null instead of a number.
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

      // Returns the pooled query only when the LiveData wrapper is garbage collected, which ties
      // the statement's lifetime to the wrapper.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public WechatMessage[] queryWhereGroup(String name) {
    final String _sql = "SELECT * FROM wechat_msg WHERE `group` = ?";
    // The second argument, 1, is the number of bind parameters; the query object comes from a
    // shared pool and is returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding null makes the comparison `group` = NULL, which matches no rows, so a null name
    // yields an empty array.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so a table
      // lacking any of these nine columns fails here before any row is read. Lookups by name also
      // make the mapping independent of the column order in SELECT *.
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender_name");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfPostTime = _cursor.getColumnIndexOrThrow("post_time");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      // The array is sized from the row count up front and filled by _index in cursor order; for
      // example, three matching rows give an array of length 3 with slots 0, 1 and 2 filled.
      final WechatMessage[] _result = new WechatMessage[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final WechatMessage _item;
        _item = new WechatMessage();
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _item.setGroup(_tmpGroup);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpPostTime;
        _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
        _item.setPostTime(_tmpPostTime);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final int _tmpContentType;
        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final int _tmpListType;
        _tmpListType = _cursor.getInt(_cursorIndexOfListType);
        _item.setListType(_tmpListType);
        final short _tmpIsRead;
        // is_read is read as a short to match setIsRead, while insert and update bind it as a long
        // through getIsRead.
        _tmpIsRead = _cursor.getShort(_cursorIndexOfIsRead);
        _item.setIsRead(_tmpIsRead);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when row mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WechatMessage>> queryMessages() {
    // Loads the whole table on each recompute, so the cost grows with the number of stored
    // messages.
    final String _sql = "SELECT * FROM wechat_msg";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<WechatMessage>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<WechatMessage> compute() {
        // Same lazy, weakly held observer setup as in queryUnreadCount: any change to wechat_msg
        // triggers a full reload of the list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("wechat_msg") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
          final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
          final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender_name");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPostTime = _cursor.getColumnIndexOrThrow("post_time");
          final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
          final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
          final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
          // The row count is only a capacity hint for the ArrayList; an empty table yields an
          // empty list, never null.
          final List<WechatMessage> _result = new ArrayList<WechatMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WechatMessage _item;
            _item = new WechatMessage();
            final int _tmpMsgId;
            _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
            _item.setMsgId(_tmpMsgId);
            final String _tmpGroup;
            _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
            _item.setGroup(_tmpGroup);
            final String _tmpSender;
            _tmpSender = _cursor.getString(_cursorIndexOfSender);
            _item.setSender(_tmpSender);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final long _tmpPostTime;
            _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
            _item.setPostTime(_tmpPostTime);
            final int _tmpMsgType;
            _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
            _item.setMsgType(_tmpMsgType);
            final int _tmpContentType;
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
            _item.setContentType(_tmpContentType);
            final int _tmpListType;
            _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            _item.setListType(_tmpListType);
            final short _tmpIsRead;
            _tmpIsRead = _cursor.getShort(_cursorIndexOfIsRead);
            _item.setIsRead(_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per compute; the shared query stays alive for later
          // recomputes until finalize releases it.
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
  public WechatMessage queryOldest() {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite produces first, so no particular sort
    // order is requested here.
    final String _sql = "SELECT * FROM wechat_msg LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender_name");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfPostTime = _cursor.getColumnIndexOrThrow("post_time");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final WechatMessage _result;
      // An empty table yields null rather than an empty message, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new WechatMessage();
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _result.setGroup(_tmpGroup);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _result.setSender(_tmpSender);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final long _tmpPostTime;
        _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
        _result.setPostTime(_tmpPostTime);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.setMsgType(_tmpMsgType);
        final int _tmpContentType;
        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
        _result.setContentType(_tmpContentType);
        final int _tmpListType;
        _tmpListType = _cursor.getInt(_cursorIndexOfListType);
        _result.setListType(_tmpListType);
        final short _tmpIsRead;
        _tmpIsRead = _cursor.getShort(_cursorIndexOfIsRead);
        _result.setIsRead(_tmpIsRead);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WechatMessage queryNextDiffGroup(String currentGroup, int msgId) {
    // Finds one row in another group whose id is above msgId. For example, with rows (5, A), (6,
    // A) and (7, B), a call with A and 5 can only return row 7. Rows whose group is NULL never
    // match, because NULL != value is not true in SQL.
    final String _sql = "select * from wechat_msg where `group` !=? and msg_id > ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null currentGroup makes the comparison `group` != NULL, which matches no row, so the
    // method returns null.
    if (currentGroup == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentGroup);
    }
    _argIndex = 2;
    // The id is the second parameter; the bind order must follow the order of the ? marks in the
    // SQL.
    _statement.bindLong(_argIndex, msgId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender_name");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfPostTime = _cursor.getColumnIndexOrThrow("post_time");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final WechatMessage _result;
      // No qualifying row leaves _result null, and all nine columns are copied only when a row
      // exists.
      if(_cursor.moveToFirst()) {
        _result = new WechatMessage();
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _result.setGroup(_tmpGroup);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _result.setSender(_tmpSender);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final long _tmpPostTime;
        _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
        _result.setPostTime(_tmpPostTime);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.setMsgType(_tmpMsgType);
        final int _tmpContentType;
        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
        _result.setContentType(_tmpContentType);
        final int _tmpListType;
        _tmpListType = _cursor.getInt(_cursorIndexOfListType);
        _result.setListType(_tmpListType);
        final short _tmpIsRead;
        _tmpIsRead = _cursor.getShort(_cursorIndexOfIsRead);
        _result.setIsRead(_tmpIsRead);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WechatMessage> queryMessagesBetween(int fromMsgId, int toMsgId) {
    // The range is half-open: from 3 and to 6 return ids 3, 4 and 5. If fromMsgId is not below
    // toMsgId, the list is empty.
    final String _sql = "select * from wechat_msg where msg_id >= ? and msg_id < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromMsgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toMsgId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender_name");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfPostTime = _cursor.getColumnIndexOrThrow("post_time");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      // Rows are added in cursor order, and no ORDER BY is given, so callers get them in the order
      // SQLite returns them.
      final List<WechatMessage> _result = new ArrayList<WechatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WechatMessage _item;
        _item = new WechatMessage();
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _item.setGroup(_tmpGroup);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpPostTime;
        _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
        _item.setPostTime(_tmpPostTime);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final int _tmpContentType;
        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final int _tmpListType;
        _tmpListType = _cursor.getInt(_cursorIndexOfListType);
        _item.setListType(_tmpListType);
        final short _tmpIsRead;
        _tmpIsRead = _cursor.getShort(_cursorIndexOfIsRead);
        _item.setIsRead(_tmpIsRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WechatMessage> queryMessagesBiggerEqualThan(int msgId) {
    // Includes the boundary itself: msgId 10 returns 10, 11 and so on, which is the opposite side
    // of the rows that deleteWhereMsgIdUntil(10) removes.
    final String _sql = "select * from wechat_msg where msg_id >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender_name");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfPostTime = _cursor.getColumnIndexOrThrow("post_time");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfListType = _cursor.getColumnIndexOrThrow("list_type");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      // Returns an empty list, not null, when no id reaches msgId.
      final List<WechatMessage> _result = new ArrayList<WechatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WechatMessage _item;
        _item = new WechatMessage();
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _item.setGroup(_tmpGroup);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpPostTime;
        _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
        _item.setPostTime(_tmpPostTime);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final int _tmpContentType;
        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final int _tmpListType;
        _tmpListType = _cursor.getInt(_cursorIndexOfListType);
        _item.setListType(_tmpListType);
        final short _tmpIsRead;
        _tmpIsRead = _cursor.getShort(_cursorIndexOfIsRead);
        _item.setIsRead(_tmpIsRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, in finally, so the pooled query is returned even if a
      // column lookup throws.
      _statement.release();
    }
  }
}
