/*
 * Exposes the local database and its DAOs. Only the database is @Singleton, so every DAO is read
 * from the one AppDatabase built from the Application context, while each DAO request calls the
 * database's accessor again.
 */
package com.selbelia.companionapp.di;

import android.app.Application;

import com.quavador.companion.module.wechat.repo.source.local.AppDatabase;
import com.quavador.companion.module.wechat.repo.source.local.DatabaseFactory;
import com.quavador.companion.module.wechat.repo.source.local.UserDao;
import com.quavador.companion.module.wechat.repo.source.local.VoiceNodeDao;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriendDao;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriendUploadHistoryDao;
import com.quavador.companion.module.wechat.repo.source.local.WechatMessageDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
class DatabaseModule {

    @Provides
    @Singleton
    AppDatabase provideDatabase(Application context) {
        return DatabaseFactory.create(context);
    }

    @Provides
    UserDao provideUserDao(AppDatabase db) {
        return db.userDao();
    }

    @Provides
    WechatMessageDao providerWechatMsgDao(AppDatabase db) {
        return db.getWechatMsgDao();
    }

    @Provides
    WechatFriendDao providerWechatFriendDao(AppDatabase db) {
        return db.getWechatFriendDao();
    }

    @Provides
    WechatFriendUploadHistoryDao providerWechatFriendUploadDao(AppDatabase db) {
        return db.getWechatFriendUploadHistoryDao();
    }

    @Provides
    VoiceNodeDao providerVoiceNodeDao(AppDatabase db) {
        return db.getVoiceNodeDao();
    }
}
