/*
 * Factory for the AppDatabase binding. Each get() takes the Application from its provider and
 * calls provideDatabase, so a single shared database depends on the component's singleton scoping,
 * not on this class.
 */
package com.selbelia.companionapp.di;

import android.app.Application;

import com.quavador.companion.module.wechat.repo.source.local.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Application> contextProvider;

  public DatabaseModule_ProvideDatabaseFactory(
      DatabaseModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static AppDatabase provideInstance(
      DatabaseModule module, Provider<Application> contextProvider) {
    // Resolving the Application first means the database cannot be built before the component has
    // been seeded with the app.
    return proxyProvideDatabase(module, contextProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(
      DatabaseModule module, Provider<Application> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(module, contextProvider);
  }

  /**
   * A null database throws NullPointerException with this message.
   */
  public static AppDatabase proxyProvideDatabase(DatabaseModule instance, Application context) {
    return Preconditions.checkNotNull(
        instance.provideDatabase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
