/*
 * Binds a WechatListFragment injector factory into the class-keyed map, so each fragment instance
 * gets its own subcomponent built around it at injection time.
 */
package com.selbelia.companionapp.di;

import com.quavador.companion.module.wechat.WechatListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_WechatListFragmentInjector.WechatListFragmentSubcomponent.class)
public abstract class ActivityBuilder_WechatListFragmentInjector {
  private ActivityBuilder_WechatListFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(WechatListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WechatListFragmentSubcomponent.Builder builder);

  /**
   * Declares no modules of its own, so the fragment can only be given types the parent component
   * already binds.
   */
  @Subcomponent
  public interface WechatListFragmentSubcomponent
      extends AndroidInjector<WechatListFragment> {
    @Subcomponent.Builder
    abstract class Builder
        extends AndroidInjector.Builder<WechatListFragment> {}
  }
}
