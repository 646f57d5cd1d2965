/*
 * Declares the device operations offered to apps; each takes its inputs and a Callback, and
 * returns a call object the caller can cancel. Most methods take no user or device id, although
 * the matching DeviceApiService methods need them, so the implementation has to supply them.
 * Uploads take a File where the service needs a multipart part. An unqualified Call here is
 * retrofit2.Call; the okhttp3.Call methods have no counterpart in DeviceApiService.
 */
package com.quavador.companionapp.sdk.http.device;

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
import com.quavador.companionapp.sdk.entity.device.ChatMessageDataResult;
import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.companionapp.sdk.entity.device.DeviceNetState;
import com.quavador.companionapp.sdk.entity.device.DeviceStatus;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;
import com.quavador.companionapp.sdk.entity.device.PushControlBean;
import com.quavador.companionapp.sdk.entity.device.QuickCreateRequest;
import com.quavador.companionapp.sdk.entity.device.QuickListResult;
import com.quavador.companionapp.sdk.entity.device.ScheduleDateBean;
import com.quavador.companionapp.sdk.entity.device.UnreadCount;
import com.quavador.companionapp.sdk.entity.device.VehicleGpsHttpBean;
import com.quavador.companionapp.sdk.entity.others.Advertisement;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.dca.bean.DeviceBean;
import java.io.File;
import java.util.List;
import org.json.JSONObject;
import retrofit2.Call;

/**
 * Device calls of the SDK (AppSdk.get().getDeviceApiClient()).
 */
public interface IDeviceApiClient {
    Call getDeviceNetWork(String deviceId, Callback<DeviceNetState> callback);

    /**
     * Binding, unbinding, the two device queries and queryDialogRecord return okhttp3.Call, so
     * they are cancelled through OkHttp rather than through Retrofit.
     */
    okhttp3.Call bindDevice(DeviceBean deviceBean, Callback<Object> callback);

    okhttp3.Call unbindDevice(Callback<Object> callback);

    okhttp3.Call queryDevices(Callback<List<DeviceBean>> callback);

    okhttp3.Call innerQueryDevices(Callback<List<DeviceBean>> callback);

    /**
     * Takes the auth code and code verifier as plain strings, while DeviceApiService sends an
     * OAuthRequest body.
     */
    Call sendOAuthInfo(String authcode, String codeVerifier, Callback<Object> callback);

    retrofit2.Call getAlarmList(Callback<List<AlarmDateBean>> callback);

    /**
     * Takes a typed AlarmDateBean, while DeviceApiService.addAlarm posts a Map.
     */
    retrofit2.Call addAlarm(AlarmDateBean alarm, Callback<Object> callback);

    retrofit2.Call delAlarm(List<Integer> ids, Callback<Object> callback);

    retrofit2.Call getScheduleList(Callback<List<ScheduleDateBean>> callback);

    retrofit2.Call addSchedule(ScheduleDateBean scheduleDateBean, Callback<Object> callback);

    retrofit2.Call delSchedule(List<Integer> ids, Callback<Object> callback);

    retrofit2.Call getDeviceState(Callback<Object> callback);

    retrofit2.Call getDeviceBasicInfo(Callback<DeviceBasicInfo> callback);

    /**
     * Takes a boolean, while the service expects a BluetoothRequestBean body.
     */
    retrofit2.Call setBluetoothState(boolean open, Callback<Object> callback);

    retrofit2.Call getDeviceStatus(Callback<DeviceStatus> callback);

    retrofit2.Call addAvRecord(AvRecordBean avRecordBean, Callback<Object> callback);

    retrofit2.Call queryAvRecord(String date, Callback<List<AvRecordBean>> callback);

    retrofit2.Call getNewMessage(int page, int size, Callback<ChatMessageDataResult> callback);

    /**
     * Takes a File, while the service sends a MultipartBody.Part.
     */
    retrofit2.Call postSendMessage(File file, Callback<Object> callback);

    retrofit2.Call getMessageRead(String id, Callback<Object> callback);

    /**
     * This is the only message call that takes a user id argument.
     */
    retrofit2.Call getUnreadCount(String userId, Callback<UnreadCount> callback);

    Call queryContacts(Callback<ContactsResult> callback);

    Call queryFriendValidate(Callback<List<ContactsBean>> callback);

    Call addContacts(ContactAddRequest contactAddRequest, Callback<Object> callback);

    Call delContacts(ContactDelRequest contactDelRequest, Callback<Object> callback);

    Call acceptInvite(AcceptInviteRequest acceptInviteRequest, Callback<Object> callback);

    Call editContacts(ContactEditRequest contactEditRequest, Callback<Object> callback);

    Call createChat(ChatCreateRequest chatCreateRequest, Callback<ChatItem> callback);

    Call queryChatList(Callback<List<ChatItem>> callback);

    Call sendChat(long chatId, File file, Callback<Object> callback);

    Call getDeviceTypeList(Callback<List<DeviceTypeBean>> callback);

    /**
     * Returns okhttp3.Call and delivers its result as a String; the time bounds are passed as
     * strings.
     */
    okhttp3.Call queryDialogRecord(String startTime, String endTime, int limit, Callback<String> callback);

    Call queryChatGroupMessage(long groupId, int page, int size, Callback<ChatGroupMsgResult> callback);

    Call readChatGroupMessage(long groupId, long messageId, Callback<Object> callback);

    Call scanLoginPut(String loginCode, String sid, String tz, String intentType, Callback<Object> callback);

    Call addInstruction(QuickCreateRequest quickCreateRequest, Callback<AddQuickResult> callback);

    Call deleteInstruction(String instructionId, Callback<Object> callback);

    Call updateInstruction(String instructionId, QuickCreateRequest quickCreateRequest, Callback<Object> callback);

    Call getInstruction(Callback<List<QuickListResult>> callback);

    Call updateImToken(Callback<Object> callback);

    Call familyCreateCode(Callback<Object> callback);

    Call scanAddContact(ScanContactAddRequest scanContactAddRequest, Callback<Object> callback);

    Call getAdvertisement(Callback<Advertisement> callback);

    Call unbindByApp(Callback<Object> callback);

    /**
     * Both take the request as a JSONObject, while DeviceApiService expects a prebuilt
     * RequestBody.
     */
    Call getPushControlList(JSONObject objectParam, Callback<PushControlBean> callBack);

    Call getVehicleGpsInfo(JSONObject objectParam, Callback<VehicleGpsHttpBean> callBack);

    /**
     * There is no Callback, so the outcome never reaches the caller, who only gets the Call back;
     * setHomeSkillListToAppServer below works the same way.
     */
    Call setUserDeviceDataToAppServer(int type, String deviceId, String appId, String data);

    /**
     * The stored data for the type arrives as a String.
     */
    Call getUserDeviceDataFromAppServer(int type, String userId, String deviceId, Callback<String> callback);

    Call setHomeSkillListToAppServer(String userId, String data);

    Call getHomeListFromAppServer(String userId, Callback<String> callback);
}
