/*
 * Factory that turns the seeded AppApplication into the Application binding. get() pulls the
 * application from its provider on each call and passes it through AppModule.provideApplication,
 * with a null result rejected.
 */
package com.selbelia.companionapp.di;

import android.app.Application;

import com.selbelia.companionapp.AppApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppModule module;

  private final Provider<AppApplication> applicationProvider;

  public AppModule_ProvideApplicationFactory(
      AppModule module, Provider<AppApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Application get() {
    // Caches nothing; every call reaches the provider and the module method again.
    return provideInstance(module, applicationProvider);
  }

  public static Application provideInstance(
      AppModule module, Provider<AppApplication> applicationProvider) {
    return proxyProvideApplication(module, applicationProvider.get());
  }

  public static AppModule_ProvideApplicationFactory create(
      AppModule module, Provider<AppApplication> applicationProvider) {
    return new AppModule_ProvideApplicationFactory(module, applicationProvider);
  }

  public static Application proxyProvideApplication(
      AppModule instance, AppApplication application) {
    // A null return throws NullPointerException with this message rather than letting null into
    // the graph.
    return Preconditions.checkNotNull(
        instance.provideApplication(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
