/*
 * Supplies VoiceNodeDao by taking the AppDatabase from its provider and calling
 * providerVoiceNodeDao on each get(). The factory keeps no DAO between calls, so each injection
 * site makes its own request to the database.
 */
package com.selbelia.companionapp.di;

import com.quavador.companion.module.wechat.repo.source.local.AppDatabase;
import com.quavador.companion.module.wechat.repo.source.local.VoiceNodeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProviderVoiceNodeDaoFactory implements Factory<VoiceNodeDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProviderVoiceNodeDaoFactory(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public VoiceNodeDao get() {
    return provideInstance(module, dbProvider);
  }

  public static VoiceNodeDao provideInstance(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    // Resolving the database here can trigger its one-time creation when this is the first
    // database-backed binding requested.
    return proxyProviderVoiceNodeDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProviderVoiceNodeDaoFactory create(
      DatabaseModule module, Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProviderVoiceNodeDaoFactory(module, dbProvider);
  }

  /**
   * A null DAO throws NullPointerException with this message instead of being injected.
   */
  public static VoiceNodeDao proxyProviderVoiceNodeDao(DatabaseModule instance, AppDatabase db) {
    return Preconditions.checkNotNull(
        instance.providerVoiceNodeDao(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
