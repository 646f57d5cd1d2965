/*
 * Implements IDeviceApiClient by turning each device, reminder, message, contact, chat,
 * instruction and app-server request into one asynchronous call whose outcome reaches the caller
 * through a Callback's onSuccess or onFailure. Most methods first check the identifiers held in
 * ApiClient's static USER_ID, DEVICE_ID and PRODUCT_ID. When a check fails they report a negative
 * code synchronously and return null. Otherwise they enqueue a Retrofit call built from
 * DeviceApiService and usually return it so it can be cancelled. Binding, unbinding, device
 * listing and dialog history go through DcaSdk instead, and the listeners written here post their
 * results onto the injected Handler before the callback runs. Replies are unwrapped either by
 * ApiClient.CallbackImpl or by inline Retrofit callbacks that treat an error field of 0 as success
 * and a null body as an HTTP failure.
 */
package com.quavador.companionapp.sdk.http.device;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.HttpResult;
import com.quavador.companionapp.sdk.entity.contacts.AcceptInviteRequest;
import com.quavador.companionapp.sdk.entity.contacts.ChatCreateRequest;
import com.quavador.companionapp.sdk.entity.contacts.ChatGroupMsgResult;
import com.quavador.companionapp.sdk.entity.contacts.ChatItem;
import com.quavador.companionapp.sdk.entity.contacts.ContactAddRequest;
import com.quavador.companionapp.sdk.entity.contacts.ContactDelRequest;
import com.quavador.companionapp.sdk.entity.contacts.ContactEditRequest;
import com.quavador.companionapp.sdk.entity.contacts.ContactsBean;
import com.quavador.companionapp.sdk.entity.contacts.ContactsResult;
import com.quavador.companionapp.sdk.entity.contacts.ScanContactAddRequest;
import com.quavador.companionapp.sdk.entity.device.AddQuickResult;
import com.quavador.companionapp.sdk.entity.device.AlarmDateBean;
import com.quavador.companionapp.sdk.entity.device.AvRecordBean;
import com.quavador.companionapp.sdk.entity.device.BluetoothRequestBean;
import com.quavador.companionapp.sdk.entity.device.ChatMessageDataResult;
import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.companionapp.sdk.entity.device.DeviceNetState;
import com.quavador.companionapp.sdk.entity.device.DeviceStatus;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;
import com.quavador.companionapp.sdk.entity.device.HttpResultQuick;
import com.quavador.companionapp.sdk.entity.device.OAuthRequest;
import com.quavador.companionapp.sdk.entity.device.PushControlBean;
import com.quavador.companionapp.sdk.entity.device.QuickCreateRequest;
import com.quavador.companionapp.sdk.entity.device.QuickListResult;
import com.quavador.companionapp.sdk.entity.device.ScheduleDateBean;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.entity.device.UnreadCount;
import com.quavador.companionapp.sdk.entity.device.VehicleGpsHttpBean;
import com.quavador.companionapp.sdk.entity.others.Advertisement;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.product.ProductConfigManager;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dui.account.AccountManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

import static com.quavador.companionapp.sdk.http.ApiClient.DEVICE_ID;
import static com.quavador.companionapp.sdk.http.ApiClient.PRODUCT_ID;
import static com.quavador.companionapp.sdk.http.ApiClient.USER_ID;
import static com.quavador.companionapp.sdk.http.ApiClient.checkDeviceId;
import static com.quavador.companionapp.sdk.http.ApiClient.checkId;
import static com.quavador.companionapp.sdk.http.ApiClient.checkProductId;
import static com.quavador.companionapp.sdk.http.ApiClient.checkUserId;
import static com.quavador.companionapp.sdk.http.ApiClient.getDynamicAppId;

/**
 * Keeps no per-request state of its own. The user, device and product ids are static fields read
 * at the moment each line uses them, so changing the logged-in user or the selected device affects
 * only reads made afterwards, including reads inside response callbacks.
 */
public class DeviceApiClient implements IDeviceApiClient {
    private static final String TAG = "DeviceApiClient";
    /**
     * Only the DcaSdk-based methods use it. queryDevices and queryDialogRecord post every listener
     * result onto it, and bindDevice and unbindDevice hand it to ApiClient.DcaListenerImpl
     * together with the callback.
     */
    private Handler mHandler;
    /**
     * Retrofit service behind every method that is not DcaSdk-based; each such method builds
     * exactly one call from it and enqueues it at once.
     */
    private DeviceApiService mApiService;

    /**
     * Both dependencies are stored as given; nothing here checks them for null, so a null service
     * fails only when the first request is made.
     */
    public DeviceApiClient(Handler mHandler, DeviceApiService mApiService) {
        this.mHandler = mHandler;
        this.mApiService = mApiService;
    }

    @Override
    public Call getDeviceNetWork(String deviceId, Callback<DeviceNetState> callback) {
        // No login or device check: the device id comes from the argument, not from DEVICE_ID, and
        // the fixed AppSdk.APP_ID is sent rather than getDynamicAppId().
        Call call = mApiService.getDeviceNetWorkState(deviceId, AppSdk.APP_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public okhttp3.Call bindDevice(DeviceBean deviceBean, Callback<Object> callback) {
        // Failure codes used throughout: -2 when checkUserId fails, -3 when checkDeviceId fails,
        // -4 when checkId or checkProductId fails. They are delivered synchronously on the
        // caller's thread before any request exists, and the method then returns null.
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Returns the okhttp3 call that DcaSdk.forceBindDevice gives back, so callers get an
        // okhttp3.Call here but a retrofit2.Call from the service-based methods.
        return DcaSdk.forceBindDevice(USER_ID, deviceBean, new ApiClient.DcaListenerImpl<>(mHandler, callback));
    }

    @Override
    public okhttp3.Call unbindDevice(Callback<Object> callback) {
        // Needs both ids because the unbind request is addressed by USER_ID and DEVICE_ID
        // together; compare unbindByApp, which checks only the user.
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        return DcaSdk.unbindDevice(USER_ID, DEVICE_ID, new ApiClient.DcaListenerImpl<>(mHandler, callback));
    }

    @Override
    public okhttp3.Call queryDevices(final Callback<List<DeviceBean>> callback) {
        // Thin public entry point; all parsing and filtering happen in innerQueryDevices.
        return innerQueryDevices(callback);
    }

    /**
     * Queries through DcaSdk rather than Retrofit and parses the JSON by hand. On success the
     * callback gets only the devices that passed every filter below, in the order the server
     * listed them.
     */
    @Override
    public okhttp3.Call innerQueryDevices(final Callback<List<DeviceBean>> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        return DcaSdk.queryDevice(USER_ID, new DcaListener() {
            @Override
            public void onResult(final int httpResponseCode, final String httpResponseBody) {
                // Posting moves all JSON parsing and every callback invocation onto the handler's
                // thread, whatever thread the DCA listener was called on.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only HTTP 200 is parsed; any other status passes the status code and the
                        // raw body text straight to onFailure.
                        if (httpResponseCode == 200) {
                            try {
                                JSONObject bodyObject = new JSONObject(httpResponseBody);
                                // A missing errId counts as -1, so a body without it goes to the
                                // failure branch rather than being read as success.
                                if (bodyObject.optInt("errId", -1) == 0) {
                                    // Strict getters: if result or devices is absent, or any entry
                                    // lacks deviceName, deviceType, deviceAlias or deviceInfo, the
                                    // JSONException aborts the whole list and onFailure(-1) is
                                    // called instead of skipping that one entry.
                                    JSONArray devicesJsonArray = bodyObject.getJSONObject("result").getJSONArray("devices");
                                    List<DeviceBean> list = new ArrayList<>();
                                    // Each entry builds a fresh DeviceBean; entries dropped by a
                                    // filter are only logged and do not stop the loop.
                                    for(int i = 0;i < devicesJsonArray.length();i++){
                                        JSONObject deviceJson = devicesJsonArray.getJSONObject(i);
                                        DeviceBean deviceBean = new DeviceBean();
                                        deviceBean.setDeviceName(deviceJson.getString("deviceName"));
                                        deviceBean.setDeviceType(deviceJson.getString("deviceType"));
                                        deviceBean.setDeviceAlias(deviceJson.getString("deviceAlias"));
                                        JSONObject jsonObject_deviceInfo = deviceJson.getJSONObject("deviceInfo");
                                        // productId and appDataStore are optional and stay unset
                                        // when absent; appDataStore is kept as its JSON text, not
                                        // as an object.
                                        if (jsonObject_deviceInfo.has("productId")) {
                                            deviceBean.setProductId(jsonObject_deviceInfo.getString("productId"));
                                        }
                                        if (jsonObject_deviceInfo.has("appDataStore")) {
                                            deviceBean.setAppDataStoreJsonStr(jsonObject_deviceInfo.getJSONObject("appDataStore").toString());
                                        }
                                        // An entry with no appId inside deviceInfo is logged and
                                        // dropped, so appId is required for a device to appear at
                                        // all.
                                        if (jsonObject_deviceInfo.has("appId")) {
                                            String appId = jsonObject_deviceInfo.getString("appId");
                                            // When AppSdk.APP_ID equals this fixed literal, only
                                            // devices whose appId is the same literal are kept.
                                            // For any other APP_ID this filter passes every device
                                            // on to the product-config match.
                                            if (TextUtils.equals(AppSdk.APP_ID, "YOUR_DUI_APP_ID") &&
                                                    !TextUtils.equals(appId, "YOUR_DUI_APP_ID")) {
                                                //该应用只保留同一 appId 的设备
                                                Log.d(TAG, "queryDevice onResult: 非Acme设备, appId = " + appId);
                                            } else {
                                                // Attaches the first config entry whose appId equals
                                                // the device's appId. A null config leaves every
                                                // device unmatched, so all of them are filtered out
                                                // below.
                                                List<StandardDeviceTypeBean> config = ProductConfigManager.getProductConfig();
                                                if (config != null) {
                                                    for (final StandardDeviceTypeBean bean : config) {
                                                        String appIdXml = bean.getAppId();
                                                        if(appIdXml.equals(appId)){
                                                            deviceBean.setStandardDeviceTypeBean(bean);
                                                            break;
                                                        }
                                                    }
                                                }
                                                //添加deviceBean对象到list中。
                                                if(deviceBean.getStandardDeviceTypeBean() == null || !CommonUtil.isNumericOrLetter(deviceBean.getDeviceName())){
                                                    //未匹配到产品配置或设备名含非字母数字字符时过滤
                                                    Log.d(TAG, "queryDevice onResult: deviceBean.getStandardDeviceTypeBean() = " + deviceBean.getStandardDeviceTypeBean() + " ,deviceBean.getDeviceName() = " + deviceBean.getDeviceName());
                                                } else {
                                                    // Added only if a config entry matched and
                                                    // CommonUtil.isNumericOrLetter accepts the device
                                                    // name. Example: of three entries, one with no
                                                    // appId, one whose appId matches no config entry,
                                                    // and one matched with an accepted name, only the
                                                    // last is added, and onSuccess receives a list of
                                                    // size 1.
                                                    list.add(deviceBean);
                                                }
                                            }
                                        } else {
                                            Log.d(TAG, "queryDevice onResult: json 没有 appId 字段");
                                        }
                                    }
                                    Log.d(TAG, "queryDevice onResult onSuccess: list.size() = " + list.size());
                                    // An empty list is still reported as success, for example when
                                    // every device was filtered out.
                                    callback.onSuccess(list);
                                } else {
                                    // errId is read as a string and parsed, falling back to -1
                                    // when it is absent; errMsg defaults to an empty string.
                                    callback.onFailure(Integer.parseInt(bodyObject.optString("errId", "-1")), bodyObject.optString("errMsg", ""));
                                }
                            } catch (JSONException e) {
                                callback.onFailure(-1, e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            callback.onFailure(httpResponseCode, httpResponseBody);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport errors are also posted to the handler and reported with code
                        // -1.
                        callback.onFailure(-1, e.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public Call sendOAuthInfo(String authcode, String codeVerifier, Callback<Object> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The request body repeats USER_ID alongside the USER_ID argument; the fixed AppSdk.APP_ID
        // is sent, not getDynamicAppId().
        OAuthRequest oAuthRequest = new OAuthRequest();
        oAuthRequest.setAuthcode(authcode);
        oAuthRequest.setCodeVerifier(codeVerifier);
        oAuthRequest.setUserId(USER_ID);
        Call call = mApiService.sendOAuthInfo(AppSdk.APP_ID, DEVICE_ID, USER_ID, oAuthRequest);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call getAlarmList(Callback<List<AlarmDateBean>> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Passes a fixed label string as the last argument; getScheduleList passes a different
        // label to its own service method.
        Call call = mApiService.getAlarmList(getDynamicAppId(), DEVICE_ID, USER_ID, "闹钟");
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call addAlarm(AlarmDateBean alarm, Callback<Object> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The bean turns itself into the request through genRemindRequest(); the alarm is not sent
        // as it is.
        Call call = mApiService.addAlarm(getDynamicAppId(), DEVICE_ID, USER_ID, alarm.genRemindRequest());
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call delAlarm(List<Integer> ids, Callback<Object> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The id list is forwarded as given with no empty or duplicate check.
        Call call = mApiService.delAlarm(getDynamicAppId(), DEVICE_ID, USER_ID, ids);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call getScheduleList(Callback<List<ScheduleDateBean>> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        Call call = mApiService.getScheduleList(getDynamicAppId(), DEVICE_ID, USER_ID, "日程");
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call addSchedule(ScheduleDateBean scheduleDateBean, Callback<Object> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Schedules are created through the same mApiService.addAlarm call as alarms; only the
        // bean that produces the reminder request differs.
        Call call = mApiService.addAlarm(getDynamicAppId(), DEVICE_ID, USER_ID, scheduleDateBean.genRemindRequest());
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call delSchedule(List<Integer> ids, Callback<Object> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Same delAlarm service call as delAlarm above, so alarms and schedules share one delete
        // path and only the ids decide what is removed.
        Call call = mApiService.delAlarm(getDynamicAppId(), DEVICE_ID, USER_ID, ids);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call getDeviceState(Callback<Object> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Typed as Object, so the caller gets whatever the response wrapper yields, with no fixed
        // shape.
        Call call = mApiService.getDeviceState(getDynamicAppId(), DEVICE_ID, USER_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call getDeviceBasicInfo(Callback<DeviceBasicInfo> callback) {
        // Only the device id is needed, so the request still goes out when no user is logged in; a
        // failed check reports -3.
        if (!checkDeviceId()) {
            callback.onFailure(-3, "please check device info.");
            return null;
        }
        Call call = mApiService.getDeviceBasicInfo(getDynamicAppId(), DEVICE_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call setBluetoothState(boolean open, Callback<Object> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The boolean is stored through setModel; the request carries no user id even though
        // checkId also requires one.
        BluetoothRequestBean bluetoothRequestBean = new BluetoothRequestBean();
        bluetoothRequestBean.setModel(open);
        Call call = mApiService.setBluetoothState(getDynamicAppId(), DEVICE_ID, bluetoothRequestBean);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call getDeviceStatus(Callback<DeviceStatus> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // checkId is required here although only DEVICE_ID and the app id are sent.
        Call call = mApiService.getDeviceStatus(getDynamicAppId(), DEVICE_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call addAvRecord(final AvRecordBean avRecordBean, Callback<Object> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The argument order must match DeviceApiService, which for the AV-record calls puts
        // USER_ID before DEVICE_ID, unlike the reminder calls.
        Call call = mApiService.addAvRecord(getDynamicAppId(), USER_ID, DEVICE_ID, avRecordBean);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call queryAvRecord(String date, Callback<List<AvRecordBean>> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The date string is passed through unvalidated; its format is whatever the service
        // expects.
        Call call = mApiService.queryAvRecord(getDynamicAppId(), USER_ID, DEVICE_ID, date);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call getNewMessage(int page, int size, Callback<ChatMessageDataResult> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // page and size are forwarded as given with no bounds check.
        Call call = mApiService.getNewMessage(USER_ID, getDynamicAppId(), DEVICE_ID, page, size);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call postSendMessage(File file, Callback<Object> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // OkHttp reads the file only when the request body is written. A file that is missing or
        // unreadable at that point makes the enqueued call fail; this method itself does not
        // throw.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/octet-stream"), file);
        // Sent as multipart form field "file" under the file's own name; sendChat builds the
        // identical part.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call call = mApiService.postSendMessage(USER_ID, getDynamicAppId(), DEVICE_ID, body);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call getMessageRead(String id, Callback<Object> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The message id is forwarded as given; there is no check that it is non-empty.
        Call call = mApiService.getMessageRead(USER_ID, getDynamicAppId(), DEVICE_ID, id);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public retrofit2.Call getUnreadCount(String userId, final Callback<UnreadCount> callback) {
        // Only the user check guards this call, even though DEVICE_ID is sent and later stamped
        // onto the result.
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Both USER_ID and the userId argument are sent, and they need not be equal.
        Call<HttpResult<UnreadCount>> call = mApiService.getUnreadCount(USER_ID, getDynamicAppId(), DEVICE_ID, userId);
        call.enqueue(new retrofit2.Callback<HttpResult<UnreadCount>>() {
            @Override
            public void onResponse(Call<HttpResult<UnreadCount>> call, Response<HttpResult<UnreadCount>> response) {
                if (response.body() != null) {
                    // errcode 0 is success; any other value hands the server's errcode and errmsg
                    // to onFailure.
                    if (response.body().getErrcode() == 0) {
                        UnreadCount data = response.body().getData();
                        // DEVICE_ID is read when the response arrives, not when the request was
                        // made, so if the selected device changed in between, the count is tagged
                        // with the newer device.
                        data.setDeviceId(DEVICE_ID);
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    // With no parsed body, as on a non-2xx reply, the HTTP status code and message
                    // are reported instead.
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<UnreadCount>> call, Throwable t) {
                // A cancelled call produces no callback at all, so a caller that cancels the
                // returned Call must not wait for one.
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call queryContacts(Callback<ContactsResult> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Contact and chat calls are addressed by user only, so checkUserId is their single guard.
        Call call = mApiService.queryContacts(getDynamicAppId(), USER_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public Call queryFriendValidate(Callback<List<ContactsBean>> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call call = mApiService.queryFriendValidate(getDynamicAppId(), USER_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public Call addContacts(ContactAddRequest contactAddRequest, Callback<Object> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call call = mApiService.addContacts(getDynamicAppId(), USER_ID, contactAddRequest);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public Call delContacts(ContactDelRequest contactDelRequest, Callback<Object> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call call = mApiService.delContacts(getDynamicAppId(), USER_ID, contactDelRequest);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public Call acceptInvite(AcceptInviteRequest acceptInviteRequest, Callback<Object> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call call = mApiService.acceptInvite(getDynamicAppId(), USER_ID, acceptInviteRequest);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public Call editContacts(ContactEditRequest contactEditRequest, Callback<Object> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call call = mApiService.editContacts(getDynamicAppId(), USER_ID, contactEditRequest);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public Call createChat(ChatCreateRequest chatCreateRequest, final Callback<ChatItem> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<HttpResult<ChatItem>> call = mApiService.createChat(getDynamicAppId(), USER_ID, chatCreateRequest);
        call.enqueue(new retrofit2.Callback<HttpResult<ChatItem>>() {
            @Override
            public void onResponse(Call<HttpResult<ChatItem>> call, Response<HttpResult<ChatItem>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else if (response.body().getErrcode() == 4001) {
                        // For errcode 4001 the data payload, not errmsg, is serialized with Gson
                        // and passed as the failure message, so the caller receives it as JSON
                        // text; a null payload becomes the text "null".
                        String json = new Gson().toJson(response.body().getData());
                        callback.onFailure(response.body().getErrcode(), json);
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ChatItem>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call queryChatList(Callback<List<ChatItem>> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call call = mApiService.queryChatList(getDynamicAppId(), USER_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public Call sendChat(long chatId, File file, Callback<Object> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // The chat id takes the place DEVICE_ID has in postSendMessage; the file part is built the
        // same way.
        Call call = mApiService.sendChat(USER_ID, getDynamicAppId(), chatId, body);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public Call getDeviceTypeList(Callback<List<DeviceTypeBean>> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Uses the fixed AppSdk.APP_ID, like getDeviceNetWork and getAdvertisement, not
        // getDynamicAppId().
        Call call = mApiService.getDeviceTypeList(AppSdk.APP_ID, USER_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public okhttp3.Call queryDialogRecord(String startTime, String endTime, int limit, Callback<String> callback) {
        if (!checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // startTime, endTime and limit go to DcaSdk unchanged, and a successful reply hands over
        // the raw response body string rather than parsed objects.
        return DcaSdk.queryDialogRecord(USER_ID, DEVICE_ID, startTime, endTime, limit, new DcaListener() {
            @Override
            public void onResult(final int httpResponseCode, final String httpResponseBody) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (httpResponseCode == 200) {
                                JSONObject object = new JSONObject(httpResponseBody);
                                // Success is decided by "errId". The else branch reads "errId"
                                // and "errMsg" with strict getters, so if either is absent the
                                // JSONException branch reports -1. On success the raw response
                                // body is handed over unparsed.
                                if (object.optInt("errId", -1) == 0) {
                                    callback.onSuccess(httpResponseBody);
                                } else {
                                    callback.onFailure(object.getInt("errId"), object.getString("errMsg"));
                                }
                            } else {
                                callback.onFailure(httpResponseCode, httpResponseBody);
                            }
                        } catch (JSONException e) {
                            callback.onFailure(-1, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // As in innerQueryDevices, transport errors are posted to the handler and
                        // reported with code -1.
                        callback.onFailure(-1, e.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public Call queryChatGroupMessage(long groupId, int page, int size, Callback<ChatGroupMsgResult> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Group id, page and size are forwarded unchanged; success hands over the parsed
        // ChatGroupMsgResult, which may be null if the server sent no data.
        Call<HttpResult<ChatGroupMsgResult>> call = mApiService.queryChatGroupMessage(getDynamicAppId(), USER_ID, groupId, page, size);
        call.enqueue(new retrofit2.Callback<HttpResult<ChatGroupMsgResult>>() {
            @Override
            public void onResponse(Call<HttpResult<ChatGroupMsgResult>> call, Response<HttpResult<ChatGroupMsgResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ChatGroupMsgResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call readChatGroupMessage(long groupId, long messageId, Callback<Object> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<HttpResult<Object>> call = mApiService.readChatGroupMessage(getDynamicAppId(), USER_ID, groupId, messageId);
        call.enqueue(new retrofit2.Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        // Success passes on whatever data the server returned, which may be null.
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call scanLoginPut(String loginCode, String sid, String tz, String intentType, Callback<Object> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Only the user check runs, but DEVICE_ID is also sent; loginCode, sid, tz and intentType
        // are forwarded unchanged.
        Call<HttpResult<Object>> call = mApiService.scanLoginPut(DEVICE_ID, USER_ID, loginCode,sid,getDynamicAppId(),tz,intentType);
        call.enqueue(new retrofit2.Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call addInstruction(QuickCreateRequest quickCreateRequest, final Callback<AddQuickResult> callback) {
        if (!checkUserId()){
            callback.onFailure(-2,"please check login info.");
            return null;
        }
        // Instruction calls also need a product id. A failed product check reports the same -4 as
        // a failed checkId elsewhere, so the code alone does not say which id was missing.
        if (!checkProductId()){
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The access token is fetched on every call and sent with the request; these endpoints are
        // keyed by USER_ID and PRODUCT_ID, not by device.
        String token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultQuick<AddQuickResult>> call = mApiService.addInstruction(token, USER_ID, PRODUCT_ID, quickCreateRequest);
        call.enqueue(new retrofit2.Callback<HttpResultQuick<AddQuickResult>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<AddQuickResult>> call, Response<HttpResultQuick<AddQuickResult>> response) {
                if (response.body() != null) {
                    // These replies use HttpResultQuick: success is errId 0 and the payload comes
                    // from getResult(), unlike the errcode and getData() pair of HttpResult.
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<AddQuickResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
            });
        return call;
    }

    @Override
    public Call deleteInstruction(String instructionId, final Callback<Object> callback) {
        if (!checkUserId()){
            callback.onFailure(-2,"please check login info.");
            return null;
        }
        if (!checkProductId()){
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String token = AccountManager.getInstance().getAccessToken();
        // The instruction id comes before PRODUCT_ID in this service call; updateInstruction keeps
        // the same order and appends the request.
        Call<HttpResultQuick<Object >> call = mApiService.deleteInstruction(token, USER_ID, instructionId, PRODUCT_ID);
        call.enqueue(new retrofit2.Callback<HttpResultQuick<Object>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<Object>> call, Response<HttpResultQuick<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<Object>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call updateInstruction(String instructionId, QuickCreateRequest quickCreateRequest, final Callback<Object> callback) {
        if (!checkUserId()){
            callback.onFailure(-2,"please check login info.");
            return null;
        }
        if (!checkProductId()){
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultQuick<Object>> call = mApiService.updateInstruction(token, USER_ID, instructionId, PRODUCT_ID, quickCreateRequest);
        call.enqueue(new retrofit2.Callback<HttpResultQuick<Object>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<Object>> call, Response<HttpResultQuick<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<Object>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call getInstruction(final Callback<List<QuickListResult>> callback) {
        if (!checkUserId()){
            callback.onFailure(-2,"please check login info.");
            return null;
        }
        if (!checkProductId()){
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String token = AccountManager.getInstance().getAccessToken();
        // Returns the whole instruction list for the user and product; no paging parameters are
        // sent.
        Call<HttpResultQuick<List<QuickListResult>>> call = mApiService.getInstruction(token, USER_ID, PRODUCT_ID);
        call.enqueue(new retrofit2.Callback<HttpResultQuick<List<QuickListResult>>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<List<QuickListResult>>> call, Response<HttpResultQuick<List<QuickListResult>>> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<List<QuickListResult>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call updateImToken(Callback<Object> callback) {
        if (!checkUserId()){
            callback.onFailure(-2,"please check login info.");
            return null;
        }
        // The outcome is not reported: both methods of this Retrofit callback are empty, and the
        // callback argument is used only when the user check fails.
        Call<HttpResult<Object>> call = mApiService.updateImToken(getDynamicAppId(),USER_ID);
        call.enqueue(new retrofit2.Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {

            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
        return call;
    }

    @Override
    public Call familyCreateCode(Callback<Object> callback) {
        if (!checkUserId()){
            callback.onFailure(-2,"please check login info.");
            return null;
        }
        // Only the user check runs; DEVICE_ID is sent as it stands, even if no device is selected.
        Call<HttpResult<Object>> call = mApiService.familyCreateCode(USER_ID,getDynamicAppId(),DEVICE_ID);
        call.enqueue(new retrofit2.Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call scanAddContact(ScanContactAddRequest scanContactAddRequest, Callback<Object> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // In the service signature the request object sits between USER_ID and the app id; the
        // order must match the service.
        Call call = mApiService.scanAddContact(USER_ID, scanContactAddRequest, getDynamicAppId(), DEVICE_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public Call getAdvertisement(Callback<Advertisement> callback) {
        // No identity check is made; only the fixed AppSdk.APP_ID is sent.
        Call call = mApiService.getAdvertisement(AppSdk.APP_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public Call unbindByApp(Callback<Object> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Unlike unbindDevice, this goes through the Retrofit service rather than DcaSdk and
        // checks only the user id.
        Call call = mApiService.unbindByApp(USER_ID, getDynamicAppId(), DEVICE_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    @Override
    public Call getPushControlList(JSONObject objectParam, Callback<PushControlBean> callBack) {
        // The caller supplies every parameter in the JSON object, which is serialized with
        // toString() and sent as an application/json body; no id check is made.
        RequestBody param = RequestBody.create(MediaType.parse("application/json"),
                objectParam.toString());
        Call<PushControlBean> call = mApiService.getPushControlList(param);
        call.enqueue(new retrofit2.Callback<PushControlBean>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<PushControlBean> call, Response<PushControlBean> response) {
                PushControlBean result = response.body();
                // A missing body or a missing rules list is turned into a failure by calling this
                // callback's own onFailure, which then reports code 0 with the message
                // "getPushControlList null".
                if (result == null || result.getRules() == null) {
                    this.onFailure(null, new RuntimeException("getPushControlList null"));
                } else {
                    // Logs only the number of rules before passing the whole bean on.
                    AILog.i(TAG, result.getRules().size() + "");
                    callBack.onSuccess(result);
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<PushControlBean> call, Throwable t) {
                // Failures here use code 0, not -1, and cancellation is not filtered out, so
                // cancelling the returned call still reaches the caller as a failure.
                callBack.onFailure(0, t.getMessage());
            }
        });
        return call;
    }

    @Override
    public Call getVehicleGpsInfo(JSONObject objectParam, Callback<VehicleGpsHttpBean> callBack) {
        RequestBody param = RequestBody.create(MediaType.parse("application/json"),
                objectParam.toString());
        // Same JSON-body pattern as getPushControlList, but any non-null body counts as success
        // without looking at its content.
        Call<VehicleGpsHttpBean> call = mApiService.getVehicleGpsInfo(param);
        call.enqueue(new retrofit2.Callback<VehicleGpsHttpBean>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<VehicleGpsHttpBean> call, Response<VehicleGpsHttpBean> response) {
                VehicleGpsHttpBean result = response.body();
                // Retrofit gives a null body for non-2xx responses, which is reported with the
                // HTTP status code and message.
                if (result == null) {
                    callBack.onFailure(response.code(), response.message());
                    return;
                }
                callBack.onSuccess(result);
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<VehicleGpsHttpBean> call, Throwable t) {
                // Transport failures and cancellations both report code 0 with the throwable's
                // message.
                callBack.onFailure(0, t.getMessage());
            }
        });
        return call;
    }

    @Override
    public Call setUserDeviceDataToAppServer(int type, String deviceId, String appId, String data) {
        // The data string is sent verbatim as an application/json body. There is no callback
        // parameter, and the reply is only logged, so the caller learns nothing of the outcome.
        RequestBody param = RequestBody.create(MediaType.parse("application/json"), data);
        Call<HttpResult<Object>> call = mApiService.setUserDeviceDataToAppServer(type, deviceId, appId, param);
        call.enqueue(new retrofit2.Callback<HttpResult<Object>>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                AILog.i(TAG,"result:" + (result == null ? null : result.toString()));
            }
            @Override
            @EverythingIsNonNull
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            }
        });
        // Returns null rather than the enqueued call, so the caller has no handle to cancel it.
        return null;
    }

    @Override
    public Call getUserDeviceDataFromAppServer(int type, String userId, String deviceId, Callback<String> callback) {
        // A null body is logged and reported with the HTTP status code and message. Transport
        // failures report code 0.
        Call<HttpResult<String>> call = mApiService.getPushControlListFromAppServer(type, userId, deviceId);
        // Reads through the service method getPushControlListFromAppServer; type, userId and
        // deviceId are passed unchanged, and no login check is made.
        call.enqueue(new retrofit2.Callback<HttpResult<String>>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                HttpResult<String> result = response.body();
                if (result == null) {
                    AILog.e(TAG,"result: null");
                    callback.onFailure(response.code(), response.message());
                } else {
                    AILog.d(TAG,"result:" + result.toString());
                    // The errcode is not checked: any non-null body is a success, and its data,
                    // which may be null, is handed over.
                    callback.onSuccess(result.getData());
                }
            }
            @Override
            @EverythingIsNonNull
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                callback.onFailure(0, t.getMessage());
            }
        });
        // Returns null, so the request cannot be cancelled through the return value, and its
        // callback still runs on every outcome.
        return null;
    }

    @Override
    public Call setHomeSkillListToAppServer(String userId, String data) {
        // Sent like setUserDeviceDataToAppServer: the data text becomes a JSON body, the reply is
        // only logged, and the method returns null.
        RequestBody param = RequestBody.create(MediaType.parse("application/json"), data);
        Call<HttpResult<Object>> call = mApiService.setHomeSkillListToAppServer(userId, param);
        call.enqueue(new retrofit2.Callback<HttpResult<Object>>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                if (result == null) {
                    AILog.e(TAG,"result: null");
                } else {
                    AILog.d(TAG,"result:" + result.toString());
                }
            }
            @Override
            @EverythingIsNonNull
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            }
        });
        return null;
    }

    @Override
    public Call getHomeListFromAppServer(String userId, Callback<String> callback) {
        // A null body only logs, and transport failures report code 0. When a body arrives the
        // callback gets its data, which may itself be null.
        Call<HttpResult<String>> call = mApiService.getHomeSkillLisFromAppServer(userId);
        // Uses the service method getHomeSkillLisFromAppServer; only userId is sent, and there is
        // no login check.
        call.enqueue(new retrofit2.Callback<HttpResult<String>>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                HttpResult<String> result = response.body();
                if (result == null) {
                    AILog.e(TAG,"result: null");
                } else {
                    AILog.d(TAG,"result:" + result.toString());
                    callback.onSuccess(result.getData());
                }
            }
            @Override
            @EverythingIsNonNull
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                callback.onFailure(0, t.getMessage());
            }
        });
        // Returns null like the other app-server calls, so cancellation is not available to the
        // caller.
        return null;
    }


}
