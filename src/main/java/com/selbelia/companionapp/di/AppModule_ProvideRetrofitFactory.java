/*
 * Factory for the Retrofit binding. get() fetches the OkHttpClient from its provider and hands it
 * to provideRetrofit, so obtaining Retrofit also creates the client and, in turn, resolves the
 * Application.
 */
package com.selbelia.companionapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideRetrofitFactory(
      AppModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, clientProvider);
  }

  public static Retrofit provideInstance(
      AppModule module, Provider<OkHttpClient> clientProvider) {
    // The client comes first because Retrofit is built on top of it; a provider that returns null
    // would make the module method fail.
    return proxyProvideRetrofit(module, clientProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(
      AppModule module, Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideRetrofitFactory(module, clientProvider);
  }

  public static Retrofit proxyProvideRetrofit(AppModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
