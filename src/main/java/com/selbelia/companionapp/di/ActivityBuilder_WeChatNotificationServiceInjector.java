/*
 * Makes WeChatNotificationService injectable. Its subcomponent Builder is bound as the map's
 * factory under the service class, and the subcomponent draws on AppComponent's singletons such as
 * the database and HTTP client.
 */
package com.selbelia.companionapp.di;

import com.quavador.companion.module.wechat.WeChatNotificationService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_WeChatNotificationServiceInjector.WeChatNotificationServiceSubcomponent.class)
public abstract class ActivityBuilder_WeChatNotificationServiceInjector {
  private ActivityBuilder_WeChatNotificationServiceInjector() {}

  @Binds
  @IntoMap
  @ClassKey(WeChatNotificationService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WeChatNotificationServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface WeChatNotificationServiceSubcomponent
      extends AndroidInjector<WeChatNotificationService> {
    @Subcomponent.Builder
    abstract class Builder
        extends AndroidInjector.Builder<WeChatNotificationService> {}
  }
}
