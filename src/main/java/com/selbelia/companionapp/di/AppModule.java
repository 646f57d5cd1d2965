/*
 * Supplies the app-wide background executor, HTTP client and Retrofit instance, and binds
 * AppApplication as Application. Retrofit depends on the OkHttpClient and the client on the
 * Application, so asking for Retrofit builds that chain; singleton scoping gives one instance of
 * each.
 */
package com.selbelia.companionapp.di;

import android.app.Application;

import com.selbelia.companionapp.AppApplication;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(includes = {ViewModelModule.class})
public class AppModule {

    @Singleton
    @Provides
    Executor provideExecutor() {
        // One thread runs tasks one at a time in submission order; the keep-alive does not apply
        // to the core thread. Up to 1000 tasks can wait, so with one running and 1000 queued the
        // next submit is rejected by the default policy with a RejectedExecutionException.
        return new ThreadPoolExecutor(1, 1, 100, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(1000),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        // Every thread the pool creates carries this same name.
                        return new Thread(runnable, "app-thread-pool");
                    }
                });
    }

    @Singleton
    @Provides
    OkHttpClient provideHttpClient(Application application) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs each request and response line with status and timing, but not headers or
        // bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 1024 * 1024 = 1,048,576 bytes, a 1 MiB response cache in the app's cache directory.
        builder.cache(new Cache(application.getCacheDir(), 1024 * 1024)).
                addInterceptor(interceptor);
        return builder.build();
    }

    @Singleton
    @Provides
    Retrofit provideRetrofit(OkHttpClient client) {
        // Retrofit rejects a base URL whose path does not end in "/", so any value set for the
        // property must end with one.
        return new Retrofit.Builder().client(client)
                // The file host (http://companion-files.example) is the setting companion.files.base; runs use this machine.
                .baseUrl(System.getProperty("companion.files.base", "http://127.0.0.1:8800/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    Application provideApplication(AppApplication application) {
        return application;
    }
}
