package com.quavador.net;

import com.quavador.progress.ProgressListener;
import com.quavador.progress.ProgressResponseBody;

import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The shared OkHttp client of the SDK's HttpClient, its JSON media type and default headers.
 */
public class HttpClientHolder {

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static Headers.Builder newFormHeaders() {
        return new Headers.Builder().add("Content-Type", "application/x-www-form-urlencoded");
    }

    /**
     * The listener that progress-reporting downloads report to now.
     */
    public static volatile ProgressListener listener;

    public static ProgressListener getListener() {
        return listener;
    }

    /**
     * Makes the listener current and returns a client, sharing the pool of the shared one, whose
     * response bodies report read progress to the current listener.
     */
    public static OkHttpClient setListener(ProgressListener progressListener) {
        listener = progressListener;
        return client.newBuilder().addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressResponseBody(response.body(), new ForwardingProgressListener())).build();
        }).build();
    }
}
