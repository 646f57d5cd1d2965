/*
 * Root graph: it combines the app, activity-binding, database and Android injection modules under
 * @Singleton scope, and its Builder is seeded with the AppApplication before it injects that
 * object's members.
 */
package com.selbelia.companionapp.di;

import com.selbelia.companionapp.AppApplication;

import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        ActivityBuilder.class,
        DatabaseModule.class,
        AndroidSupportInjectionModule.class})
public interface AppComponent extends AndroidInjector<AppApplication> {
    // create(app) seeds AppApplication, which provideApplication in AppModule then exposes as
    // Application.
    @Component.Builder
    abstract class Builder extends AndroidInjector.Builder<AppApplication> {
    }
}
