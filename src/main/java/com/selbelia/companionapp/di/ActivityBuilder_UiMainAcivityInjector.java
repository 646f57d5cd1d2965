/*
 * Adds MainActivity to the class-keyed factory map, so injecting the activity builds this
 * subcomponent around it and supplies its fields from the parent graph.
 */
package com.selbelia.companionapp.di;

import com.selbelia.companionapp.activity.MainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_UiMainAcivityInjector.MainActivitySubcomponent.class)
public abstract class ActivityBuilder_UiMainAcivityInjector {
  private ActivityBuilder_UiMainAcivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    /**
     * create(activity) seeds the instance and calls build, so each injection gets its own
     * subcomponent; nothing is kept between activity instances.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
