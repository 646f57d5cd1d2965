/*
 * Authorizes the device through an auth engine taken from EngineFactory, behind one lazily created
 * shared proxy. init stores the bus client, then fills a DdsAuthConfig from PlayerConfig
 * properties through the nested loader, hands that config to the engine and starts authorization
 * with a listener bound to this proxy. The getters then read from either the engine or that loaded
 * config. release clears every field and the shared instance, so the next getInstance builds a new
 * proxy and engine.
 */
package com.quavador.auth2;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IAuthEngine;
import com.quavador.libcomm.bean.auth.DdsAuthConfig;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthProxy {
    public static final String TAG = LogTags.authTag("AuthProxy");
    /**
     * Volatile so that a thread in the unlocked check of getInstance sees a fully constructed
     * proxy.
     */
    public static volatile AuthProxy instance;
    public IAuthEngine authEngine;
    public BusClient busClient;
    public AuthConfigLoader configLoader = new AuthConfigLoader();

    public AuthProxy() {
        authEngine = EngineFactory.getAuthEngine();
    }

    public static String getTag() {
        return TAG;
    }

    public static AuthProxy getInstance() {
        // Double-checked locking: the second check inside the lock stops two threads that both
        // passed the first check from each creating a proxy.
        if (null == instance) {
            synchronized (AuthProxy.class) {
                if (null == instance) {
                    instance = new AuthProxy();
                }
            }
        }
        return instance;
    }


    public void startAuth() {
        BusLog.debug(TAG, "doAuth...");
        // Does nothing when there is no engine, as after release.
        if (authEngine != null) {
            authEngine.doAuth(new AuthEngineListener(this));
        }
    }

    public String getAuthParams() {
        // productId is read from the config that init loads, so call this only after init.
        return authEngine.getAuthParams(configLoader.authConfig.productId);
    }

    public String getAuthServer() {
        return configLoader.authConfig.authServer;
    }

    public String getDeviceId() {
        return authEngine.getDeviceId();
    }

    public String getDeviceInfo() {
        String deviceName = getDeviceName();
        String authParams = getAuthParams();
        // Yields a JSON object with exactly two keys, deviceName and authParams.
        return JsonUtil.newBuilder().put("deviceName", deviceName).put("authParams", authParams).build().toString();
    }

    public String getDeviceName() {
        return authEngine.getDeviceName();
    }

    public String getProductId() {
        return configLoader.authConfig.productId;
    }

    public boolean isAuthorized() {
        return authEngine.isAuthorized();
    }

    public void release() {
        configLoader = null;
        authEngine = null;
        busClient = null;
        // Dropping the shared instance makes the next getInstance construct a new proxy with a new
        // engine.
        instance = null;
    }

    public static BusClient getBusClient(AuthProxy proxy) {
        return proxy.busClient;
    }

    public void init(BusClient client) {
        busClient = client;
        // The config must be filled before the engine is initialised with it, and the engine
        // initialised before authorization starts.
        AuthConfigLoader.prepare(configLoader);
        authEngine.init(configLoader.authConfig);
        startAuth();
    }

    public static class AuthConfigLoader {


        public final DdsAuthConfig authConfig = new DdsAuthConfig();


        /**
         * Copies each auth setting from PlayerConfig. An empty AUTH_SERVER falls back to a fixed
         * URL, an empty PROFILE_PATH falls back to the cache path, and a missing API_KEY becomes
         * "unknown".
         */
        private void prepareConfig() {
            BusLog.debug(TAG, "auth prepar start...");
            authConfig.cachePath = PlayerConfig.getInstance().getCachePath("");
            authConfig.authServer = PlayerConfig.getInstance().getProperty("AUTH_SERVER");
            if (TextUtils.isEmpty(authConfig.authServer)) {
                authConfig.authServer = "https://sign-in.example";//默认值
            }
            authConfig.productId = PlayerConfig.getInstance().getProperty("PRODUCT_ID");
            authConfig.apiKey = PlayerConfig.getInstance().getPropertyOrDefault("API_KEY", "unknown");
            authConfig.productKey = PlayerConfig.getInstance().getProperty("PRODUCT_KEY");
            authConfig.productSecret = PlayerConfig.getInstance().getProperty("PRODUCT_SECRET");
            authConfig.licenceId = PlayerConfig.getInstance().getProperty("PRODUCT_LICENSE_ID");
            authConfig.profilePath = PlayerConfig.getInstance().getProperty("PROFILE_PATH");
            if (TextUtils.isEmpty(authConfig.profilePath)) {
                authConfig.profilePath = PlayerConfig.getInstance().getCachePath("");
            }
            authConfig.customSha256 = PlayerConfig.getInstance().getProperty("CUSTOM_SHA256");
            // 保存认证结果文件的时候是否需要替换原来已经存在的文件
            String needReplaceProfile = PlayerConfig.getInstance().getProperty("NEED_REPLACE_PROFILE");
            // Only the exact string "false" turns replacement off; an empty value or any other
            // value leaves the config's default.
            if (!TextUtils.isEmpty(needReplaceProfile) && TextUtils.equals(needReplaceProfile, "false")) {
                authConfig.needReplaceProfile = false;
            }
            authConfig.offlineProfileName = PlayerConfig.getInstance().getProperty("OFFLINE_PROFILE_NAME");
            loadDeviceInfo();
            BusLog.debug(TAG, "auth prepar result = " + authConfig.toString());


        }

        /**
         * DEVICE_INFO is a JSON string. Keys missing from it become empty strings through
         * optString. Malformed JSON throws before any field is set, so that error is logged and
         * all three fields keep their previous values.
         */
        private void loadDeviceInfo() {
            String deviceInfo = PlayerConfig.getInstance().getProperty("DEVICE_INFO");
            try {
                if (!TextUtils.isEmpty(deviceInfo)) {
                    JSONObject jsonObject = new JSONObject(deviceInfo);
                    authConfig.deviceId = jsonObject.optString("deviceId");
                    authConfig.deviceName = jsonObject.optString("deviceName");
                    authConfig.sdkVersion = jsonObject.optString("sdkVersion");
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }

        /**
         * Static entry point that lets the outer class run the private prepareConfig.
         */
        public static void prepare(AuthConfigLoader configLoader) {
            configLoader.prepareConfig();
        }

    }
}
