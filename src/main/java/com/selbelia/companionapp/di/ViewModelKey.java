/*
 * Annotation that, through Dagger's MapKey, makes its ViewModel class value the key of the map
 * entry a binding method contributes. It applies only to methods, is kept at runtime and is
 * visible only within this package.
 */
package com.selbelia.companionapp.di;

import android.arch.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Map key for the ViewModel map that DiViewModelFactory reads.
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@MapKey
@interface ViewModelKey {
    Class<? extends ViewModel> value();
}
