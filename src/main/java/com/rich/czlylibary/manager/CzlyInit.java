/*
 * Holds the SDK's process-wide settings in a single instance and, in init, builds an OkHttp client
 * for HttpConfig before running AppInitializer. Callers fill the fields through the setters, and
 * the rest of the SDK reads them back through the getters. The timeout and the debug flag are read
 * only while init runs. So setTimeoutMillis and setDebugFlag must come before init for their
 * values to shape the client.
 */
package com.rich.czlylibary.manager;

import android.app.Application;
import android.util.Log;

import com.rich.czlylibary.http.HttpConfig;
import com.rich.czlylibary.http.cache.CacheMode;
import com.rich.czlylibary.http.interceptor.HttpLoggingInterceptor;

import com.rich.czlylibary.utils.AppInitializer;
import com.rich.czlylibary.utils.DebugSwitch;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class CzlyInit {

    private String appKey;

    private String channelId;

    private String appVersion;

    private String userId;

    private String token;

    private String deviceId;

    private String brand;

    private String serverUrl;

    private String productName;

    private String userAgent;

    private String debugFlag = "1";

    /**
     * Applied to the connect, read and write timeouts alike. -1 is the sentinel for the 60000 ms
     * default, and any other value goes to OkHttp as is, where 0 means no timeout.
     */
    private long timeoutMillis = -1;


    /**
     * Enum-based singleton: the JVM creates CZLYINIT, and with it the one CzlyInit, when the enum
     * is first used, so getInstance needs no locking; the fields themselves are not guarded.
     */
    private enum Instance {
        CZLYINIT;

        private CzlyInit mCzlyMM;

        Instance() {
            mCzlyMM = new CzlyInit();
        }

        public CzlyInit getCzlyInit() {
            return mCzlyMM;
        }

    }

    private CzlyInit() {
    }

    public static CzlyInit getInstance() {
        return Instance.CZLYINIT.getCzlyInit();
    }


    /**
     * Builds a new OkHttpClient on every call from the current timeout and debug state and passes
     * it to HttpConfig.
     */
    private void initHttp(Application application) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Within this class DebugConfig.debug changes only in setDebugFlag, so body-level logging
        // is added only if the flag was set to "2" before init.
        if (DebugConfig.debug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("MiguHttp");
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setLogLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
        }
        // -1 means no custom timeout was set
        if (timeoutMillis == -1) {
            builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        } else {
            // Example: setTimeoutMillis(15000) before init gives 15 s for each of the three
            // phases.
            builder.connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
            builder.readTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
            builder.writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        }


        HttpConfig.getInstance()
                .init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(1);
    }

    private void initSdk(Application application) {
        AppInitializer.init(application);
    }

    /**
     * Returns this so init can be chained off getInstance; call it after the setters whose values
     * it consumes.
     */
    public CzlyInit init(Application application) {
        initHttp(application);
        initSdk(application);
        return this;
    }


    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {
        return appKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Reads channelId, the same field getChannelId returns and setChannelId writes.
     */
    public String getUid() {
        return channelId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppUid() {
        return appVersion;
    }

    public String getPhoneNum() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSmartDeviceId() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPubKey() {
        return serverUrl;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getKey() {
        return productName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSubChannelId() {
        return brand;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getDebugMode() {
        return debugFlag;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Only the exact string "2" turns DebugSwitch and DebugConfig.debug on; any other value, null
     * included, turns both off without throwing. Until this runs, getDebugMode reports "1" while
     * DebugConfig.debug is left as it was.
     */
    public void setDebugFlag(String debugFlag) {
        this.debugFlag = debugFlag;

        if ("2".equals(debugFlag)) {
            DebugSwitch.setEnabled(true);
            DebugConfig.debug = true;
            Log.e("MiguVersionName", "2.1.9");
        } else {
            DebugSwitch.setEnabled(false);
            DebugConfig.debug = false;
        }

    }
}
