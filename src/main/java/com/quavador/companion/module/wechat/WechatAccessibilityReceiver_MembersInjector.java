package com.quavador.companion.module.wechat;

import com.quavador.companion.module.wechat.repo.WechatRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WechatAccessibilityReceiver_MembersInjector
    implements MembersInjector<WechatAccessibilityReceiver> {
  private final Provider<WechatRepository> wechatRepositoryProvider;

  public WechatAccessibilityReceiver_MembersInjector(
      Provider<WechatRepository> wechatRepositoryProvider) {
    this.wechatRepositoryProvider = wechatRepositoryProvider;
  }

  public static MembersInjector<WechatAccessibilityReceiver> create(
      Provider<WechatRepository> wechatRepositoryProvider) {
    return new WechatAccessibilityReceiver_MembersInjector(wechatRepositoryProvider);
  }

  @Override
  public void injectMembers(WechatAccessibilityReceiver instance) {
    injectWechatRepository(instance, wechatRepositoryProvider.get());
  }

  public static void injectWechatRepository(
      WechatAccessibilityReceiver instance, WechatRepository wechatRepository) {
    instance.wechatRepository = wechatRepository;
  }
}
