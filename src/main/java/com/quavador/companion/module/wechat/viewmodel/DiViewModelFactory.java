/*
 * Creates ViewModels for ViewModelProvider from an injected map of providers keyed by ViewModel
 * class. create looks up the requested class exactly, then falls back to the first registered
 * subclass. If neither exists it fails with IllegalArgumentException.
 */
package com.quavador.companion.module.wechat.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class DiViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Inject
    public DiViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The exact-key lookup comes first, so a directly registered class is never shadowed by a
        // subclass entry.
        Provider<ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            //no creator registered for this exact class,
            //use the first registered class that is a subclass of modelClass
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                // When several registered classes are subclasses of modelClass, which one wins
                // depends on the map's iteration order.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }


        try {
            // Unchecked cast: the provider registered under a key must return an instance of that
            // key's class. Exceptions from the provider are rethrown wrapped in RuntimeException,
            // while the unknown-class error above is thrown unwrapped.
            return (T) creator.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
