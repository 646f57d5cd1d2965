package com.quavador.dca;

import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.dca.bean.DeviceBean;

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

/**
 * Device binding calls of the DCA server, as the companion SDK uses them: bind, unbind, the
 * user's devices and the dialog records. Answers are handed to the DcaListener raw (HTTP status
 * and body, {errId, errMsg, result}); the server is the SDK's one base URL setting
 * (ApiClient.getBaseUrl()).
 */
public class DcaSdk {
    private static final String TAG = "DcaSdk";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient sHttpClient;

    public static synchronized OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return sHttpClient;
    }

    private static HttpUrl.Builder url(String path) {
        return HttpUrl.parse(ApiClient.getBaseUrl()).newBuilder().encodedPath(path)
                .addQueryParameter("appId", ApiClient.getDynamicAppId());
    }

    private static Call enqueue(Request request, final DcaListener listener) {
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
            body.put("deviceInfo", deviceInfo);
            body.put("force", true);
        } catch (JSONException e) {
            // the values are plain strings
        }
        Request request = new Request.Builder()
                .url(url("/dca/v1/users/" + userId + "/devices").build())
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        return enqueue(request, listener);
    }

    public static Call unbindDevice(String userId, String deviceId, DcaListener listener) {
        Request request = new Request.Builder()
                .url(url("/dca/v1/users/" + userId + "/devices/" + deviceId).build())
                .delete()
                .build();
        return enqueue(request, listener);
    }

    public static Call queryDevice(String userId, DcaListener listener) {
        Request request = new Request.Builder()
                .url(url("/dca/v1/users/" + userId + "/devices").build())
                .get()
                .build();
        return enqueue(request, listener);
    }

    public static Call queryDialogRecord(String userId, String deviceId, String startTime, String endTime, int limit,
                                         DcaListener listener) {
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
