/*
 * Provides the injector entry for WechatAccessibilityReceiver: a Builder bound under that class
 * key creates a subcomponent per receiver instance, which then fills the receiver's fields from
 * bindings inherited from AppComponent.
 */
package com.selbelia.companionapp.di;

import com.quavador.companion.module.wechat.WechatAccessibilityReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_WechatAccessibilityReceiverInjector.WechatAccessibilityReceiverSubcomponent.class)
public abstract class ActivityBuilder_WechatAccessibilityReceiverInjector {
  private ActivityBuilder_WechatAccessibilityReceiverInjector() {}

  @Binds
  @IntoMap
  @ClassKey(WechatAccessibilityReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WechatAccessibilityReceiverSubcomponent.Builder builder);

  @Subcomponent
  public interface WechatAccessibilityReceiverSubcomponent
      extends AndroidInjector<WechatAccessibilityReceiver> {
    @Subcomponent.Builder
    abstract class Builder
        extends AndroidInjector.Builder<WechatAccessibilityReceiver> {}
  }
}
