/*
 * Declares, for Retrofit, the app-server endpoints used by the device calls; each method only
 * builds a Call, which the caller then enqueues or executes. Most answers are wrapped in
 * HttpResult and the quick-instruction ones in HttpResultQuick, while the two lyra endpoints
 * return their bean directly. Every path starts with a slash, so Retrofit resolves it against the
 * host of the base URL and drops any path the base URL carries. Most ids travel as query
 * parameters, which are matched by name and not by argument order, and that order varies from
 * method to method.
 */
package com.quavador.companionapp.sdk.http.device;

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
import com.quavador.companionapp.sdk.entity.device.UnreadCount;
import com.quavador.companionapp.sdk.entity.device.VehicleGpsHttpBean;
import com.quavador.companionapp.sdk.entity.others.Advertisement;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Device endpoints of the app server: device state and info, alarms/schedules, voice messages
 * and chats, contacts, quick instructions, adverts, push controls and app data. Alarms and
 * schedules share the remind endpoints (the event type tells them apart).
 */
public interface DeviceApiService {
    /**
     * Asks for the network state of one device; like getDeviceBasicInfo and getDeviceStatus, it
     * sends no user id.
     */
    @GET("/mobile-app/api/device/network")
    Call<HttpResult<DeviceNetState>> getDeviceNetWorkState(@Query("device_id") String deviceId, @Query("app_id") String appId);

    /**
     * The OAuth request goes in the body, with app, device and user as query values, and the
     * answer's data is left untyped as Object.
     */
    @POST("/mobile-app/api/device/oauth")
    Call<HttpResult<Object>> sendOAuthInfo(@Query("app_id") String appId, @Query("device_id") String deviceId,
                                           @Query("user_id") String userId, @Body OAuthRequest request);

    /**
     * The alarm and schedule lists hit the same path; the event value decides what comes back,
     * while the declared element type only decides how the converter parses it.
     */
    @GET("/mobile-app/api/remind/list")
    Call<HttpResult<List<AlarmDateBean>>> getAlarmList(@Query("app_id") String appId, @Query("device_id") String deviceId,
                                                       @Query("user_id") String userId, @Query("event") String event);

    @GET("/mobile-app/api/remind/list")
    Call<HttpResult<List<ScheduleDateBean>>> getScheduleList(@Query("app_id") String appId, @Query("device_id") String deviceId,
                                                             @Query("user_id") String userId, @Query("event") String event);

    /**
     * The remind is posted as a free-form map, so its field names are whatever the caller puts in;
     * nothing here checks them.
     */
    @POST("/mobile-app/api/remind/add")
    Call<HttpResult<Object>> addAlarm(@Query("app_id") String appId, @Query("device_id") String deviceId,
                                      @Query("user_id") String userId, @Body Map<String, Object> remind);

    /**
     * The ids to delete are sent as the request body, not in the query.
     */
    @POST("/mobile-app/api/remind/delete")
    Call<HttpResult<Object>> delAlarm(@Query("app_id") String appId, @Query("device_id") String deviceId,
                                      @Query("user_id") String userId, @Body List<Integer> ids);

    /**
     * The state comes back untyped as Object, unlike getDeviceStatus below, which parses into
     * DeviceStatus.
     */
    @GET("/mobile-app/api/device/state")
    Call<HttpResult<Object>> getDeviceState(@Query("app_id") String appId, @Query("device_id") String deviceId,
                                            @Query("user_id") String userId);

    @GET("/mobile-app/api/device/info")
    Call<HttpResult<DeviceBasicInfo>> getDeviceBasicInfo(@Query("app_id") String appId, @Query("device_id") String deviceId);

    /**
     * The Bluetooth setting is sent as a BluetoothRequestBean body, and no user id is passed.
     */
    @POST("/mobile-app/api/device/bluetooth")
    Call<HttpResult<Object>> setBluetoothState(@Query("app_id") String appId, @Query("device_id") String deviceId,
                                               @Body BluetoothRequestBean request);

    @GET("/mobile-app/api/device/status")
    Call<HttpResult<DeviceStatus>> getDeviceStatus(@Query("app_id") String appId, @Query("device_id") String deviceId);

    /**
     * Adds one record per call; queryAvRecord below lists them for one date, which is passed on
     * exactly as the caller gives it.
     */
    @POST("/mobile-app/api/avrecord/add")
    Call<HttpResult<Object>> addAvRecord(@Query("app_id") String appId, @Query("user_id") String userId,
                                         @Query("device_id") String deviceId, @Body AvRecordBean avRecordBean);

    @GET("/mobile-app/api/avrecord/list")
    Call<HttpResult<List<AvRecordBean>>> queryAvRecord(@Query("app_id") String appId, @Query("user_id") String userId,
                                                       @Query("device_id") String deviceId, @Query("date") String date);

    /**
     * The page and size values are sent exactly as given, and nothing here checks that they are
     * positive.
     */
    @GET("/mobile-app/api/message/list")
    Call<HttpResult<ChatMessageDataResult>> getNewMessage(@Query("user_id") String userId, @Query("app_id") String appId,
                                                          @Query("device_id") String deviceId, @Query("page") int page,
                                                          @Query("size") int size);

    @Multipart
    @POST("/mobile-app/api/message/send")
    Call<HttpResult<Object>> postSendMessage(@Query("user_id") String userId, @Query("app_id") String appId,
                                             @Query("device_id") String deviceId, @Part MultipartBody.Part file);

    /**
     * A POST that marks one message as read, with the message id in the query.
     */
    @POST("/mobile-app/api/message/read")
    Call<HttpResult<Object>> getMessageRead(@Query("user_id") String userId, @Query("app_id") String appId,
                                            @Query("device_id") String deviceId, @Query("id") String id);

    /**
     * Besides the user, app and device, the count also takes an acc_id.
     */
    @GET("/mobile-app/api/message/unread")
    Call<HttpResult<UnreadCount>> getUnreadCount(@Query("user_id") String userId, @Query("app_id") String appId,
                                                 @Query("device_id") String deviceId, @Query("acc_id") String accId);

    /**
     * The contact calls are scoped by app and user only, with no device id; those that change
     * contacts send a request object as the body.
     */
    @GET("/mobile-app/api/contacts/list")
    Call<HttpResult<ContactsResult>> queryContacts(@Query("app_id") String appId, @Query("user_id") String userId);

    @GET("/mobile-app/api/contacts/validate")
    Call<HttpResult<List<ContactsBean>>> queryFriendValidate(@Query("app_id") String appId, @Query("user_id") String userId);

    @POST("/mobile-app/api/contacts/add")
    Call<HttpResult<Object>> addContacts(@Query("app_id") String appId, @Query("user_id") String userId, @Body ContactAddRequest request);

    @POST("/mobile-app/api/contacts/delete")
    Call<HttpResult<Object>> delContacts(@Query("app_id") String appId, @Query("user_id") String userId, @Body ContactDelRequest request);

    @POST("/mobile-app/api/contacts/accept")
    Call<HttpResult<Object>> acceptInvite(@Query("app_id") String appId, @Query("user_id") String userId, @Body AcceptInviteRequest request);

    @POST("/mobile-app/api/contacts/edit")
    Call<HttpResult<Object>> editContacts(@Query("app_id") String appId, @Query("user_id") String userId, @Body ContactEditRequest request);

    /**
     * Creating a chat answers with a ChatItem, the same type that queryChatList returns in its
     * list.
     */
    @POST("/mobile-app/api/chat/create")
    Call<HttpResult<ChatItem>> createChat(@Query("app_id") String appId, @Query("user_id") String userId, @Body ChatCreateRequest request);

    @GET("/mobile-app/api/chat/list")
    Call<HttpResult<List<ChatItem>>> queryChatList(@Query("app_id") String appId, @Query("user_id") String userId);

    /**
     * Works like postSendMessage but is addressed by a numeric chat id instead of a device id.
     */
    @Multipart
    @POST("/mobile-app/api/chat/send")
    Call<HttpResult<Object>> sendChat(@Query("user_id") String userId, @Query("app_id") String appId,
                                      @Query("chat_id") long chatId, @Part MultipartBody.Part file);

    @GET("/mobile-app/api/device/types")
    Call<HttpResult<List<DeviceTypeBean>>> getDeviceTypeList(@Query("app_id") String appId, @Query("user_id") String userId);

    /**
     * Group messages are paged the same way as device messages; the group and message ids are
     * longs.
     */
    @GET("/mobile-app/api/chat/group/message")
    Call<HttpResult<ChatGroupMsgResult>> queryChatGroupMessage(@Query("app_id") String appId, @Query("user_id") String userId,
                                                               @Query("group_id") long groupId, @Query("page") int page,
                                                               @Query("size") int size);

    @POST("/mobile-app/api/chat/group/read")
    Call<HttpResult<Object>> readChatGroupMessage(@Query("app_id") String appId, @Query("user_id") String userId,
                                                  @Query("group_id") long groupId, @Query("message_id") long messageId);

    /**
     * Every value, including the login code and the time zone, goes in the query; there is no
     * body.
     */
    @POST("/mobile-app/api/device/scanlogin")
    Call<HttpResult<Object>> scanLoginPut(@Query("device_id") String deviceId, @Query("user_id") String userId,
                                          @Query("login_code") String loginCode, @Query("sid") String sid,
                                          @Query("app_id") String appId, @Query("tz") String tz,
                                          @Query("intent_type") String intentType);

    /**
     * The quick-instruction endpoints authenticate with a token header and put the user id in the
     * path; the product id is a path segment here and in getInstruction, but a query value for
     * delete and update.
     */
    @POST("/quick/v1/users/{userId}/products/{productId}/instructions")
    Call<HttpResultQuick<AddQuickResult>> addInstruction(@Header("token") String token, @Path("userId") String userId,
                                                         @Path("productId") String productId, @Body QuickCreateRequest request);

    /**
     * Deletion is a POST to a delete sub-path, not an HTTP DELETE.
     */
    @POST("/quick/v1/users/{userId}/instructions/{instructionId}/delete")
    Call<HttpResultQuick<Object>> deleteInstruction(@Header("token") String token, @Path("userId") String userId,
                                                    @Path("instructionId") String instructionId, @Query("productId") String productId);

    /**
     * An update posts the full QuickCreateRequest to the instruction's own path.
     */
    @POST("/quick/v1/users/{userId}/instructions/{instructionId}")
    Call<HttpResultQuick<Object>> updateInstruction(@Header("token") String token, @Path("userId") String userId,
                                                    @Path("instructionId") String instructionId, @Query("productId") String productId,
                                                    @Body QuickCreateRequest request);

    @GET("/quick/v1/users/{userId}/products/{productId}/instructions")
    Call<HttpResultQuick<List<QuickListResult>>> getInstruction(@Header("token") String token, @Path("userId") String userId,
                                                                @Path("productId") String productId);

    /**
     * There is no body and no device id; only the app and user are sent.
     */
    @POST("/mobile-app/api/im/token")
    Call<HttpResult<Object>> updateImToken(@Query("app_id") String appId, @Query("user_id") String userId);

    @POST("/mobile-app/api/family/code")
    Call<HttpResult<Object>> familyCreateCode(@Query("user_id") String userId, @Query("app_id") String appId,
                                              @Query("device_id") String deviceId);

    @POST("/mobile-app/api/contacts/scan")
    Call<HttpResult<Object>> scanAddContact(@Query("user_id") String userId, @Body ScanContactAddRequest request,
                                            @Query("app_id") String appId, @Query("device_id") String deviceId);

    /**
     * Advertisements are requested by app id alone.
     */
    @GET("/mobile-app/api/advertisement")
    Call<HttpResult<Advertisement>> getAdvertisement(@Query("app_id") String appId);

    @POST("/mobile-app/api/device/unbind")
    Call<HttpResult<Object>> unbindByApp(@Query("user_id") String userId, @Query("app_id") String appId,
                                         @Query("device_id") String deviceId);

    /**
     * Both lyra endpoints take a prebuilt RequestBody and return the bean itself without the
     * HttpResult envelope, so the bean's own fields carry the result.
     */
    @POST("/lyra/api/push/control/list")
    Call<PushControlBean> getPushControlList(@Body RequestBody body);

    @POST("/lyra/api/car/gps")
    Call<VehicleGpsHttpBean> getVehicleGpsInfo(@Body RequestBody body);

    /**
     * The int type is written into the path, so type 3 posts to /mobile-app/api/appdata/3; the
     * data is a raw RequestBody, and no app id is sent.
     */
    @POST("/mobile-app/api/appdata/{type}")
    Call<HttpResult<Object>> setUserDeviceDataToAppServer(@Path("type") int type, @Query("user_id") String userId,
                                                          @Query("device_id") String deviceId, @Body RequestBody data);

    /**
     * Reads from the same path as the POST above and returns the data for a type as a String
     * inside HttpResult.
     */
    @GET("/mobile-app/api/appdata/{type}")
    Call<HttpResult<String>> getPushControlListFromAppServer(@Path("type") int type, @Query("user_id") String userId,
                                                            @Query("device_id") String deviceId);

    /**
     * Home skills are keyed by user only, with no device or app id; the GET below reads the same
     * path and returns a String.
     */
    @POST("/mobile-app/api/homeskill")
    Call<HttpResult<Object>> setHomeSkillListToAppServer(@Query("user_id") String userId, @Body RequestBody data);

    @GET("/mobile-app/api/homeskill")
    Call<HttpResult<String>> getHomeSkillLisFromAppServer(@Query("user_id") String userId);
}
