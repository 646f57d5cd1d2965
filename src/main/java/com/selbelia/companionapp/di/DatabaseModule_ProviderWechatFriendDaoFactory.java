/*
 * Factory for WechatFriendDao: every get() pulls the AppDatabase from its provider and calls
 * providerWechatFriendDao. The binding is unscoped, so the factory caches nothing, and consumers
 * share a DAO only to the extent the database's accessor returns the same object.
 */
package com.selbelia.companionapp.di;

import com.quavador.companion.module.wechat.repo.source.local.AppDatabase;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProviderWechatFriendDaoFactory
    implements Factory<WechatFriendDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProviderWechatFriendDaoFactory(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public WechatFriendDao get() {
    return provideInstance(module, dbProvider);
  }

  public static WechatFriendDao provideInstance(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    // provideInstance can be called statically with any AppDatabase provider, skipping the stored
    // fields.
    return proxyProviderWechatFriendDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProviderWechatFriendDaoFactory create(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProviderWechatFriendDaoFactory(module, dbProvider);
  }

  /**
   * A null WechatFriendDao throws NullPointerException with this message.
   */
  public static WechatFriendDao proxyProviderWechatFriendDao(
      DatabaseModule instance, AppDatabase db) {
    return Preconditions.checkNotNull(
        instance.providerWechatFriendDao(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
