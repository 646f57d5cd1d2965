/*
 * Exposes one process-wide instance that applications configure through chained calls. Each call
 * writes a single value into the CzlyInit singleton and returns this. Several setters store their
 * argument under a differently named CzlyInit field: setPubKey feeds setServerUrl, setPhoneNum
 * feeds setUserId, and setAppUid feeds setAppVersion.
 */
package com.rich.czlylibary.sdk;

import android.annotation.SuppressLint;
import android.app.Application;

import com.rich.czlylibary.manager.CzlyInit;

import java.lang.reflect.Method;

public class MiguCzlySDK {

    private MiguCzlySDK() {

    }

    /**
     * Looks up the hidden android.os.SystemProperties.get(String, String) through reflection and
     * returns the property value, or def when the key is unset. Any reflection failure prints the
     * stack trace and yields an empty string instead of def.
     */
    private String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            get.setAccessible(true);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The enum constant holds the single instance. The JVM creates it once, on first use of the
     * enum, and class initialization makes that creation thread-safe.
     */
    private enum Instance {
        CZLYSDK;
        private MiguCzlySDK czlySDK = new MiguCzlySDK();

        public MiguCzlySDK getCzlyInit() {
            return czlySDK;
        }
    }

    public static MiguCzlySDK getInstance() {
        return Instance.CZLYSDK.getCzlyInit();
    }

    /**
     * 初始化sdk
     */
    @SuppressLint("MissingPermission")
    public MiguCzlySDK init(Application application) {
        // Returns this so the setters can be chained after it, e.g.
        // getInstance().init(app).setUid(uid).
        CzlyInit.getInstance().init(application);
        return this;
    }

    public MiguCzlySDK setUid(String uid) {
        CzlyInit.getInstance().setChannelId(uid);
        return this;
    }

    public MiguCzlySDK setTimeOutMilliSeconds(long millis) {
        CzlyInit.getInstance().setTimeoutMillis(millis);
        return this;
    }

    public MiguCzlySDK setKey(String key) {
        CzlyInit.getInstance().setProductName(key);
        return this;
    }

    public MiguCzlySDK setPubKey(String pubKey) {
        CzlyInit.getInstance().setServerUrl(pubKey);
        return this;
    }

    public MiguCzlySDK setChannel(String channel) {
        CzlyInit.getInstance().setDeviceId(channel);
        return this;
    }

    public MiguCzlySDK setSubChannel(String subChannel) {
        CzlyInit.getInstance().setBrand(subChannel);
        return this;
    }

    public MiguCzlySDK setPhoneNum(String phoneNum) {
        CzlyInit.getInstance().setUserId(phoneNum);
        return this;
    }

    public MiguCzlySDK setAppId(String appId) {
        CzlyInit.getInstance().setAppKey(appId);
        return this;
    }

    public MiguCzlySDK setSmartDeviceId(String deviceId) {
        CzlyInit.getInstance().setToken(deviceId);
        return this;
    }

    public MiguCzlySDK setDebugMode(String debugMode) {
        CzlyInit.getInstance().setDebugFlag(debugMode);
        return this;
    }

    public MiguCzlySDK setAppUid(String accessToken) {
        CzlyInit.getInstance().setAppVersion(accessToken);
        return this;
    }
}
