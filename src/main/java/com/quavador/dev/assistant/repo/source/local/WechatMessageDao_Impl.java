/*
 * Stores and reads chat message rows in the SQLite table `wechat_msg` through Room. The
 * constructor builds an insertion adapter, a delete adapter and an update adapter, all keyed on
 * msg_id, plus five reusable write statements, and keeps them in fields. Each write method checks
 * that it is not inside a suspending transaction, runs its statement in a transaction and commits
 * only if nothing throws. Blocking reads bind their arguments into a pooled RoomSQLiteQuery, copy
 * each cursor row column by column into a WechatMessage, and release the cursor and query in a
 * finally block. Two reads instead return LiveData that reruns its query whenever the invalidation
 * tracker reports a change to `wechat_msg`.
 */
package com.quavador.dev.assistant.repo.source.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements WechatMessageDao against one RoomDatabase. Every adapter and shared statement is
 * created once in the constructor and reused on every later call, so they all stay tied to the
 * database passed in here.
 */
@SuppressWarnings("unchecked")
public final class WechatMessageDao_Impl implements WechatMessageDao {
  /**
   * Runs every statement in this class, and also supplies the transactions used by the write
   * methods and the invalidation tracker used by the two LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so inserting a row whose msg_id already exists replaces the
   * stored row instead of failing.
   */
  private final EntityInsertionAdapter<WechatMessage> __insertionAdapterOfWechatMessage;

  /**
   * Deletes by msg_id alone. The entity's other fields are ignored, so a stale copy still deletes
   * the current row with that id.
   */
  private final EntityDeletionOrUpdateAdapter<WechatMessage> __deletionAdapterOfWechatMessage;

  /**
   * Rewrites every column of the row whose msg_id matches the entity. It changes nothing if no row
   * has that id.
   */
  private final EntityDeletionOrUpdateAdapter<WechatMessage> __updateAdapterOfWechatMessage;

  /**
   * Each SharedSQLiteStatement compiles its SQL when first needed and hands it out through
   * acquire. The methods below must pair each acquire with a release in a finally block, so the
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfReadWhereMessageId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereGroupName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereMsgIdUntil;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRead;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WechatMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWechatMessage = new EntityInsertionAdapter<WechatMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of a msg_id of 0 and passes any other id through
        // unchanged. For example, id 0 is not written as 0, while id 42 is written as 42 and,
        // through OR REPLACE, overwrites any row already keyed 42.
        return "INSERT OR REPLACE INTO `wechat_msg` (`msg_id`,`group`,`sender_name`,`content`,`post_time`,`msg_type`,`content_type`,`list_type`,`is_read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WechatMessage value) {
        // Bind positions must follow the column order of the INSERT list: 1 is msg_id, and 9 is
        // is_read.
        stmt.bindLong(1, value.getMsgId());
        // The nullable text fields bind NULL explicitly, because bindString does not accept a null
        // value.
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
    this.__updateAdapterOfWechatMessage = new EntityDeletionOrUpdateAdapter<WechatMessage>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation stops the statement and throws. The enclosing
        // transaction then ends without being marked successful, so the change is rolled back.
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
        // Parameter 10 is the WHERE key. It binds the same msgId as parameter 1, so an update
        // never moves a row to a different id.
        stmt.bindLong(10, value.getMsgId());
      }
    };
    this.__preparedStmtOfReadWhereMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets is_read to 1 for a single id. If that id is absent, nothing changes and no error is
        // raised.
        final String _query = "UPDATE wechat_msg SET is_read=1 WHERE msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhereGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `group` is quoted because GROUP is an SQL keyword. Unquoted, the statement would not
        // parse.
        final String _query = "delete from wechat_msg where `group` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhereMsgIdUntil = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict: binding 100 deletes ids up to 99 and keeps 100.
        final String _query = "delete from wechat_msg where msg_id < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only rows whose is_read is exactly 1. Rows with any other value are kept.
        final String _query = "delete from wechat_msg where is_read=1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from wechat_msg";
        return _query;
      }
    };
  }

  /**
   * Wraps a single insert in a transaction. If the insert throws, setTransactionSuccessful is
   * never reached, and endTransaction in the finally block rolls the insert back.
   */
  @Override
  public void insertOrUpdate(WechatMessage msg) {
    // Throws if called from inside a suspending (coroutine) transaction, because this blocking
    // transaction would not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWechatMessage.insert(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching msg.getMsgId(). If there is no such row, the call does nothing and
   * does not throw.
   */
  @Override
  public void delete(WechatMessage msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWechatMessage.handle(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All messages are updated inside one transaction, so if any update throws, none of them is
   * committed. An empty varargs array leads to an empty, committed transaction.
   */
  @Override
  public void updateMessages(WechatMessage... msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWechatMessage.handleMultiple(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Marks one message read. The id is bound before the transaction starts, and the statement is
   * released only after endTransaction, so it is never handed to another caller while this one is
   * still running.
   */
  @Override
  public void readWhereMessageId(int msgId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement, so its argument must be bound again on
    // every call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfReadWhereMessageId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, msgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReadWhereMessageId.release(_stmt);
    }
  }

  /**
   * A null groupName binds NULL. Because `group` = NULL is never true in SQL, nothing is deleted
   * in that case.
   */
  @Override
  public void deleteWhereGroupName(String groupName) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired here and returned in the finally block below, even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereGroupName.acquire();
    int _argIndex = 1;
    if (groupName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereGroupName.release(_stmt);
    }
  }

  /**
   * Deletes every row with an id below msgId, using the strict comparison shown in the
   * constructor. For example, passing 10 removes ids 1 to 9 and keeps 10.
   */
  @Override
  public void deleteWhereMsgIdUntil(int msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereMsgIdUntil.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, msgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereMsgIdUntil.release(_stmt);
    }
  }

  /**
   * Deletes only the rows already marked read. It takes no argument, so nothing is bound before
   * execution.
   */
  @Override
  public void deleteRead() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRead.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRead.release(_stmt);
    }
  }

  /**
   * Empties the table in a single statement inside one transaction.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  /**
   * The filter is_read != 1 counts every row whose value is not 1. count(msg_id) counts only rows
   * where msg_id is not NULL.
   */
  @Override
  public LiveData<Integer> queryUnreadCount() {
    final String _sql = "SELECT count(msg_id) FROM wechat_msg WHERE is_read != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the query runs outside a transaction. The callable runs when the
    // LiveData gains an observer and again each time `wechat_msg` is invalidated, so writes from
    // the methods above refresh the count.
    return __db.getInvalidationTracker().createLiveData(new String[]{"wechat_msg"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count() always yields one row, and its value is 0 when no row matches.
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

      // The same pooled query is reused on every rerun of call, so it can only be released when
      // the callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an array instead of a list. A null groupName binds NULL, which matches no row, so the
   * result is a zero-length array rather than null.
   */
  @Override
  public WechatMessage[] queryWhereGroup(String groupName) {
    final String _sql = "SELECT * FROM wechat_msg WHERE `group` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    // The assertion runs after binding and before the blocking query, just as in the write
    // methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a named column is absent from the result.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_time");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      // The array is sized from the row count before iterating, so the loop fills each slot
      // exactly once. An empty match gives a zero-length array.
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
        // is_read is read back as a short, while every write binds it as a long. Values outside
        // the short range would not survive the round trip.
        _tmpIsRead = _cursor.getShort(_cursorIndexOfIsRead);
        _item.setIsRead(_tmpIsRead);
        _result[_index] = _item;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released after the cursor is closed, because the cursor was produced from
      // this statement.
      _statement.release();
    }
  }

  /**
   * There is no ORDER BY, so list order is whatever order SQLite returns the rows in. The list is
   * rebuilt in full on each invalidation of `wechat_msg`.
   */
  @Override
  public LiveData<List<WechatMessage>> queryMessages() {
    final String _sql = "SELECT * FROM wechat_msg";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"wechat_msg"}, false, new Callable<List<WechatMessage>>() {
      @Override
      public List<WechatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_time");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
          // The row count is used only as the initial capacity. The list grows only through add in
          // the loop.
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the first row SQLite yields for LIMIT 1 without any ORDER BY, or null when the table
   * is empty.
   */
  @Override
  public WechatMessage queryOldest() {
    final String _sql = "SELECT * FROM wechat_msg LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_time");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final WechatMessage _result;
      // moveToFirst returns false when there is no row, and that is the only path that produces a
      // null result.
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

  /**
   * Finds one row whose group differs from groupName and whose id is above msgId, or returns null.
   * For example, with groupName "A", msgId 5 and rows (6,A),(7,B), the only match is id 7. A null
   * groupName, or rows whose group is NULL, never satisfy !=.
   */
  @Override
  public WechatMessage queryNextDiffGroup(String groupName, int msgId) {
    final String _sql = "select * from wechat_msg where `group` !=? and msg_id > ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    // The second placeholder is the id lower bound, bound separately after the group name.
    _argIndex = 2;
    _statement.bindLong(_argIndex, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_time");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final WechatMessage _result;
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

  /**
   * The range is half-open. For example, (10, 13) returns ids 10, 11 and 12, and a startMsgId at
   * or above endMsgId returns an empty list.
   */
  @Override
  public List<WechatMessage> queryMessagesBetween(int startMsgId, int endMsgId) {
    final String _sql = "select * from wechat_msg where msg_id >= ? and msg_id < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startMsgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endMsgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_time");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      // The caller gets a new list each time, which stays empty, never null, when no id falls in
      // the range.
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

  /**
   * The lower bound is inclusive. Calling this with 10 returns id 10 and above, exactly the rows
   * that deleteWhereMsgIdUntil(10) keeps.
   */
  @Override
  public List<WechatMessage> queryMessagesBiggerEqualThan(int msgId) {
    final String _sql = "select * from wechat_msg where msg_id >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_time");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      // Rows are copied in the order SQLite returns them, since the query has no ORDER BY.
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
      // The pooled query goes back to the pool here, after the cursor is closed, whether mapping
      // succeeded or threw.
      _statement.release();
    }
  }
}
