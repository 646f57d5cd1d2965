/*
 * Process-wide settings shared by the request classes. Request reads the OkHttp client and the
 * retry count from this single eagerly built instance, and MiguHttp reads the stored Application,
 * which is null until init runs. Setters return the instance so configuration calls can be
 * chained.
 */
package com.rich.czlylibary.http;

import android.app.Application;

import com.rich.czlylibary.http.cache.CacheMode;

import okhttp3.OkHttpClient;

/**
 * 网络请求的全局配置: OkHttpClient, 缓存方式和失败重试次数.
 */
public class HttpConfig {
    private static final HttpConfig INSTANCE = new HttpConfig();

    private Application context;
    private OkHttpClient okHttpClient;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    /**
     * Extra attempts after a transport failure; the default 0 means a failed call is reported at
     * once.
     */
    private int retryCount;

    private HttpConfig() {
    }

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    public HttpConfig init(Application application) {
        this.context = application;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public HttpConfig setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        // A default client is created on first use when none was set; setting one later affects
        // only calls made after that.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public HttpConfig setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public HttpConfig setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public HttpConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
