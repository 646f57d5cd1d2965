/*
 * Builds the application's Room database and chains the schema migrations from version 4 up to the
 * current version 11. When an older file is opened, Room picks the consecutive steps needed to
 * reach 11, so a version-8 file runs Migration8_9, then Migration9_10, then Migration10_11.
 * AppDatabase_Impl then checks the result against the expected schema. An open callback also
 * empties the message table each time the database is opened.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

public final class DatabaseFactory {

    public static AppDatabase create(Context context) {

        // Passes the application context so the database does not hold on to a caller's activity.
        // Each call builds a new database instance over the same "app-database" file.
        return Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class,
                                    "app-database")
                   .addMigrations(new Migration4_5(),
                                  new Migration5_6(),
                                  new Migration6_7(),
                                  new Migration7_8(),
                                  new Migration8_9(),
                                  new Migration9_10(),
                                  new Migration10_11()
                   )
                   .addCallback(new RoomDatabase.Callback() {
                       @Override
                       public void onOpen(@NonNull SupportSQLiteDatabase db) {
                           super.onOpen(db);
                           // A null where clause deletes every row, so stored WeChat messages
                           // never survive a reopen of the database.
                           db.delete("wechat_msg", null, null);
                       }
                   })
                   .build();
    }

    private static class Migration4_5 extends Migration {

        Migration4_5() {
            super(4, 5);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // This wechat_friend table has no list_type column yet. Migration6_7 adds it, and the
            // upload-history table created here is later replaced twice.
            database.execSQL("CREATE TABLE IF NOT EXISTS `wechat_friend` "
                             + "(`wechat_id` TEXT NOT NULL, `name` TEXT, `name_pinyin` TEXT, `name_py` TEXT, `avatar` TEXT, PRIMARY KEY(`wechat_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `wechat_friend_vocab_upload_history` "
                             + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `size` INTEGER NOT NULL, `time` INTEGER, `success` INTEGER NOT NULL)");

        }
    }

    private static class Migration5_6 extends Migration {
        Migration5_6() {
            super(5, 6);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Removes the profile table. The group list-type table created next exists only until
            // Migration7_8 drops it.
            database.execSQL("DROP TABLE 'wechat_profile'");
            database.execSQL("CREATE TABLE IF NOT EXISTS `wechat_group_list_type` "
                             + "(`from_name` TEXT NOT NULL, `list_type` INTEGER NOT NULL, PRIMARY KEY(`from_name`))");
            // Creates wechat_msg with the exact version-11 column set, so no later step touches
            // it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `wechat_msg` "
                             + "(`msg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group` TEXT, `sender_name` TEXT, `content` TEXT, `post_time` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, `content_type` INTEGER NOT NULL, `list_type` INTEGER NOT NULL, `is_read` INTEGER NOT NULL)");
        }
    }

    private static class Migration6_7 extends Migration {
        Migration6_7() {
            super(6, 7);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite requires a default when adding a NOT NULL column to a table that may already
            // hold rows. Existing friends get list_type 0.
            database.execSQL("ALTER TABLE 'wechat_friend' ADD COLUMN 'list_type' INTEGER NOT NULL DEFAULT(0)");
        }
    }

    private static class Migration7_8 extends Migration {
        Migration7_8() {
            super(7, 8);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE 'wechat_group_list_type'");
        }
    }

    private static class Migration8_9 extends Migration {
        public Migration8_9() {
            super(8, 9);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Creates voice_node in its final version-11 form.
            database.execSQL("CREATE TABLE IF NOT EXISTS `voice_node` "
                             + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` TEXT, `title` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL,"
                             + " `voiceDuration` INTEGER NOT NULL, `voicePath` TEXT, `nodePath` TEXT)");

        }
    }

    private static class Migration9_10 extends Migration {
        Migration9_10() {
            super(9, 10);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Drop and recreate changes time from INTEGER to TEXT, and every existing
            // upload-history row is discarded.
            database.execSQL("DROP TABLE 'wechat_friend_vocab_upload_history'");
            database.execSQL("CREATE TABLE IF NOT EXISTS `wechat_friend_vocab_upload_history` "
                             + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `size` INTEGER NOT NULL, `time` TEXT, `success` INTEGER NOT NULL)");
        }
    }


    private static class Migration10_11 extends Migration {
        Migration10_11() {
            super(10, 11);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            // The table is recreated again with userDeviceId as the text primary key and id as a
            // plain NOT NULL integer. Existing history rows are lost.
            database.execSQL("DROP TABLE 'wechat_friend_vocab_upload_history'");
            database.execSQL("CREATE TABLE IF NOT EXISTS `wechat_friend_vocab_upload_history` "
                             + "(`userDeviceId` TEXT PRIMARY KEY NOT NULL,`id` INTEGER NOT NULL,`size` INTEGER NOT NULL, `time` TEXT, `success` INTEGER NOT NULL)");

        }

    }
}
