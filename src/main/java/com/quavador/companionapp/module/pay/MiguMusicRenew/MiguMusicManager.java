/*
 * A lazily created singleton that configures the Migu SDK for the current user and device, then
 * asks the SDK for the membership expiry time. The outcome is stored through
 * GlobalInfo.setIsMiguExpired. MiguRenewActivity calls initMiguSdk before each checkMiguIsExpired,
 * so every query carries the current key, user, app id and device. The result arrives
 * asynchronously. The optional Runnable runs from onFinish, only after the flag has been written.
 */
package com.quavador.companionapp.module.pay.MiguMusicRenew;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.rich.czlylibary.bean.QueryForSDKResult;
import com.rich.czlylibary.sdk.HttpClientManager;
import com.rich.czlylibary.sdk.MiguCzlySDK;
import com.rich.czlylibary.sdk.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 咪咕音乐会员：按当前设备初始化咪咕 SDK，通过 SDK 的会员查询得到到期时间，检查是否过期
 */
public class MiguMusicManager {
    private static final String TAG = "MiguMusicManager";
    /** 咪咕开放平台给应用的渠道 key（chCode），也是请求与应答加解密的密钥 */
    public static final String MIGU_KEY = "YOUR_MIGU_KEY";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to threads that skip the lock.
     */
    private static volatile MiguMusicManager sInstance;

    public static MiguMusicManager getInstance() {
        if (sInstance == null) {
            synchronized (MiguMusicManager.class) {
                if (sInstance == null) {
                    sInstance = new MiguMusicManager();
                }
            }
        }
        return sInstance;
    }

    private MiguMusicManager() {
    }

    /**
     * 切换到当前设备
     */
    public void initMiguSdk(Context context) {
        String deviceId = GlobalInfo.getCurrentDeviceId();
        Log.d(TAG, "initMiguSdk deviceId = " + deviceId);
        // The device and user are read from GlobalInfo on each call, so a later call configures
        // the SDK for whichever device is current at that moment.
        MiguCzlySDK.getInstance().init((Application) context.getApplicationContext())
                .setKey(MIGU_KEY)
                .setUid(GlobalInfo.getCurrentUserId())
                .setAppId(ApiClient.getDynamicAppId())
                .setSmartDeviceId(deviceId);
    }

    public void checkMiguIsExpired() {
        checkMiguIsExpired(null);
    }

    /**
     * 向咪咕查询会员：没有到期时间、已过到期时间或查询失败即为过期。onChecked 在结果写入 GlobalInfo 后执行
     */
    public void checkMiguIsExpired(final Runnable onChecked) {
        HttpClientManager.queryForSDK(MIGU_KEY, new ResultCallback<QueryForSDKResult>() {
            // Starts as true and is overwritten only in onSuccess. When onFinish runs without a
            // successful result, the member is recorded as expired.
            private boolean expired = true;

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(QueryForSDKResult result) {
                expired = isExpired(result.getExpireTime());
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                Log.e(TAG, "queryForSDK failed: " + errCode + " " + errMsg);
            }

            @Override
            public void onFinish() {
                GlobalInfo.setIsMiguExpired(expired);
                if (onChecked != null) {
                    onChecked.run();
                }
            }
        });
    }

    /**
     * expireTime is parsed as yyyyMMddHHmmss in the default time zone. Empty or unparseable text
     * counts as expired, and an expiry equal to the current millisecond is already expired.
     */
    private static boolean isExpired(String expireTime) {
        if (TextUtils.isEmpty(expireTime)) {
            return true;
        }
        try {
            Date expire = new SimpleDateFormat("yyyyMMddHHmmss").parse(expireTime);
            return expire.getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return true;
        }
    }
}
