/*
 * Dagger Factory that builds DiViewModelFactory from a provider of the class-to-provider map. get
 * delegates to provideInstance, which reads the map provider on each call and constructs a new
 * DiViewModelFactory. create wraps a map provider, and newDiViewModelFactory builds directly from
 * a ready map.
 */
package com.quavador.companion.module.wechat.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DiViewModelFactory_Factory implements Factory<DiViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public DiViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public DiViewModelFactory get() {
    // Each call returns a fresh instance, so any sharing as a single instance has to come from
    // whoever holds this factory.
    return provideInstance(creatorsProvider);
  }

  public static DiViewModelFactory provideInstance(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new DiViewModelFactory(creatorsProvider.get());
  }

  public static DiViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new DiViewModelFactory_Factory(creatorsProvider);
  }

  public static DiViewModelFactory newDiViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new DiViewModelFactory(creators);
  }
}
