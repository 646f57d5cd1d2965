/*
 * Holds the process-wide DCA client state: a lazily built OkHttp client, the app context and keys,
 * the current device id, and lazy DeviceManager and DialogueManager singletons. It also issues the
 * device REST calls. Each call builds its URL from ApiClient.getBaseUrl(), a fixed path and an
 * appId query, sends it asynchronously through enqueue(), and returns the OkHttp Call so the
 * caller can cancel it. Results reach the DcaListener on an OkHttp worker thread. It also maps a
 * WebViewParam's page type to the matching web fragment.
 */
package com.quavador.dca;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dca.device.DeviceManager;
import com.quavador.dca.dialogue.DialogueManager;
import com.quavador.dca.web.CustomQACreateFragment;
import com.quavador.dca.web.CustomQAFragment;
import com.quavador.dca.web.DialogFragment;
import com.quavador.dca.web.SkillStoreFragment;
import com.quavador.dca.web.SkillTestFragment;
import com.quavador.dca.web.SmartHomeDeviceFragment;
import com.quavador.dca.web.SmartHomeFragment;
import com.quavador.dca.web.WebViewFragment;
import com.quavador.dca.web.WebViewParam;
import com.quavador.dca.web.skill.SkillCenterFragment;
import com.quavador.dui.account.AccountSdk;
import com.quavador.dui.account.NeedLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Device binding calls of the DCA server, as the companion SDK uses them: bind, unbind, the
 * user's devices and the dialog records. Answers are handed to the DcaListener raw (HTTP status
 * and body, {errId, errMsg, result}); the server is the SDK's one base URL setting
 * (ApiClient.getBaseUrl()).
 */
public class DcaSdk {
    private static final String TAG = "DcaSdk";
    /**
     * Content type of every JSON request body sent here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built on first use by getHttpClient(); openDebugLog() clears it so the next build includes
     * logging.
     */
    private static OkHttpClient sHttpClient;
    /**
     * Set only by initialize(); when it is null, getContext() falls back to the account module's
     * context.
     */
    private static Context sContext;
    private static String sApiKey;
    private static String sHifiApiKey;
    /**
     * Only stored and returned here; the request methods take their device id as an argument.
     */
    private static String sCurrentDeviceId;
    private static DialogueManager sDialogueManager;
    private static DeviceManager sDeviceManager;
    private static boolean sDebug;

    /**
     * 需要登录时的回调（WebViewFragment 在 token 刷新前发现未登录时调用）
     */
    public interface OnNeedLoginListener {
        void onNeedLogin();
    }

    /**
     * 设备端初始化；伴侣应用不调用，上下文与 appId 取自账号模块与 ApiClient
     */
    public static void initialize(Application application, String apiKey, String apiSecret) {
        // Keeps the application context rather than the Application object. The apiKey then takes
        // precedence in getAppId().
        sContext = application.getApplicationContext();
        sApiKey = apiKey;
        Log.i(TAG, "initialize apiKey : " + apiKey);
    }

    public static synchronized void openDebugLog() {
        sDebug = true;
        // Clearing the client makes the next getHttpClient() build one with body logging. Calls
        // already made keep the old client.
        sHttpClient = null;
    }

    public static void setHifiApiKey(String hifiApiKey) {
        sHifiApiKey = hifiApiKey;
    }

    public static void setCurrentDeviceId(String deviceId) {
        sCurrentDeviceId = deviceId;
    }

    public static String getCurrentDeviceId() {
        return sCurrentDeviceId;
    }

    public static synchronized DeviceManager getDeviceManager() {
        if (sDeviceManager == null) {
            sDeviceManager = new DeviceManager();
        }
        return sDeviceManager;
    }

    public static Context getContext() {
        return sContext != null ? sContext : AccountSdk.getContext();
    }

    /**
     * 厂商渠道，H5 页面通过 dca.getManufacture 读取
     */
    public static String getChannel() {
        return AccountSdk.getChannelName();
    }

    public static String getAppId() {
        // A key passed to initialize() wins; otherwise ApiClient's dynamic app id is used.
        return sApiKey != null ? sApiKey : ApiClient.getDynamicAppId();
    }

    public static String getDynamicAppId() {
        // Precedence is the hifi key, then the initialize() key, then ApiClient's dynamic id; with
        // none set the result is ApiClient.getDynamicAppId().
        return sHifiApiKey != null ? sHifiApiKey : getAppId();
    }

    public static OnNeedLoginListener getOnNeedLoginListener() {
        final NeedLoginListener listener = AccountSdk.getOnNeedLoginListener();
        if (listener == null) {
            return null;
        }
        // A new adapter is created on each call. It forwards to the account listener with false as
        // its argument.
        return new OnNeedLoginListener() {
            @Override
            public void onNeedLogin() {
                listener.onNeedLogin(false);
            }
        };
    }

    public static synchronized DialogueManager getDialogueManager() {
        if (sDialogueManager == null) {
            sDialogueManager = new DialogueManager();
        }
        return sDialogueManager;
    }

    /**
     * 按页面类型创建 H5 页面；参数或类型为空时返回 null
     */
    public static WebViewFragment getDcaWebViewFragment(WebViewParam param) {
        // A null param or page type is logged and yields null, so callers must check the result.
        if (param == null || param.getWebType() == null) {
            Log.e(TAG, "getDcaWebViewFragment param or webType is null");
            return null;
        }
        switch (param.getWebType()) {
            case SMARTHOME:
                return SmartHomeFragment.newInstance(param);
            case SMARTHOME_DEVICE_LIST:
                return SmartHomeDeviceFragment.newInstance(param);
            case DIALOG_MESSGAE:
                return DialogFragment.newInstance(param);
            case CUSTOM_QA:
                return CustomQAFragment.newInstance(param);
            case CUSTOM_QA_CREATE:
                return CustomQACreateFragment.newInstance(param);
            case SKILL_CENTER:
                return SkillCenterFragment.newInstance(param);
            // Both page types open the same fragment class; the param's type tells them apart.
            case SKILL_STORE:
            case PRODUCT_SKILL:
                return SkillStoreFragment.newInstance(param);
            case SKILL_TEST:
                return SkillTestFragment.newInstance(param);
            default:
                return null;
        }
    }

    public static synchronized OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            // Calls fail with an IOException after 15 s without a connection or 20 s without data.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);
            if (sDebug) {
                builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            }
            sHttpClient = builder.build();
        }
        return sHttpClient;
    }

    private static HttpUrl.Builder url(String path) {
        return HttpUrl.parse(ApiClient.getBaseUrl()).newBuilder().encodedPath(path)
                .addQueryParameter("appId", ApiClient.getDynamicAppId());
    }

    private static Call enqueue(Request request, final DcaListener listener) {
        // The Call is returned so a caller can cancel it. Both callbacks run on an OkHttp worker
        // thread, so UI work must be posted to the main thread.
        Call call = getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every HTTP status, including 4xx and 5xx, goes to onResult with the whole body
                // read as text. Only transport failures reach onFailure.
                String body = response.body() == null ? "" : response.body().string();
                if (listener != null) {
                    listener.onResult(response.code(), body);
                }
            }
        });
        return call;
    }

    /**
     * Binds the device to the user, taking it over from any earlier owner.
     */
    public static Call forceBindDevice(String userId, DeviceBean deviceBean, DcaListener listener) {
        // The body is the device's name, type and alias, a nested deviceInfo with productId, the
        // optional standard-type appId and the optional appDataStore object, plus force=true.
        JSONObject body = new JSONObject();
        JSONObject deviceInfo = new JSONObject();
        try {
            body.put("deviceName", deviceBean.getDeviceName());
            body.put("deviceType", deviceBean.getDeviceType());
            body.put("deviceAlias", deviceBean.getDeviceAlias());
            deviceInfo.put("productId", deviceBean.getProductId());
            if (deviceBean.getStandardDeviceTypeBean() != null) {
                deviceInfo.put("appId", deviceBean.getStandardDeviceTypeBean().getAppId());
            }
            if (deviceBean.getAppDataStoreJsonStr() != null && !deviceBean.getAppDataStoreJsonStr().isEmpty()) {
                // Parsing the stored text makes appDataStore a nested JSON object in the request,
                // not a quoted string.
                deviceInfo.put("appDataStore", new JSONObject(deviceBean.getAppDataStoreJsonStr()));   // the app's settings kept with the device
            }
            body.put("deviceInfo", deviceInfo);
            body.put("force", true);
        } catch (JSONException e) {
            // the values are plain strings, and the stored settings the app's own JSON text
        }
        // A POST to the user's device collection creates the binding.
        Request request = new Request.Builder()
                .url(url("/dca/v1/users/" + userId + "/devices").build())
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        return enqueue(request, listener);
    }

    public static Call unbindDevice(String userId, String deviceId, DcaListener listener) {
        // A DELETE of one device under the user removes the binding.
        Request request = new Request.Builder()
                .url(url("/dca/v1/users/" + userId + "/devices/" + deviceId).build())
                .delete()
                .build();
        return enqueue(request, listener);
    }

    public static Call queryDevice(String userId, DcaListener listener) {
        // A GET of the user's device collection; the list is in the body passed to onResult.
        Request request = new Request.Builder()
                .url(url("/dca/v1/users/" + userId + "/devices").build())
                .get()
                .build();
        return enqueue(request, listener);
    }

    public static Call queryDialogRecord(String userId, String deviceId, String startTime, String endTime, int limit,
                                         DcaListener listener) {
        // The time range and the limit are sent as query parameters next to appId. OkHttp
        // percent-encodes their values.
        Request request = new Request.Builder()
                .url(url("/dca/v1/users/" + userId + "/devices/" + deviceId + "/dialogs")
                        .addQueryParameter("startTime", startTime)
                        .addQueryParameter("endTime", endTime)
                        .addQueryParameter("limit", String.valueOf(limit))
                        .build())
                .get()
                .build();
        return enqueue(request, listener);
    }
}
