package com.quavador.dui.account;

import android.content.Context;

import com.quavador.companionapp.sdk.AppSdk;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 账号模块的入口：上下文与需要登录的回调都来自 AppSdk.init / AppSdk.setNeedOnLoginListener
 */
public class AccountSdk {
    private static final String CHANNEL_NAME = "android";
    private static volatile OkHttpClient sHttpClient;

    public static Context getContext() {
        return AppSdk.get().getContext();
    }

    public static NeedLoginListener getOnNeedLoginListener() {
        return AppSdk.getNeedOnLoginListener();
    }

    public static String getChannelName() {
        return CHANNEL_NAME;
    }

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
