/*
 * Runs the app's long-lived foreground service. It keeps a notification posted, drives the MQTT
 * connection, and reports phone call states and whether any smart-home appliances exist as MQTT
 * messages. onCreate injects dependencies, starts the chat and phone managers, and registers the
 * MQTT listener and a phone-state receiver; onDestroy releases each of them. onStartCommand builds
 * the notification channel and notification, enters the foreground, connects MQTT and restores the
 * selected device id. Ringing is published through a short delayed handler message, so a newer
 * ring replaces a pending one.
 */
package com.selbelia.companionapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.arch.lifecycle.LifecycleService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companion.module.phone.PhonePlugin;
import com.quavador.companion.module.phone.modul.Contact;
import com.quavador.companion.module.wechat.repo.AppSettings;
import com.quavador.companion.module.wechat.repo.WechatRepository;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.constant.Constant;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttListener;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.NotificationUtils;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dca.DcaListener;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.phone.PhoneManager;
import com.selbelia.companionapp.wechat.WechatManager;

import dagger.android.AndroidInjection;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForegroundService extends LifecycleService {
    private static final String TAG = "ForegroundService";

    /**
     * These three fields are filled by AndroidInjection.inject in onCreate and are null before
     * that; the getters below pass them to code that holds the service.
     */
    @Inject
    AppSettings appSettings;
    @Inject
    WechatRepository mWechatRepo;
    @Inject
    Executor executor;
    /**
     * Built in onStartCommand and reused by stopNodeForeground to restore the standard
     * notification; it stays null until the first start command.
     */
    private Notification defaultNotification;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts only while
     * the service is alive.
     */
    private PhoneStateReceiver phoneStateReceiver = new PhoneStateReceiver();

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public WechatRepository getmWechatRepo() {
        return mWechatRepo;
    }

    public Executor getExecutor() {
        return executor;
    }


    MqttListener mqttListener = new MqttListener() {
        @Override
        public void onAppFirstOnline() {
            // Request type 1 for the current user and device; the response is handled later in the
            // callback, off this call.
            AppSdk.get().getDeviceApiClient().getUserDeviceDataFromAppServer(1, GlobalInfo.getCurrentUserId(),
                    GlobalInfo.getCurrentDeviceId(), new com.quavador.companionapp.sdk.http.Callback<String>() {
                        @Override
                        public void onSuccess(String rspData) {
                            if (TextUtils.isEmpty(rspData)) {
                                return;
                            }

                            JSONObject resultJson = null;
                            try {
                                // Parsing before publishing drops any reply that is not a JSON
                                // object; on failure only the stack trace is printed and nothing
                                // is published.
                                resultJson = new JSONObject(rspData);
                                MqttManager.getInstance().publishPushControlMessage(resultJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            // Failure is only logged; the appliance query below still runs because
                            // it is called right after the request is issued, not from this
                            // callback.
                            AILog.e(TAG, "getUserDeviceDataFromAppServer errCode = " + errCode + " , errMsg = " + errMsg);
                        }
                    });


            //查询智能家居设备列表
            queryAllSmartHomeAppliance();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Calling super lets LifecycleService advance its lifecycle on bind before the binder is
        // returned.
        super.onBind(intent);
        return new LocalBinder();
    }

    /**
     * Has no members, so bound clients get only the connection itself.
     */
    public class LocalBinder extends Binder {
    }


    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so the injected fields are set before the lifecycle
        // starts and the managers below initialize.
        AndroidInjection.inject(this);
        super.onCreate();
        Log.d(TAG, "onCreate");
        WechatManager.getInstance().init(this);
        PhoneManager.getInstance().init();

        MqttManager.getInstance().registerListener(mqttListener);
        
        //电话状态监听
        IntentFilter filter = new IntentFilter();
        // Same action as TelephonyManager.ACTION_PHONE_STATE_CHANGED; the receiver checks it
        // again.
        filter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(phoneStateReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "onStartCommand: ");
        //需要适配8.0的通知机制
        createNotificationChannel();

        // The channel must exist first because on API 26+ the builder refers to it by id.
        defaultNotification = createDefaultNotification();
        // Posts under the shared notification id that startNodeForeground and stopNodeForeground
        // later replace.
        startForeground(Constant.NOTIFICATION_ID_MAIN, defaultNotification);
        // Init must precede connect; each start command repeats both.
        MqttManager.getInstance().initMqtt(this);
        MqttManager.getInstance().connect();

        //从SP中读取当前选中的设备
        String deviceId = SharedPrefs.getValue(getApplicationContext(), "CUR_SELECT_DEVICE", "");
        Log.d(TAG , "foregroundservice deviceId = "+deviceId);
        // An empty or missing preference leaves the current device id in GlobalInfo unchanged.
        if(!TextUtils.isEmpty(deviceId)){
            GlobalInfo.setCurrentDeviceId(deviceId);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Undoes each registration from onCreate.
        MqttManager.getInstance().unRegisterListener(mqttListener);
        WechatManager.getInstance().unInit();
        PhoneManager.getInstance().unInit();
        unregisterReceiver(phoneStateReceiver);
    }


    /**
     * 添加Notification Channel
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Either early return leaves the notification to be built against whatever channel
            // already exists.
            if (notificationManager == null) {
                return;
            }
            NotificationChannel channel = notificationManager.getNotificationChannel(
                    "xiaobaojiadao_notification");
            // An existing channel is kept as is, since its behavior cannot be changed after
            // creation; this also makes repeated start commands cheap.
            if (channel != null) {
                return;
            }
            CharSequence name = getString(R.string.notification_foreground_channel_name);
            String description = getString(R.string.notification_foreground_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel("xiaobaojiadao_notification", name,
                    importance);
            channel.setDescription(description);
            channel.setShowBadge(false);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 通知栏显示
     */
    public void startNodeForeground(Notification notification) {
        // Reuses the main id, so this notification replaces the default one rather than adding a
        // second.
        startForeground(Constant.NOTIFICATION_ID_MAIN, notification);
    }

    public void stopNodeForeground() {
        // Restores the notification built in onStartCommand under the same id.
        startForeground(Constant.NOTIFICATION_ID_MAIN, defaultNotification);
    }

    private Notification createDefaultNotification() {
        Notification.Builder builder;
        // The channel-less builder is only used below API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification
                    .Builder(getApplicationContext(),
                    "xiaobaojiadao_notification");
        } else {
            builder = new Notification
                    .Builder(getApplicationContext());
        }
        Intent nfIntent = new Intent(this, MainActivity.class);
        //FLAG_UPDATE_CURRENT每次跳转都携带最新的intent
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String contentText = getString(R.string.notification_foreground_default_content_text);

        return builder
                //设置PendingIntent
                .setAutoCancel(false)
                .setContentIntent(PendingIntent.getActivity(this, 1, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                //设置状态栏上的小图标
                .setSmallIcon(R.drawable.ic_notification_app)
                //设置通知标题的内容
                .setContentTitle(getString(R.string.notification_foreground_default_title))
                //设置通知的具体内容
                .setContentText(contentText)
                .build();
    }


    //====================Smart Home==========================

    public void queryAllSmartHomeAppliance(){
        //智能家居设备列表
        AppSdk.get().getSmartHomeApiClient().queryAllSmartHomeAppliance(GlobalInfo.getCurrentUserId(), GlobalInfo.getCurrentDeviceBean().getProductId(), new DcaListener() {
            @Override
            public void onResult(int httpResponseCode, final String rspData) {
                AILog.d(TAG, "[queryAllSmartHomeAppliance] [onResult] httpResponseCode : " + httpResponseCode);
                // Only a 200 reply publishes anything; other codes are logged and ignored.
                if (httpResponseCode == 200) {
                    JSONArray appliances = null;
                    try {
                        JSONObject resultJson = new JSONObject(rspData);
                        appliances = resultJson.getJSONObject("result").getJSONArray("appliances");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    boolean smartHomeSwitch = false;
                    // For example, {"result":{"appliances":[a,b]}} publishes true, while an empty
                    // array, a missing key or unparsable text leaves appliances null or empty and
                    // publishes false.
                    if (appliances != null && appliances.length() > 0) {
                        smartHomeSwitch = true;
                    }
                    MqttManager.getInstance().publishSmartHomeSwitch(smartHomeSwitch);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Network failure publishes nothing, so the last published switch value stands.
                AILog.e(TAG, "[queryAllSmartHomeAppliance] onFailure ");
                e.printStackTrace();
            }
        });
    }

    //===================电话===================

    private String lastPhoneState = TelephonyManager.EXTRA_STATE_IDLE;
    /**
     * Created during field init, so it binds to the looper of the thread constructing the service.
     */
    private MyHandler myHandler = new MyHandler();
    /**
     * Only message code the handler acts on.
     */
    private static int MSG_RING = 1;
    public class PhoneStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {
                //电话状态变化
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                AILog.d(TAG, "onReceive: ACTION_PHONE_STATE_CHANGED state =" + state);

                // A broadcast without a state is ignored and does not change lastPhoneState.
                if (TextUtils.isEmpty(state)) {
                    return;
                }
                // lastPhoneState starts at IDLE, so a first IDLE broadcast and any repeat of the
                // current state are dropped.
                if (state.equalsIgnoreCase(lastPhoneState)) {
                    AILog.i(TAG, "return by same phone state,state = " + state);
                    return;
                }
                if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(state)) {
                    //响铃
                    String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

                    // An empty number still sends a ring on every API level, but returns before
                    // lastPhoneState is updated, so a later RINGING broadcast for the same call is
                    // processed and its delayed message replaces this empty one.
                    if(TextUtils.isEmpty(incomingNumber)){
                        sendRingMessage("","");
                        AILog.e(TAG,"incomingNumber is null,plz check permision of calllog and read phone state");
                        return;
                    }

                    // The first matching contact supplies the name; with no match the number
                    // itself is used as the name.
                    List<Contact> contacts = PhonePlugin.get().queryName(incomingNumber);

                    String contactsName = null;
                    if (contacts.isEmpty()) {
                        contactsName = incomingNumber;
                    } else {
                        Contact contact = contacts.get(0);
                        contactsName = contact.getName();
                    }

                    //android平台6.0 - 7.0，仅在有通知监听权限时发送
                    if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT > 24) {
                        sendRingMessage(contactsName,incomingNumber);
                    } else if (NotificationUtils.isNotificationListenerEnabled(ForegroundService.this)) {
                        sendRingMessage(contactsName,incomingNumber);
                    }
                    AILog.d(TAG, "onCallStateChanged with: " + "state = " + state + ", incomingNumber = " + incomingNumber + "name =" + contactsName);

                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    // Code 3 marks idle and is sent on both topics with empty name and number.
                    MqttManager.getInstance().publishIncomingCallMessage(3, "", "");
                    MqttManager.getInstance().publishPhoneStateChanged(3, "", "");
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    //摘机
                    if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastPhoneState)) {
                        //铃音到摘机，接听
                        MqttManager.getInstance().publishPhoneStateChanged(4, "", "");
                    } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(lastPhoneState)) {
                        //空闲到摘机 去电
                        MqttManager.getInstance().publishPhoneStateChanged(5, "", "");
                    }

                }

                // Recorded after handling so the next broadcast can tell answered from outgoing
                // calls.
                lastPhoneState = state;
            }
        }


    }

    /**
     * 静态内部类，避免内存泄露
     */
    private static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Messages with other codes are ignored.
            if (null != msg && msg.what == MSG_RING) {

                //1 电话响铃
                Bundle data = msg.getData();
                if (null == data) {
                    return;
                }
                String name = (String) data.get("name");
                String number = (String) data.get("number");

                // Code 2 marks ringing and goes out on both topics with the contact name and
                // number.
                MqttManager.getInstance().publishIncomingCallMessage(2, name, number);
                MqttManager.getInstance().publishPhoneStateChanged(2, name, number);

                AILog.d(TAG, "MSG_RING contactsName = " + name + " ,phoneNumber = " + number);
            }
        }
    }

    /**
     * 延时发送来电消息
     */
    private void sendRingMessage(String name, String number) {
        // Cancelling any pending ring means only the latest one within the 200 ms window is
        // published.
        myHandler.removeMessages(MSG_RING);
        Message msg = new Message();
        msg.what = MSG_RING;
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        bundle.putString("number",number);
        msg.setData(bundle);
        myHandler.sendMessageDelayed(msg, 200);
    }

}
