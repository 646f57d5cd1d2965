/*
 * Registers an injector for ForegroundService. The subcomponent's Builder is bound into the
 * class-keyed map of AndroidInjector factories. Injecting a ForegroundService then builds a new
 * subcomponent, seeds it with that service and fills its fields from bindings inherited from
 * AppComponent.
 */
package com.selbelia.companionapp.di;

import com.selbelia.companionapp.ForegroundService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_ForegroundServiceInjector.ForegroundServiceSubcomponent.class)
public abstract class ActivityBuilder_ForegroundServiceInjector {
  private ActivityBuilder_ForegroundServiceInjector() {}

  @Binds
  @IntoMap
  @ClassKey(ForegroundService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ForegroundServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface ForegroundServiceSubcomponent
      extends AndroidInjector<ForegroundService> {
    @Subcomponent.Builder
    abstract class Builder
        extends AndroidInjector.Builder<ForegroundService> {}
  }
}
