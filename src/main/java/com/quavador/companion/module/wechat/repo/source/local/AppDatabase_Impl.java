/*
 * Implements AppDatabase for Room: it builds the SQLite open helper whose delegate creates, drops
 * and checks the five tables, registers those tables with the invalidation tracker, empties them
 * in clearAllTables, and hands out DAO instances. Room calls createOpenHelper and
 * createInvalidationTracker when the database is initialised. The helper's delegate then runs
 * createAllTables on a new file, or the registered migrations followed by validateMigration on an
 * older one, and onOpen once the connection is ready. Each DAO is built on first request and
 * cached in a volatile field shared by every caller of this instance.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO published inside the synchronized block of its getter is fully visible
   * to threads that read the field outside the lock.
   */
  private volatile UserDao _userDao;

  private volatile WechatFriendDao _wechatFriendDao;

  private volatile WechatFriendUploadHistoryDao _wechatFriendUploadHistoryDao;

  private volatile WechatMessageDao _wechatMessageDao;

  private volatile VoiceNodeDao _voiceNodeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 11 matches the @Database version. Of the two trailing strings, Room
    // compares the first with the identity hash stored in the file to detect a schema that changed
    // without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE uses IF NOT EXISTS, and the column types, NOT NULL flags and primary keys
        // written here are exactly what validateMigration expects after any migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userId` INTEGER NOT NULL, `name` TEXT, `phone` TEXT, `avatar` TEXT, `wechat` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wechat_friend` (`wechat_id` TEXT NOT NULL, `name` TEXT, `name_pinyin` TEXT, `name_py` TEXT, `avatar` TEXT, `list_type` INTEGER NOT NULL, PRIMARY KEY(`wechat_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wechat_friend_vocab_upload_history` (`userDeviceId` TEXT NOT NULL, `id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `time` TEXT, `success` INTEGER NOT NULL, PRIMARY KEY(`userDeviceId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wechat_msg` (`msg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group` TEXT, `sender_name` TEXT, `content` TEXT, `post_time` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, `content_type` INTEGER NOT NULL, `list_type` INTEGER NOT NULL, `is_read` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `voice_node` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` TEXT, `title` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `voiceDuration` INTEGER NOT NULL, `voicePath` TEXT, `nodePath` TEXT)");
        // room_master_table holds the identity hash in a single row with fixed id 42. INSERT OR
        // REPLACE overwrites that row rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"51faddc5487fa4c5abcd82ad7698fe1a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the five entity tables and leaves room_master_table, which Room rewrites when
        // createAllTables runs again after a destructive reset.
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `wechat_friend`");
        _db.execSQL("DROP TABLE IF EXISTS `wechat_friend_vocab_upload_history`");
        _db.execSQL("DROP TABLE IF EXISTS `wechat_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `voice_node`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file is first created, after createAllTables, and forwards the event
        // to every callback added through the builder, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection and sets up the invalidation tracker before the registered
        // callbacks run. The DatabaseFactory callback that deletes from wechat_msg therefore runs
        // against a database whose tracker is already initialised.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo for each table, reads the actual table from the file with
        // TableInfo.read, and throws on the first table that differs. A migration that leaves a
        // column type, nullability or key wrong therefore fails at open time instead of at query
        // time.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(5);
        // The last argument is the column's position in the primary key: 1 for userId, the only
        // key column, and 0 for every column outside the key. The third argument is the NOT NULL
        // flag.
        _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsUser.put("wechat", new TableInfo.Column("wechat", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // TableInfo equality compares name, columns, foreign keys and indices. The exception
        // message prints both forms so the differing column can be seen.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.quavador.companion.module.wechat.repo.source.local.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsWechatFriend = new HashMap<String, TableInfo.Column>(6);
        _columnsWechatFriend.put("wechat_id", new TableInfo.Column("wechat_id", "TEXT", true, 1));
        _columnsWechatFriend.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsWechatFriend.put("name_pinyin", new TableInfo.Column("name_pinyin", "TEXT", false, 0));
        _columnsWechatFriend.put("name_py", new TableInfo.Column("name_py", "TEXT", false, 0));
        _columnsWechatFriend.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        // Expected as NOT NULL, which is why the migration that added this column had to supply a
        // default value.
        _columnsWechatFriend.put("list_type", new TableInfo.Column("list_type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWechatFriend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWechatFriend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWechatFriend = new TableInfo("wechat_friend", _columnsWechatFriend, _foreignKeysWechatFriend, _indicesWechatFriend);
        final TableInfo _existingWechatFriend = TableInfo.read(_db, "wechat_friend");
        if (! _infoWechatFriend.equals(_existingWechatFriend)) {
          throw new IllegalStateException("Migration didn't properly handle wechat_friend(com.quavador.companion.module.wechat.repo.source.local.WechatFriend).\n"
                  + " Expected:\n" + _infoWechatFriend + "\n"
                  + " Found:\n" + _existingWechatFriend);
        }
        final HashMap<String, TableInfo.Column> _columnsWechatFriendVocabUploadHistory = new HashMap<String, TableInfo.Column>(5);
        // After the 10-to-11 migration the key is the text userDeviceId at position 1, while id is
        // an ordinary NOT NULL integer with key position 0.
        _columnsWechatFriendVocabUploadHistory.put("userDeviceId", new TableInfo.Column("userDeviceId", "TEXT", true, 1));
        _columnsWechatFriendVocabUploadHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsWechatFriendVocabUploadHistory.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsWechatFriendVocabUploadHistory.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsWechatFriendVocabUploadHistory.put("success", new TableInfo.Column("success", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWechatFriendVocabUploadHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWechatFriendVocabUploadHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWechatFriendVocabUploadHistory = new TableInfo("wechat_friend_vocab_upload_history", _columnsWechatFriendVocabUploadHistory, _foreignKeysWechatFriendVocabUploadHistory, _indicesWechatFriendVocabUploadHistory);
        final TableInfo _existingWechatFriendVocabUploadHistory = TableInfo.read(_db, "wechat_friend_vocab_upload_history");
        if (! _infoWechatFriendVocabUploadHistory.equals(_existingWechatFriendVocabUploadHistory)) {
          throw new IllegalStateException("Migration didn't properly handle wechat_friend_vocab_upload_history(com.quavador.companion.module.wechat.repo.source.local.WechatFriendUploadHistory).\n"
                  + " Expected:\n" + _infoWechatFriendVocabUploadHistory + "\n"
                  + " Found:\n" + _existingWechatFriendVocabUploadHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsWechatMsg = new HashMap<String, TableInfo.Column>(9);
        // An INTEGER PRIMARY KEY AUTOINCREMENT column is reported as NOT NULL with key position 1,
        // so the expected entry uses true and 1.
        _columnsWechatMsg.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 1));
        _columnsWechatMsg.put("group", new TableInfo.Column("group", "TEXT", false, 0));
        _columnsWechatMsg.put("sender_name", new TableInfo.Column("sender_name", "TEXT", false, 0));
        _columnsWechatMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsWechatMsg.put("post_time", new TableInfo.Column("post_time", "INTEGER", true, 0));
        _columnsWechatMsg.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0));
        _columnsWechatMsg.put("content_type", new TableInfo.Column("content_type", "INTEGER", true, 0));
        _columnsWechatMsg.put("list_type", new TableInfo.Column("list_type", "INTEGER", true, 0));
        _columnsWechatMsg.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWechatMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWechatMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWechatMsg = new TableInfo("wechat_msg", _columnsWechatMsg, _foreignKeysWechatMsg, _indicesWechatMsg);
        final TableInfo _existingWechatMsg = TableInfo.read(_db, "wechat_msg");
        if (! _infoWechatMsg.equals(_existingWechatMsg)) {
          throw new IllegalStateException("Migration didn't properly handle wechat_msg(com.quavador.companion.module.wechat.repo.source.local.WechatMessage).\n"
                  + " Expected:\n" + _infoWechatMsg + "\n"
                  + " Found:\n" + _existingWechatMsg);
        }
        final HashMap<String, TableInfo.Column> _columnsVoiceNode = new HashMap<String, TableInfo.Column>(8);
        _columnsVoiceNode.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVoiceNode.put("objectId", new TableInfo.Column("objectId", "TEXT", false, 0));
        _columnsVoiceNode.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsVoiceNode.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsVoiceNode.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        _columnsVoiceNode.put("voiceDuration", new TableInfo.Column("voiceDuration", "INTEGER", true, 0));
        _columnsVoiceNode.put("voicePath", new TableInfo.Column("voicePath", "TEXT", false, 0));
        _columnsVoiceNode.put("nodePath", new TableInfo.Column("nodePath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceNode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoiceNode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoiceNode = new TableInfo("voice_node", _columnsVoiceNode, _foreignKeysVoiceNode, _indicesVoiceNode);
        final TableInfo _existingVoiceNode = TableInfo.read(_db, "voice_node");
        if (! _infoVoiceNode.equals(_existingVoiceNode)) {
          throw new IllegalStateException("Migration didn't properly handle voice_node(com.quavador.companion.module.wechat.repo.source.local.VoiceNode).\n"
                  + " Expected:\n" + _infoVoiceNode + "\n"
                  + " Found:\n" + _existingVoiceNode);
        }
      }
    }, "51faddc5487fa4c5abcd82ad7698fe1a", "35e4092e0cc0013608875c6e2d595664");
    // The file name comes from the builder, "app-database" in DatabaseFactory, and the callback
    // above is what drives creation, migration and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides the concrete SQLite helper. Room opens the file
    // lazily through this helper on the first database access.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists every table that observable queries may read. A change to any listed table triggers a
    // refresh of the LiveData queries that read it, such as UserDao.load for User.
    return new InvalidationTracker(this, "User", "wechat_friend", "wechat_friend_vocab_upload_history", "wechat_msg", "voice_node");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETE statements commit together or not at all. If one throws, endTransaction in
      // the finally block rolls back the others.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `wechat_friend`");
      _db.execSQL("DELETE FROM `wechat_friend_vocab_upload_history`");
      _db.execSQL("DELETE FROM `wechat_msg`");
      _db.execSQL("DELETE FROM `voice_node`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deleted pages reach the main file before
      // VACUUM. The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller already holds
      // an outer transaction and endTransaction above only closed a nested one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking: the unlocked read serves the common case after first use. The second
    // null check inside the lock stops two threads that both saw null from building two
    // UserDao_Impl instances.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public WechatFriendDao getWechatFriendDao() {
    // Uses the same lazy, locked creation as userDao, backed by its own volatile field.
    if (_wechatFriendDao != null) {
      return _wechatFriendDao;
    } else {
      synchronized(this) {
        if(_wechatFriendDao == null) {
          _wechatFriendDao = new WechatFriendDao_Impl(this);
        }
        return _wechatFriendDao;
      }
    }
  }

  @Override
  public WechatFriendUploadHistoryDao getWechatFriendUploadHistoryDao() {
    // Uses the same lazy, locked creation, so every caller shares one
    // WechatFriendUploadHistoryDao_Impl.
    if (_wechatFriendUploadHistoryDao != null) {
      return _wechatFriendUploadHistoryDao;
    } else {
      synchronized(this) {
        if(_wechatFriendUploadHistoryDao == null) {
          _wechatFriendUploadHistoryDao = new WechatFriendUploadHistoryDao_Impl(this);
        }
        return _wechatFriendUploadHistoryDao;
      }
    }
  }

  @Override
  public WechatMessageDao getWechatMsgDao() {
    // Uses the same lazy, locked creation as the other getters.
    if (_wechatMessageDao != null) {
      return _wechatMessageDao;
    } else {
      synchronized(this) {
        if(_wechatMessageDao == null) {
          _wechatMessageDao = new WechatMessageDao_Impl(this);
        }
        return _wechatMessageDao;
      }
    }
  }

  @Override
  public VoiceNodeDao getVoiceNodeDao() {
    // Uses the same lazy, locked creation as the other getters.
    if (_voiceNodeDao != null) {
      return _voiceNodeDao;
    } else {
      synchronized(this) {
        if(_voiceNodeDao == null) {
          _voiceNodeDao = new VoiceNodeDao_Impl(this);
        }
        return _voiceNodeDao;
      }
    }
  }
}
