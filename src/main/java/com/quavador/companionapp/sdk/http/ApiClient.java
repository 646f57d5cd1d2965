package com.quavador.companionapp.sdk.http;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.HttpResult;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.dca.DcaListener;
import com.quavador.dca.bean.DeviceBean;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance all SDK clients share, and keeps the ids the requests carry.
 * USER_ID, DEVICE_ID and PRODUCT_ID are refreshed from GlobalInfo by the check methods, so a
 * client calls a check before it reads them.
 * <p>
 * The server address is one setting: the system property {@link #BASE_URL_KEY}, read through
 * {@link #getBaseUrl()}; without it the SDK talks to {@link #DEFAULT_BASE_URL} on this machine.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";
    public static final String BASE_URL_KEY = "companion.api.base";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8800/";

    public static String USER_ID;
    public static String DEVICE_ID;
    public static String PRODUCT_ID;

    private static boolean sUseDynamicAppId;
    private static String sDeviceAppId;
    private static String sDeviceSecret;

    private final OkHttpClient mOkHttpClient;
    private final Retrofit mRetrofit;

    public ApiClient() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The app backend's base URL (the one host setting of the SDK's HTTP calls).
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_KEY);
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static void setUseDynamicAppId(boolean use) {
        sUseDynamicAppId = use;
    }

    public static void setDeviceAppId(String appId) {
        sDeviceAppId = appId;
    }

    public static void setDeviceSecret(String secret) {
        sDeviceSecret = secret;
    }

    public static String getDeviceSecret() {
        return sDeviceSecret;
    }

    /**
     * With dynamic app ids on (AppSdk.useDynamicAppId) the current device's product app id is
     * sent, once a device is selected; otherwise the app's own AppSdk.APP_ID.
     */
    public static String getDynamicAppId() {
        if (sUseDynamicAppId && !TextUtils.isEmpty(sDeviceAppId)) {
            return sDeviceAppId;
        }
        return AppSdk.APP_ID;
    }

    public static boolean checkUserId() {
        USER_ID = GlobalInfo.getCurrentUserId();
        return !TextUtils.isEmpty(USER_ID);
    }

    public static boolean checkDeviceId() {
        DEVICE_ID = GlobalInfo.getCurrentDeviceId();
        return !TextUtils.isEmpty(DEVICE_ID);
    }

    public static boolean checkProductId() {
        DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        PRODUCT_ID = deviceBean == null ? null : deviceBean.getProductId();
        return !TextUtils.isEmpty(PRODUCT_ID);
    }

    /**
     * Both the user and the device must be known.
     */
    public static boolean checkId() {
        boolean user = checkUserId();
        boolean device = checkDeviceId();
        checkProductId();
        return user && device;
    }

    /**
     * Maps an HttpResult response to the SDK callback: errcode 0 gives data, any other errcode
     * gives errcode/errmsg, an empty body gives the HTTP status, a transport error -1. A
     * cancelled call reports nothing.
     */
    public static class CallbackImpl<T> implements retrofit2.Callback<HttpResult<T>> {
        private final Callback<T> mCallback;

        public CallbackImpl(Callback<T> callback) {
            mCallback = callback;
        }

        @Override
        public void onResponse(Call<HttpResult<T>> call, Response<HttpResult<T>> response) {
            HttpResult<T> body = response.body();
            if (mCallback == null) {
                return;
            }
            if (body != null) {
                if (body.getErrcode() == 0) {
                    mCallback.onSuccess(body.getData());
                } else {
                    mCallback.onFailure(body.getErrcode(), body.getErrmsg());
                }
            } else {
                mCallback.onFailure(response.code(), response.message());
            }
        }

        @Override
        public void onFailure(Call<HttpResult<T>> call, Throwable t) {
            if (mCallback != null && !call.isCanceled()) {
                mCallback.onFailure(-1, t.getMessage());
            }
        }
    }

    /**
     * News answers use the same envelope; a success without data counts as a failure, since the
     * news pages have nothing to show then.
     */
    public static class CallbackNewsImpl<T> implements retrofit2.Callback<HttpResult<T>> {
        private final Callback<T> mCallback;

        public CallbackNewsImpl(Callback<T> callback) {
            mCallback = callback;
        }

        @Override
        public void onResponse(Call<HttpResult<T>> call, Response<HttpResult<T>> response) {
            HttpResult<T> body = response.body();
            if (body == null) {
                mCallback.onFailure(response.code(), response.message());
            } else if (body.getErrcode() == 0 && body.getData() != null) {
                mCallback.onSuccess(body.getData());
            } else {
                mCallback.onFailure(body.getErrcode(), body.getErrmsg());
            }
        }

        @Override
        public void onFailure(Call<HttpResult<T>> call, Throwable t) {
            if (!call.isCanceled()) {
                mCallback.onFailure(-1, t.getMessage());
            }
        }
    }

    /**
     * Adapts a DcaSdk answer ({errId, errMsg, result}) to the SDK callback, on the given handler's
     * thread.
     */
    public static class DcaListenerImpl<T> implements DcaListener {
        private final Handler mHandler;
        private final Callback<T> mCallback;

        public DcaListenerImpl(Handler handler, Callback<T> callback) {
            mHandler = handler;
            mCallback = callback;
        }

        @Override
        public void onResult(final int httpResponseCode, final String httpResponseBody) {
            mHandler.post(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    if (httpResponseCode != 200) {
                        mCallback.onFailure(httpResponseCode, httpResponseBody);
                        return;
                    }
                    try {
                        JSONObject body = new JSONObject(httpResponseBody);
                        int errId = body.optInt("errId", -1);
                        if (errId == 0) {
                            mCallback.onSuccess((T) body.opt("result"));
                        } else {
                            mCallback.onFailure(errId, body.optString("errMsg"));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "DcaListenerImpl parse error", e);
                        mCallback.onFailure(-1, e.getMessage());
                    }
                }
            });
        }

        @Override
        public void onFailure(final IOException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFailure(-1, e.getMessage());
                }
            });
        }
    }
}
