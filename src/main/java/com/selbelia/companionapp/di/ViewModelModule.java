/*
 * Binds DiViewModelFactory as the ViewModelProvider.Factory and puts WechatListViewModel into the
 * multibound ViewModel map, keyed by its class through ViewModelKey.
 */
package com.selbelia.companionapp.di;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.quavador.companion.module.wechat.viewmodel.DiViewModelFactory;
import com.quavador.companion.module.wechat.viewmodel.WechatListViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;

@dagger.Module
public abstract class ViewModelModule {

  @Binds
  abstract ViewModelProvider.Factory bindViewModelFactory(DiViewModelFactory factory);

  @Binds
  @IntoMap
  @ViewModelKey(WechatListViewModel.class)
  abstract ViewModel bindWechatListViewModel(WechatListViewModel viewModel);
}
