/*
 * Fills in WechatFragment's injected field. injectMembers gets a ViewModelProvider.Factory from
 * the provider passed to the constructor or to create, and writes it into
 * mViewModelProviderFactory; this must happen before onCreate reads the field.
 */
package com.quavador.companion.module.wechat;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WechatFragment_MembersInjector implements MembersInjector<WechatFragment> {
  
  private final Provider<ViewModelProvider.Factory> mViewModelProviderFactoryProvider;
  
  public WechatFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelProviderFactoryProvider) {
    this.mViewModelProviderFactoryProvider = mViewModelProviderFactoryProvider;
  }
  
  public static MembersInjector<WechatFragment> create(Provider<ViewModelProvider.Factory> mViewModelProviderFactoryProvider) {
    return new WechatFragment_MembersInjector(mViewModelProviderFactoryProvider);
  }

  @Override
  public void injectMembers(WechatFragment instance) {
    // Calls get on the provider for each injection, so each fragment receives whatever instance
    // the provider returns.
    injectMViewModelProviderFactory(instance, mViewModelProviderFactoryProvider.get());
  }

  public static void injectMViewModelProviderFactory(WechatFragment instance, 
  ViewModelProvider.Factory mViewModelProviderFactory) {
    instance.mViewModelProviderFactory = mViewModelProviderFactory;
  }
}
