/*
 * Fills ForegroundService's three @Inject fields from Dagger Providers. AndroidInjection.inject
 * reaches injectMembers, which calls get on each provider once and hands the result to a static
 * setter. The setters write the package-private fields directly, so those fields cannot be
 * private.
 */
package com.selbelia.companionapp;

import com.quavador.companion.module.wechat.repo.AppSettings;
import com.quavador.companion.module.wechat.repo.WechatRepository;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; a provider may return a new or a shared instance on each
 * get.
 */
public final class ForegroundService_MembersInjector implements MembersInjector<ForegroundService> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<WechatRepository> mWechatRepoProvider;

  private final Provider<Executor> executorProvider;

  public ForegroundService_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<WechatRepository> mWechatRepoProvider,
      Provider<Executor> executorProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.mWechatRepoProvider = mWechatRepoProvider;
    this.executorProvider = executorProvider;
  }

  public static MembersInjector<ForegroundService> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<WechatRepository> mWechatRepoProvider,
      Provider<Executor> executorProvider) {
    // Static factory that just wraps the three providers; it is equivalent to calling the
    // constructor.
    return new ForegroundService_MembersInjector(
        appSettingsProvider, mWechatRepoProvider, executorProvider);
  }

  @Override
  public void injectMembers(ForegroundService instance) {
    // Fields are set in declaration order: appSettings, then mWechatRepo, then executor.
    injectAppSettings(instance, appSettingsProvider.get());
    injectMWechatRepo(instance, mWechatRepoProvider.get());
    injectExecutor(instance, executorProvider.get());
  }

  public static void injectAppSettings(ForegroundService instance, AppSettings appSettings) {
    // A plain field write with no null check, so a provider returning null leaves the field null.
    instance.appSettings = appSettings;
  }

  public static void injectMWechatRepo(ForegroundService instance, WechatRepository mWechatRepo) {
    instance.mWechatRepo = mWechatRepo;
  }

  public static void injectExecutor(ForegroundService instance, Executor executor) {
    instance.executor = executor;
  }
}
