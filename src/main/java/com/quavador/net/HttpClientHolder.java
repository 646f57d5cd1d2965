/*
 * Builds one shared OkHttp client whose network interceptor reports through a forwarding listener.
 * That listener reads the static listener field on each callback, so setListener redirects
 * progress without rebuilding the client.
 */
package com.quavador.net;

import java.util.concurrent.TimeUnit;

import com.quavador.dns.CustomDns;
import com.quavador.progress.ProgressInterceptor;
import com.quavador.progress.ProgressListener;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static final MediaType JSON_TYPE = MediaType
            .parse("application/json; charset=utf-8");
    public static final String CONTENT_TYPE_KEY = "Content-Type";
    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
    public static final String AUTH_TOKEN_KEY = "AuthToken";
    /**
     * Read on every progress callback through getListener; null means progress is discarded.
     */
    public static ProgressListener listener;
    public static ProgressListener defaultListener = new ForwardingProgressListener();
    /**
     * Connect and write time out after 10 s and reads after 30 s; a ping every 50 s checks that
     * HTTP/2 and WebSocket connections are still alive.
     */
    public static final OkHttpClient client =
            new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .pingInterval(50, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new ProgressInterceptor(defaultListener))
                    //设置自定义dns分发策略
                    .dns(new CustomDns())
                    .build();

    public static ProgressListener getListener() {
        return listener;
    }

    public static Headers.Builder newFormHeaders() {
        return new Headers.Builder().add(CONTENT_TYPE_KEY, "application/x-www-form-urlencoded");
    }

    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * Swaps the listener and returns the same shared client, so every request in flight reports to
     * the latest listener.
     */
    public static OkHttpClient setListener(ProgressListener inListener) {
        listener = inListener;
        return client;
    }
}
