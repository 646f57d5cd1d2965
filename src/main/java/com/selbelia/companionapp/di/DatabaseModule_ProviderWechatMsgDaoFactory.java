/*
 * Supplies a WechatMessageDao to Dagger by calling DatabaseModule.providerWechatMsgDao with an
 * AppDatabase taken from the injected provider. The call path is get() to provideInstance() to the
 * proxy method, which rejects a null result. create() is the static constructor entry point.
 */
package com.selbelia.companionapp.di;

import com.quavador.companion.module.wechat.repo.source.local.AppDatabase;
import com.quavador.companion.module.wechat.repo.source.local.WechatMessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProviderWechatMsgDaoFactory implements Factory<WechatMessageDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProviderWechatMsgDaoFactory(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public WechatMessageDao get() {
    return provideInstance(module, dbProvider);
  }

  public static WechatMessageDao provideInstance(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    // The database is fetched from the provider at each call, not when the factory is built.
    return proxyProviderWechatMsgDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProviderWechatMsgDaoFactory create(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProviderWechatMsgDaoFactory(module, dbProvider);
  }

  public static WechatMessageDao proxyProviderWechatMsgDao(DatabaseModule instance, AppDatabase db) {
    // A null return from the module method becomes a NullPointerException with this message, never
    // a null DAO.
    return Preconditions.checkNotNull(
        instance.providerWechatMsgDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
