/*
 * Supplies a WechatFriendUploadHistoryDao to Dagger by calling
 * DatabaseModule.providerWechatFriendUploadDao with an AppDatabase taken from the injected
 * provider. Calls go from get() to provideInstance() and then to the proxy method, which checks
 * the result. create() is the static way to build the factory, and the two static helpers let the
 * DAO be built without a factory instance.
 */
package com.selbelia.companionapp.di;

import com.quavador.companion.module.wechat.repo.source.local.AppDatabase;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriendUploadHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProviderWechatFriendUploadDaoFactory implements Factory<WechatFriendUploadHistoryDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProviderWechatFriendUploadDaoFactory(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public WechatFriendUploadHistoryDao get() {
    // Every call asks the provider for the database again and re-runs the module method, and
    // nothing is cached here, so any sharing of one DAO instance depends on what the provider and
    // module return.
    return provideInstance(module, dbProvider);
  }

  public static WechatFriendUploadHistoryDao provideInstance(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    return proxyProviderWechatFriendUploadDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProviderWechatFriendUploadDaoFactory create(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProviderWechatFriendUploadDaoFactory(module, dbProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException carrying this message when the module
   * method returns null, so callers never receive a null DAO.
   */
  public static WechatFriendUploadHistoryDao proxyProviderWechatFriendUploadDao(
      DatabaseModule instance, AppDatabase db) {
    return Preconditions.checkNotNull(
        instance.providerWechatFriendUploadDao(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
