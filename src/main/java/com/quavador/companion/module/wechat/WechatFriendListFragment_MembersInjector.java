/*
 * Supplies WechatFriendListFragment's mViewModelProviderFactory field. injectMembers asks the
 * provider passed to the constructor or to create for a factory, then stores it with the static
 * setter, which can also be called on its own. Because the setter writes the field directly, the
 * field cannot be private.
 */
package com.quavador.companion.module.wechat;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WechatFriendListFragment_MembersInjector implements MembersInjector<WechatFriendListFragment> {
  
  private final Provider<ViewModelProvider.Factory> mViewModelProviderFactoryProvider;
  
  public WechatFriendListFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelProviderFactoryProvider) {
    this.mViewModelProviderFactoryProvider = mViewModelProviderFactoryProvider;
  }
  
  public static MembersInjector<WechatFriendListFragment> create(Provider<ViewModelProvider.Factory> mViewModelProviderFactoryProvider) {
    return new WechatFriendListFragment_MembersInjector(mViewModelProviderFactoryProvider);
  }

  @Override
  public void injectMembers(WechatFriendListFragment instance) {
    injectMViewModelProviderFactory(instance, mViewModelProviderFactoryProvider.get());
  }

  public static void injectMViewModelProviderFactory(WechatFriendListFragment instance,
      ViewModelProvider.Factory mViewModelProviderFactory) {
    instance.mViewModelProviderFactory = mViewModelProviderFactory;
  }
}
