/*
 * Dagger factory that builds a WechatListViewModel from providers of AppSettings, WechatRepository
 * and an Executor. get delegates to provideInstance, which calls each provider's get every time,
 * so each call constructs a new view model. create wraps the providers into a factory, and
 * newWechatListViewModel builds one directly from values that are already resolved.
 */
package com.quavador.companion.module.wechat.viewmodel;

import com.quavador.companion.module.wechat.repo.AppSettings;
import com.quavador.companion.module.wechat.repo.WechatRepository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class WechatListViewModel_Factory implements Factory<WechatListViewModel> {
  /**
   * The providers are held rather than their values, so nothing is resolved until get is called.
   */
  private final Provider<AppSettings> settingsProvider;

  private final Provider<WechatRepository> repositoryProvider;

  private final Provider<Executor> executorProvider;

  public WechatListViewModel_Factory(
      Provider<AppSettings> settingsProvider,
      Provider<WechatRepository> repositoryProvider,
      Provider<Executor> executorProvider) {
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public WechatListViewModel get() {
    return provideInstance(settingsProvider, repositoryProvider, executorProvider);
  }

  public static WechatListViewModel provideInstance(
      Provider<AppSettings> settingsProvider,
      Provider<WechatRepository> repositoryProvider,
      Provider<Executor> executorProvider) {
    // The argument order must match the WechatListViewModel constructor: settings, repository,
    // then executor.
    return new WechatListViewModel(
        settingsProvider.get(), repositoryProvider.get(), executorProvider.get());
  }

  public static WechatListViewModel_Factory create(
      Provider<AppSettings> settingsProvider,
      Provider<WechatRepository> repositoryProvider,
      Provider<Executor> executorProvider) {
    return new WechatListViewModel_Factory(settingsProvider, repositoryProvider, executorProvider);
  }

  public static WechatListViewModel newWechatListViewModel(
      AppSettings settings, WechatRepository repository, Executor executor) {
    return new WechatListViewModel(settings, repository, executor);
  }
}
