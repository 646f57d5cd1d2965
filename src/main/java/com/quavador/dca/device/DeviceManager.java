/*
 * Sends alarm, schedule and voice-message requests for the current device to the mobile-app API
 * over OkHttp and reports each outcome through the SDK's callback types. Every public method
 * builds its URL with url(), which adds app_id, device_id and user_id to the shared base URL, then
 * hands the request and a Gson TypeToken to enqueue. enqueue runs the call asynchronously, parses
 * the reply envelope and routes either its data or an error to the callback, which OkHttp invokes
 * on its own worker thread. Write calls that return nothing go through toCallback to adapt a
 * Callback2.
 */
package com.quavador.dca.device;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 当前设备（DcaSdk.setCurrentDeviceId）的闹钟、日程与语音留言，走应用服务的 remind / message 接口，
 * 应答为 {errcode, errmsg, data}
 */
public class DeviceManager {

    private static final String TAG = "DeviceManager";
    /**
     * Content type of every POST body; the bodies are Gson output of the request object.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Values of the event query parameter; they select which reminder list remind/list returns.
     */
    private static final String EVENT_ALARM = "闹钟";
    private static final String EVENT_SCHEDULE = "日程";

    /**
     * Gson is thread-safe, so this one instance serves both request bodies and replies parsed on
     * OkHttp threads.
     */
    private final Gson gson = new Gson();

    /**
     * Alarms and schedules share the remind/list endpoint and differ only in the event parameter;
     * the TypeToken keeps the element type so Gson builds AlarmDateBean objects rather than maps.
     */
    public Call getAlarmList(Callback<List<AlarmDateBean>> callback) {
        HttpUrl url = url("/mobile-app/api/remind/list").addQueryParameter("event", EVENT_ALARM).build();
        return enqueue(new Request.Builder().url(url).build(),
                new TypeToken<HttpResult<List<AlarmDateBean>>>() { }.getType(), callback);
    }

    /**
     * Same endpoint as getAlarmList, filtered by the schedule event and parsed into
     * ScheduleDateBean.
     */
    public Call getScheduleList(Callback<List<ScheduleDateBean>> callback) {
        HttpUrl url = url("/mobile-app/api/remind/list").addQueryParameter("event", EVENT_SCHEDULE).build();
        return enqueue(new Request.Builder().url(url).build(),
                new TypeToken<HttpResult<List<ScheduleDateBean>>>() { }.getType(), callback);
    }

    /**
     * Posts only the fields genRemindRequest copies, so the bean's id, userId and deviceId are not
     * sent; device and user come from the query string instead. The reply data is dropped and
     * Callback2 only learns success or failure.
     */
    public Call addSchedule(ScheduleDateBean scheduleDateBean, Callback2 callback) {
        RequestBody body = RequestBody.create(JSON, gson.toJson(scheduleDateBean.genRemindRequest()));
        return enqueue(new Request.Builder().url(url("/mobile-app/api/remind/add").build()).post(body).build(),
                new TypeToken<HttpResult<Object>>() { }.getType(), toCallback(callback));
    }

    /**
     * The body is the bare JSON array of ids, e.g. [3, 7]; an empty list still sends [] and leaves
     * the outcome to the server.
     */
    public Call delSchedule(List<Integer> ids, Callback2 callback) {
        RequestBody body = RequestBody.create(JSON, gson.toJson(ids));
        return enqueue(new Request.Builder().url(url("/mobile-app/api/remind/delete").build()).post(body).build(),
                new TypeToken<HttpResult<Object>>() { }.getType(), toCallback(callback));
    }

    /**
     * page and size are passed through unchecked; the paging fields of the result show what the
     * server actually returned.
     */
    public Call getVoiceMessage(int page, int size, Callback<ChatMessageDataResult> callback) {
        HttpUrl url = url("/mobile-app/api/message/list")
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("size", String.valueOf(size))
                .build();
        return enqueue(new Request.Builder().url(url).build(),
                new TypeToken<HttpResult<ChatMessageDataResult>>() { }.getType(), callback);
    }

    /**
     * Starts each request from ApiClient's base URL, replaces its path and adds identity
     * parameters read at call time, so a device switched through DcaSdk affects only later
     * requests. The base URL must be one HttpUrl can parse, because parse returns null otherwise
     * and this line throws.
     */
    private HttpUrl.Builder url(String path) {
        return HttpUrl.parse(ApiClient.getBaseUrl()).newBuilder().encodedPath(path)
                .addQueryParameter("app_id", DcaSdk.getDynamicAppId())
                .addQueryParameter("device_id", DcaSdk.getCurrentDeviceId())
                .addQueryParameter("user_id", "" + AccountManager.getInstance().getUserId());
    }

    /**
     * Adapts a no-result Callback2 to the generic Callback so write calls can share enqueue; the
     * parsed data object is ignored.
     */
    private static Callback<Object> toCallback(final Callback2 callback) {
        return new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        };
    }

    /**
     * Logs method and URL, sends the request on the SDK's shared client and returns the Call so
     * callers can cancel it. Transport errors and unparseable bodies report -1, a non-200 status
     * reports that status with the raw body as message, and a reply with a nonzero errcode reports
     * that code and errmsg.
     */
    private <T> Call enqueue(Request request, final Type type, final Callback<T> callback) {
        Log.d(TAG, request.method() + " " + request.url());
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as text for both the error message
                // and parsing; a missing body becomes an empty string.
                String body = response.body() == null ? "" : response.body().string();
                // Only exactly 200 counts as HTTP success; other 2xx codes such as 204 are
                // reported as failures carrying their status code.
                if (response.code() != 200) {
                    callback.onFailure(response.code(), body);
                    return;
                }
                HttpResult<T> result;
                try {
                    // Gson returns null for an empty body, which falls through to the failure
                    // branch below with code -1 and the raw body as message.
                    result = gson.fromJson(body, type);
                } catch (RuntimeException e) {
                    callback.onFailure(-1, e.getMessage());
                    return;
                }
                // errcode 0 means success; data may still be null and is passed on unchanged.
                if (result != null && result.getErrcode() == 0) {
                    callback.onSuccess(result.getData());
                } else {
                    callback.onFailure(result == null ? -1 : result.getErrcode(), result == null ? body : result.getErrmsg());
                }
            }
        });
        return call;
    }
}
