/*
 * Builds the networking for the app's backend: an OkHttp client with a disk cache and timeouts,
 * and a Retrofit instance on top of it that reads bodies with Gson. BASE_URL is fixed when the
 * class loads, from the system property dev.api.server or the built-in default.
 */
package com.quavador.dev.assistant.di;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络：应用后台的 OkHttp 与 Retrofit（后台地址由设置 dev.api.server 给出）
 */
public class AppModule {
    public static final String BASE_URL = System.getProperty("dev.api.server", "https://api.example/");

    public OkHttpClient provideHttpClient(Application application) {
        // The cache lives in cache/http and is limited to 10 * 1024 * 1024 = 10485760 bytes.
        // Connect and read each time out after 15 seconds.
        return new OkHttpClient.Builder()
                .cache(new Cache(new File(application.getCacheDir(), "http"), 10 * 1024 * 1024))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public Retrofit provideRetrofit(OkHttpClient client) {
        // Retrofit rejects a base URL that does not end in "/", so a value set through
        // dev.api.server needs the trailing slash.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
