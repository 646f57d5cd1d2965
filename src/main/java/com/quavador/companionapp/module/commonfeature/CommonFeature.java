/*
 * Holds one app-wide WeChat open-platform API object behind a lazily created singleton. Callers
 * get the instance, call initWxApi once with the app id, and then share the same IWXAPI through
 * getWxApi for login, sharing and payment.
 */
package com.quavador.companionapp.module.commonfeature;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 公共功能：微信开放平台 API（登录、分享、支付共用一个 IWXAPI）
 */
public class CommonFeature {
    private static final String TAG = "CommonFeature";
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile CommonFeature sInstance;
    private IWXAPI mWxApi;

    public static CommonFeature getInstance() {
        if (sInstance == null) {
            synchronized (CommonFeature.class) {
                if (sInstance == null) {
                    sInstance = new CommonFeature();
                }
            }
        }
        return sInstance;
    }

    private CommonFeature() {
    }

    /**
     * 创建 IWXAPI 并把应用注册到微信
     */
    public void initWxApi(Context context, String appId) {
        mWxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        boolean registered = mWxApi.registerApp(appId);
        Log.d(TAG, "initWxApi registerApp = " + registered);
    }

    /**
     * Returns null until initWxApi has run, and a later initWxApi call replaces the object
     * returned here.
     */
    public IWXAPI getWxApi() {
        return mWxApi;
    }
}
