/*
 * Puts WechatFragment into the class-keyed factory map, so each fragment instance gets a fresh
 * subcomponent that fills its fields from the parent graph.
 */
package com.selbelia.companionapp.di;

import com.quavador.companion.module.wechat.WechatFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_WechatFragmentInjector.WechatFragmentSubcomponent.class)
public abstract class ActivityBuilder_WechatFragmentInjector {
  private ActivityBuilder_WechatFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(WechatFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WechatFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface WechatFragmentSubcomponent extends AndroidInjector<WechatFragment> {
    /**
     * AndroidInjector.Builder seeds the fragment with seedInstance before build, which is the
     * order create(fragment) follows.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WechatFragment> {}
  }
}
