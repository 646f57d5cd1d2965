/*
 * Factory for the Executor binding: each get() calls provideExecutor, which builds a new pool, so
 * the single shared instance depends on the component's singleton scoping, not on this class.
 */
package com.selbelia.companionapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class AppModule_ProvideExecutorFactory implements Factory<Executor> {
  private final AppModule module;

  public AppModule_ProvideExecutorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideInstance(module);
  }

  public static Executor provideInstance(AppModule module) {
    return proxyProvideExecutor(module);
  }

  public static AppModule_ProvideExecutorFactory create(AppModule module) {
    return new AppModule_ProvideExecutorFactory(module);
  }

  /**
   * A null pool throws NullPointerException with this message.
   */
  public static Executor proxyProvideExecutor(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideExecutor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
