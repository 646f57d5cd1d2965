/*
 * Registers WechatFriendListFragment for injection. Its subcomponent Builder is bound as the map
 * factory for that class, and each injection builds a fresh subcomponent that supplies the
 * fragment's fields from the parent graph.
 */
package com.selbelia.companionapp.di;

import com.quavador.companion.module.wechat.WechatFriendListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_WechatFriendListFragmentInjector.WechatFriendListFragmentSubcomponent.class)
public abstract class ActivityBuilder_WechatFriendListFragmentInjector {
  private ActivityBuilder_WechatFriendListFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(WechatFriendListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WechatFriendListFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface WechatFriendListFragmentSubcomponent
      extends AndroidInjector<WechatFriendListFragment> {
    @Subcomponent.Builder
    abstract class Builder
        extends AndroidInjector.Builder<WechatFriendListFragment> {}
  }
}
