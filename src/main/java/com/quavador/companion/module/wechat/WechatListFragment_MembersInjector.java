/*
 * Fills the fragment's view-model factory field from a provider. injectMembers asks the provider
 * for a factory on every call and passes it to the static setter, which writes the package-private
 * field directly.
 */
package com.quavador.companion.module.wechat;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WechatListFragment_MembersInjector implements MembersInjector<WechatListFragment> {
    private final Provider<ViewModelProvider.Factory> mViewModelProviderFactoryProvider;

    public WechatListFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> mViewModelProviderFactoryProvider) {
        this.mViewModelProviderFactoryProvider = mViewModelProviderFactoryProvider;
    }

    public static MembersInjector<WechatListFragment> create(
            Provider<ViewModelProvider.Factory> mViewModelProviderFactoryProvider) {
        return new WechatListFragment_MembersInjector(mViewModelProviderFactoryProvider);
    }

    @Override
    public void injectMembers(WechatListFragment instance) {
        // Calls get once per injection, so whether factory instances are shared depends on the
        // provider's own scope.
        injectMViewModelProviderFactory(instance, mViewModelProviderFactoryProvider.get());
    }

    public static void injectMViewModelProviderFactory(
            WechatListFragment instance, ViewModelProvider.Factory mViewModelProviderFactory) {
        instance.mViewModelProviderFactory = mViewModelProviderFactory;
    }
}
