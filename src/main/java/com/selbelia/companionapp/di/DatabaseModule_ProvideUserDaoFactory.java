/*
 * Factory for UserDao: each get() asks the provider for the AppDatabase and calls provideUserDao
 * on it. Because the binding is unscoped, every call reaches the database's accessor again.
 */
package com.selbelia.companionapp.di;

import com.quavador.companion.module.wechat.repo.source.local.AppDatabase;
import com.quavador.companion.module.wechat.repo.source.local.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideUserDaoFactory(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserDao get() {
    return provideInstance(module, dbProvider);
  }

  public static UserDao provideInstance(DatabaseModule module, Provider<AppDatabase> dbProvider) {
    // The first call through a scoped provider creates the database; later calls reuse it.
    return proxyProvideUserDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideUserDaoFactory create(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideUserDaoFactory(module, dbProvider);
  }

  /**
   * If the DAO accessor returns null, a NullPointerException with this message is thrown.
   */
  public static UserDao proxyProvideUserDao(DatabaseModule instance, AppDatabase db) {
    return Preconditions.checkNotNull(
        instance.provideUserDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
