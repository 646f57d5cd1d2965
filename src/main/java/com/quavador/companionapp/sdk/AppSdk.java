/*
 * A process-wide holder created by init, which builds one ApiClient and a main-thread Handler and
 * initialises AccountSdk. get throws until init has run. Each getXxxApiClient then lazily wraps a
 * service created from the shared ApiClient and returns that same client on later calls. The
 * need-login listener is kept statically and forwarded to AccountSdk, so it can be set before or
 * after init.
 */
package com.quavador.companionapp.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.carcontrol.CarControlApiClient;
import com.quavador.companionapp.sdk.http.carcontrol.CarControlApiService;
import com.quavador.companionapp.sdk.http.custom.CustomApiClient;
import com.quavador.companionapp.sdk.http.custom.CustomApiService;
import com.quavador.companionapp.sdk.http.device.DeviceApiClient;
import com.quavador.companionapp.sdk.http.device.DeviceApiService;
import com.quavador.companionapp.sdk.http.kids.KidsApiClient;
import com.quavador.companionapp.sdk.http.kids.KidsApiService;
import com.quavador.companionapp.sdk.http.mediactrl.MediaCtrlApiClient;
import com.quavador.companionapp.sdk.http.mediactrl.MediaCtrlApiService;
import com.quavador.companionapp.sdk.http.resource.ResourceApiClient;
import com.quavador.companionapp.sdk.http.resource.ResourceApiService;
import com.quavador.companionapp.sdk.http.tvui.TvuiApiClient;
import com.quavador.companionapp.sdk.http.tvui.TvuiApiService;
import com.quavador.companionapp.sdk.http.user.UserApiClient;
import com.quavador.companionapp.sdk.http.user.UserApiService;
import com.quavador.companionapp.sdk.http.wechat.WechatApiClient;
import com.quavador.companionapp.sdk.http.wechat.WechatApiService;
import com.quavador.dca.smartHome.SmartHomeApiClient;
import com.quavador.dui.account.AccountSdk;
import com.quavador.dui.account.NeedLoginListener;

/**
 * Entry of the companion SDK: AppSdk.init(context, aliasKey, productKey) once in the
 * Application, then AppSdk.get().getXxxApiClient().call(..., callback). All clients share one
 * ApiClient (one Retrofit on the base URL setting of ApiClient).
 */
public class AppSdk {
    private static final String TAG = "AppSdk";
    /**
     * The app's own product app id, sent where the device's app id is not used.
     */
    public static String APP_ID = "YOUR_DUI_APP_ID";

    /**
     * volatile ensures that get, which reads without locking, sees the instance written inside the
     * synchronized init.
     */
    private static volatile AppSdk sInstance;
    /**
     * Static rather than per instance, so it survives a repeated init and can be set before the
     * first one.
     */
    private static NeedLoginListener sNeedLoginListener;

    private final Context mContext;
    private final String mAliasKey;
    private final String mProductKey;
    private final ApiClient mApiClient;
    private final Handler mHandler;
    private UserApiClient mUserApiClient;
    private DeviceApiClient mDeviceApiClient;
    private ResourceApiClient mResourceApiClient;
    private CarControlApiClient mCarControlApiClient;
    private MediaCtrlApiClient mMediaCtrlApiClient;
    private TvuiApiClient mTvuiApiClient;
    private KidsApiClient mKidsApiClient;
    private WechatApiClient mWechatApiClient;
    private CustomApiClient mCustomApiClient;
    private SmartHomeApiClient mSmartHomeApiClient;

    private AppSdk(Context context, String aliasKey, String productKey) {
        // The application context is kept when available, so holding it for the whole process does
        // not pin an Activity. The passed context is used only when getApplicationContext returns
        // null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAliasKey = aliasKey;
        mProductKey = productKey;
        mApiClient = new ApiClient();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized void init(Context context, String aliasKey, String productKey) {
        // Calling init again replaces the instance, which drops every cached API client and builds
        // a fresh ApiClient. AccountSdk.init also runs again on each call.
        sInstance = new AppSdk(context, aliasKey, productKey);
        AccountSdk.init(context);
    }

    public static AppSdk get() {
        if (sInstance == null) {
            // Failing here makes a missing init an immediate, explicit error instead of a later
            // null dereference.
            throw new IllegalStateException("AppSdk.init() has not been called");
        }
        return sInstance;
    }

    /**
     * Requests then carry the current device's product app id (see ApiClient.getDynamicAppId).
     */
    public void useDynamicAppId() {
        // This is a static call on ApiClient, not a setting on mApiClient.
        ApiClient.setUseDynamicAppId(true);
    }

    public static void setNeedOnLoginListener(NeedLoginListener listener) {
        sNeedLoginListener = listener;
        AccountSdk.setOnNeedLoginListener(listener);
    }

    public static NeedLoginListener getNeedOnLoginListener() {
        return sNeedLoginListener;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAliasKey() {
        return mAliasKey;
    }

    public String getProductKey() {
        return mProductKey;
    }

    public ApiClient getApiClient() {
        return mApiClient;
    }

    public synchronized UserApiClient getUserApiClient() {
        // Each getter is synchronized on this instance, so two threads cannot both see null and
        // create two clients. The first call creates the service with mApiClient.create, and later
        // calls return the cached client.
        if (mUserApiClient == null) {
            mUserApiClient = new UserApiClient(mApiClient.create(UserApiService.class));
        }
        return mUserApiClient;
    }

    public synchronized DeviceApiClient getDeviceApiClient() {
        if (mDeviceApiClient == null) {
            // Among these getters, only the device client also receives the main-thread Handler.
            mDeviceApiClient = new DeviceApiClient(mHandler, mApiClient.create(DeviceApiService.class));
        }
        return mDeviceApiClient;
    }

    public synchronized ResourceApiClient getResourceApiClient() {
        if (mResourceApiClient == null) {
            mResourceApiClient = new ResourceApiClient(mApiClient.create(ResourceApiService.class));
        }
        return mResourceApiClient;
    }

    public synchronized CarControlApiClient getCarControlApiClient() {
        if (mCarControlApiClient == null) {
            mCarControlApiClient = new CarControlApiClient(mApiClient.create(CarControlApiService.class));
        }
        return mCarControlApiClient;
    }

    public synchronized MediaCtrlApiClient getMediaCtrlApiClient() {
        if (mMediaCtrlApiClient == null) {
            mMediaCtrlApiClient = new MediaCtrlApiClient(mApiClient.create(MediaCtrlApiService.class));
        }
        return mMediaCtrlApiClient;
    }

    public synchronized TvuiApiClient getmTvuiApiClient() {
        if (mTvuiApiClient == null) {
            mTvuiApiClient = new TvuiApiClient(mApiClient.create(TvuiApiService.class));
        }
        return mTvuiApiClient;
    }

    public synchronized KidsApiClient getKidsApiClient() {
        if (mKidsApiClient == null) {
            mKidsApiClient = new KidsApiClient(mApiClient.create(KidsApiService.class));
        }
        return mKidsApiClient;
    }

    public synchronized WechatApiClient getWechatApiClient() {
        if (mWechatApiClient == null) {
            mWechatApiClient = new WechatApiClient(mApiClient.create(WechatApiService.class));
        }
        return mWechatApiClient;
    }

    public synchronized CustomApiClient getCustomApiClient() {
        if (mCustomApiClient == null) {
            mCustomApiClient = new CustomApiClient(mApiClient.create(CustomApiService.class));
        }
        return mCustomApiClient;
    }

    public synchronized SmartHomeApiClient getSmartHomeApiClient() {
        if (mSmartHomeApiClient == null) {
            // This client is built with no arguments, without a service from mApiClient.
            mSmartHomeApiClient = new SmartHomeApiClient();
        }
        return mSmartHomeApiClient;
    }
}
