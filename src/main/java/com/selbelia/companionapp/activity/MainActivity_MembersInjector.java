/*
 * Supplies a MainActivity with its AppSettings through Dagger. create wraps a provider, and each
 * injectMembers call takes an AppSettings from it and assigns it to the activity's appSettings
 * field through the static helper.
 */
package com.selbelia.companionapp.activity;

import com.quavador.companion.module.wechat.repo.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppSettings> appSettingsProvider;

  public MainActivity_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AppSettings> appSettingsProvider) {
    return new MainActivity_MembersInjector(appSettingsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Static, so an AppSettings obtained elsewhere can be set without a provider.
   */
  public static void injectAppSettings(MainActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
