/*
 * Holds the account module's shared state: the application context set by init, the need-login
 * listener, a fixed channel name, and one lazily built OkHttp client. That client has 10 s connect
 * and read timeouts, and AccountManager sends its requests through it.
 */
package com.quavador.dui.account;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 账号模块的入口：AppSdk.init 调用 init(context)，AppSdk.setNeedOnLoginListener 调用 setOnNeedLoginListener
 */
public class AccountSdk {
    private static final String CHANNEL_NAME = "android";
    private static Context sContext;
    private static NeedLoginListener sNeedLoginListener;
    private static volatile OkHttpClient sHttpClient;

    public static void init(Context context) {
        // The application context is preferred so the static field does not hold a shorter-lived
        // component; a context without one is stored as given.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("AccountSdk.init() has not been called");
        }
        return sContext;
    }

    public static void setOnNeedLoginListener(NeedLoginListener listener) {
        sNeedLoginListener = listener;
    }

    public static NeedLoginListener getOnNeedLoginListener() {
        return sNeedLoginListener;
    }

    public static String getChannelName() {
        return CHANNEL_NAME;
    }

    /**
     * Double-checked creation: the volatile field lets callers skip the lock once the client
     * exists, and every caller shares this one client.
     */
    public static OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            synchronized (AccountSdk.class) {
                if (sHttpClient == null) {
                    sHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sHttpClient;
    }
}
