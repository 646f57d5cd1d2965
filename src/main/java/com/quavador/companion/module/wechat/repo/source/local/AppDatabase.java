/*
 * Declares the Room database over the user, WeChat friend, upload-history, WeChat message and
 * voice-node tables, with Converters registered for column type mapping.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

/**
 * The version here must equal the version given to the RoomOpenHelper delegate in AppDatabase_Impl
 * and the last target of the migrations in DatabaseFactory.
 */
@Database(entities = {User.class,
                      WechatFriend.class,
                      WechatFriendUploadHistory.class,
                      WechatMessage.class,
                      VoiceNode.class},
          version = 11,
          exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {

    public abstract UserDao userDao();

    public abstract WechatFriendDao getWechatFriendDao();

    public abstract WechatFriendUploadHistoryDao getWechatFriendUploadHistoryDao();

    public abstract WechatMessageDao getWechatMsgDao();

    public abstract VoiceNodeDao getVoiceNodeDao();

}
