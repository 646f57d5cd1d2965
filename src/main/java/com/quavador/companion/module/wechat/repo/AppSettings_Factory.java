/*
 * Builds AppSettings for dependency injection by pulling the Application from its provider on each
 * get. It makes a new object on every call, so keeping a single instance depends on the caller's
 * scope.
 */
package com.quavador.companion.module.wechat.repo;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettings_Factory implements Factory<AppSettings> {
  private final Provider<Application> applicationProvider;

  public AppSettings_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppSettings get() {
    return provideInstance(applicationProvider);
  }

  public static AppSettings provideInstance(Provider<Application> applicationProvider) {
    return new AppSettings(applicationProvider.get());
  }

  public static AppSettings_Factory create(Provider<Application> applicationProvider) {
    return new AppSettings_Factory(applicationProvider);
  }

  /**
   * Direct construction for when an Application is already at hand.
   */
  public static AppSettings newAppSettings(Application application) {
    return new AppSettings(application);
  }
}
