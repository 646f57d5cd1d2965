/*
 * Builds the OkHttpClient binding from the Application binding. Each get() asks the provider for
 * the Application and calls provideHttpClient, so without the component's singleton scoping every
 * call would create a new client and cache.
 */
package com.selbelia.companionapp.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideHttpClientFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, applicationProvider);
  }

  public static OkHttpClient provideInstance(
      AppModule module, Provider<Application> applicationProvider) {
    // The application is fetched before the module method runs, since the cache directory comes
    // from it.
    return proxyProvideHttpClient(module, applicationProvider.get());
  }

  public static AppModule_ProvideHttpClientFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideHttpClientFactory(module, applicationProvider);
  }

  /**
   * Static entry point that skips the provider when the caller already holds the Application; a
   * null client throws NullPointerException.
   */
  public static OkHttpClient proxyProvideHttpClient(
      AppModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideHttpClient(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
