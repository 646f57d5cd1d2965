/*
 * Uploads the phone's contact names to the current device as speech vocabulary and, when the
 * offline flag is set, also the full contact list with numbers. An upload starts in
 * uploadContacts, either called directly or posted by ContactObserver 20 seconds after the last
 * contact change. A repeat-login check comes first. A pool thread then splits names into
 * splitContacts and runs one of two paths: a web upload for private cloud, or a temp-data upload
 * followed by an MQTT publish. Each async step records its outcome in shared flags and counts down
 * mCountDownLatch. The worker waits on that latch for up to five seconds, then decides whether to
 * store the uploaded flag in preferences.
 */
package com.quavador.companion.module.phone;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companion.module.phone.modul.Contact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.HttpResultLyra;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.TempDataResult;
import com.quavador.companionapp.sdk.entity.wechat.PayloadBean;
import com.quavador.companionapp.sdk.entity.wechat.SpeakerDeviceInfo;
import com.quavador.companionapp.sdk.entity.wechat.WechatConstant;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.mqtt.PhoneMqttListener;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.companionapp.sdk.util.ThreadManager;
import com.quavador.dui.account.AccountSdk;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通信录同步
 */
class ContactSync {

    private static final String TAG = "ContactSync";
    private static final boolean DEBUG = false;

    /**
     * Preference key for whether a sync ended with success; read by isContactsUploaded and written
     * only by setContactsUploaded.
     */
    private static final String SKILL_PHONE_UPLOAD_CONTACTS = "pref.skill.upload.contacts";

    private Context mContext;
    private SharedPreferences mPref;
    private Handler mHandler;
    private ContactObserver mContactObserver;
    /**
     * Stops registerContactObserver from registering twice; stays false if contact read permission
     * was missing at registration.
     */
    private volatile boolean mIsContactObserverRegistered;

    private ContentResolver mContactResolver;

    private ContactProvider mContactProvider;

    /**
     * Delay in milliseconds (20 s) between the last contact change and the upload; each new change
     * restarts it.
     */
    private static final int DELAY_UPLOAD_CONTACTS_TIME = 20000;

    /**
     * Static, so it is shared by all instances; set in realUploadContacts and cleared by whichever
     * step ends the sync.
     */
    private static volatile boolean mUploading;//当前是否正在上传中,防止多次重复上传
    /**
     * Cleared at the start of each upload. When true, a second step sends contacts with numbers,
     * and the uploaded flag needs both steps to succeed.
     */
    private boolean mHasOfflinePhoneCall = false;//是否有离线通信录通知

    /**
     * Written by async callbacks and read by the worker thread after its latch wait.
     */
    private boolean mHotWordSyncSuccess = false;
    private boolean mContactsSyncSuccess = false;

    private PhoneMqttListener phoneMqttListener;
    /**
     * Replaced by a fresh one-count latch before each wait; every async step must count it down or
     * the worker waits the full five seconds.
     */
    private CountDownLatch mCountDownLatch;


    /**
     * Name fragments, rebuilt on each upload. Only add is overridden, so strings inserted through
     * add are dropped when HOTWORD_BAN_LIST.get returns non-null for them.
     */
    private List<String> splitContacts = new ArrayList<String>() {
        @Override
        public boolean add(String s) {
            if (WechatConstant.HOTWORD_BAN_LIST.get(s) != null) {
                return false;
            } else {
                return super.add(s);
            }
        }
    };


    /**
     * Registers the observer at once, so contact changes are watched only if READ_CONTACTS was
     * granted by then; nothing else in this class registers it later.
     */
    ContactSync(Context context, ContactProvider contactProvider) {
        mContext = context;
        mContactProvider = contactProvider;
        mHandler = new Handler(Looper.getMainLooper());
        mContactResolver = context.getContentResolver();
        mContactObserver = new ContactObserver();
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
        registerContactObserver();
    }

    /**
     * Returns false until a sync has stored success.
     */
    boolean isContactsUploaded() {
        return mPref.getBoolean(SKILL_PHONE_UPLOAD_CONTACTS, false);
    }

    void setContactsUploaded() {
        mPref.edit().putBoolean(SKILL_PHONE_UPLOAD_CONTACTS, true).apply();
    }

    private void registerContactObserver() {
        if (mIsContactObserverRegistered) {
            return;
        }
        boolean hasReadContact = PhonePermission.hasReadContact(mContext);
        if (hasReadContact) {
            // notifyForDescendants is true, so a change under any contact URI reaches the
            // observer.
            mContactResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mContactObserver);
            mIsContactObserverRegistered = true;
        }
    }

    /**
     * 从设备上传通讯录
     *
     * @param needResult 是否需要回调同步结果
     */
    public void uploadContacts(final boolean needResult) {
        // Drops the request while a previous upload runs; the flag itself is set only later, after
        // the login check calls back.
        if (mUploading) {
            Log.d(TAG, "uploadContacts: 还在同步中...");
            return;
        }
        //查询是否重复登录
        AccountSdk.getOnNeedLoginListener().onCheckRepeatLoginViaRemToken(new Callback() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "uploadContacts onCheckRepeatLoginViaRemToken onSuccess");
                realUploadContacts(needResult);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (errCode != 103666) {
                    realUploadContacts(needResult);
                } else {
                    Log.d(TAG, "uploadContacts onCheckRepeatLoginViaRemToken onFailure " + "被踢," + "不上传通信录");
                }
            }
        });
    }

    private void realUploadContacts(final boolean needResult) {
        Log.d(TAG, "realUploadContacts");
        mUploading = true;
        mHasOfflinePhoneCall = false;
        // Clears mUploading before returning so a later call can retry.
        if (GlobalInfo.getCurrentDeviceBean() == null) {//此时没有设备，无法更新
            Log.e(TAG, "realUploadContacts: 此时没有设备，无法更新");
            mUploading = false;
            return;
        }

        // The query and both latch waits run on a pool thread so the caller is not blocked.
        ThreadManager.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                List<Contact> contacts = mContactProvider.queryAll();
                // An empty list reports result code 1 and leaves the stored flag unchanged.
                if (contacts.isEmpty()) {
                    Log.d(TAG, "contacts is empty");
                    if (phoneMqttListener != null && needResult) {
                        phoneMqttListener.onContactSyncResult(false, 1);
                    }
                } else {
                    final int size = contacts.size();
                    Log.d(TAG, "contacts size is " + size);
                    splitContacts.clear();
                    // Walks from the last contact to the first, so fragments appear in reverse
                    // query order.
                    for (int i = size - 1; i >= 0; i--) {
                        Contact contact = contacts.get(i);
                        String name = contact.getName();
                        StringUtils.splitContacts(name, splitContacts);
                    }
                    // Both flags start false so only this run's callbacks can mark success.
                    setContactsSyncSuccess(false);
                    setHotWordSyncSuccess(false);
                    mCountDownLatch = new CountDownLatch(1);
                    // Private cloud uses the web upload; otherwise the MQTT device connection must
                    // be up.
                    if (GlobalInfo.isPrivateCloud()) {
                        updateVocabsForSpeaker(needResult);
                    } else {
                        if (MqttManager.getInstance().isDeviceConnected()) {
                            // With the offline flag, the hot-word step gets needResult false so
                            // only the contacts step reports to the listener.
                            if (mHasOfflinePhoneCall) {
                                splitAndPushlishContacts(false);
                            } else {
                                splitAndPushlishContacts(needResult);
                            }
                        } else {
                            // Not connected: reports code 4 and counts down so the wait below
                            // returns at once.
                            setHotWordSyncSuccess(false);
                            mUploading = false;
                            if (phoneMqttListener != null && needResult) {
                                phoneMqttListener.onContactSyncResult(false, 4);
                            }
                            mCountDownLatch.countDown();
                        }
                    }

                    try {
                        // The await result is ignored; after five seconds the worker continues
                        // with whatever flags are set then.
                        mCountDownLatch.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // New latch for the second step. When the offline flag is false nothing counts
                    // it down, so the second wait lasts the full five seconds.
                    mCountDownLatch = new CountDownLatch(1);
                    if (mHasOfflinePhoneCall) {
                        if (mHotWordSyncSuccess) {
                            // Contacts with numbers are sent only after the hot-word step
                            // succeeded.
                            sendContactsToDevice(mContactProvider.queryAllWithNumber(), needResult);
                        } else {
                            mCountDownLatch.countDown();
                        }
                    }

                    try {
                        mCountDownLatch.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // With the offline flag both steps must succeed before the flag is stored;
                    // otherwise the hot-word step alone decides.
                    if (mHasOfflinePhoneCall) {
                        if (mHotWordSyncSuccess && mContactsSyncSuccess) {
                            setContactsUploaded();
                        }
                    } else {
                        if (mHotWordSyncSuccess) {
                            setContactsUploaded();
                        }
                    }
                }
                // Cleared on every worker path, even when a callback has already cleared it.
                mUploading = false;
            }
        });
    }

    /**
     * Builds the device info and a vocab merge payload from splitContacts. It then uploads through
     * the web client, whose callback sets the hot-word flag, reports to the listener and releases
     * the latch.
     */
    private void updateVocabsForSpeaker(boolean needResult) {
        if (GlobalInfo.getCurrentDeviceBean() == null) {
            AILog.e(TAG, "GlobalInfo.getCurrentDeviceBean() == null");
            setHotWordSyncSuccess(false);
            if (phoneMqttListener != null && needResult) {
                phoneMqttListener.onContactSyncResult(false, 3);
            }
            mCountDownLatch.countDown();
            return;
        }
        SpeakerDeviceInfo speakerDeviceInfo = new SpeakerDeviceInfo();
        speakerDeviceInfo.setProductId(GlobalInfo.getCurrentDeviceBean().getProductId());
        speakerDeviceInfo.setDeviceName(GlobalInfo.getCurrentDeviceBean().getDeviceName());
        String spAliasKey = GlobalInfo.getSpAliasKey();
        // Falls back to the alias key "prod" when none is stored.
        speakerDeviceInfo.setAliasKey(TextUtils.isEmpty(spAliasKey) ? "prod" : spAliasKey);
        if (!TextUtils.isEmpty(GlobalInfo.getCurrentUserId())) {
            // Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
            speakerDeviceInfo.setUserId(Integer.valueOf(GlobalInfo.getCurrentUserId()));
        }
        final PayloadBean payloadBean = new PayloadBean();
        String[] contactValues = splitContacts.toArray(new String[splitContacts.size()]);
        payloadBean.setData(contactValues);
        payloadBean.setType("vocab");
        payloadBean.setMode("merge");
        // Gson output is parsed back into org.json so it can nest under "payload", giving
        // {"payload": <serialized bean>}. If parsing fails, the body sent is "{}".
        String payloadJson = new Gson().toJson(payloadBean);
        JSONObject payloadJsonObject = new JSONObject();
        try {
            JSONObject payloadObject = new JSONObject(payloadJson);
            payloadJsonObject.put("payload", payloadObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppSdk.get().getWechatApiClient().uploadWechatContacts(speakerDeviceInfo, payloadJsonObject.toString(),
                new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        AILog.i(TAG, "uploadPhoneContacts for speaker success! mHasOfflinePhoneCall = " + mHasOfflinePhoneCall);
                        setHotWordSyncSuccess(true);
                        // With the offline flag, success is not reported here and mUploading stays
                        // set, so the contacts step gives the final result.
                        if (!mHasOfflinePhoneCall) {
                            if (phoneMqttListener != null && needResult) {
                                phoneMqttListener.onContactSyncResult(true, 0);
                            }
                            mUploading = false;
                        }
                        mCountDownLatch.countDown();
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        AILog.i(TAG, "uploadPhoneContacts for speaker fail,errcode = " + errCode + " errMsg = " + errMsg + " " +
                                ",mHasOfflinePhoneCall = " + mHasOfflinePhoneCall);
                        setHotWordSyncSuccess(false);
                        if (phoneMqttListener != null && needResult) {
                            // An error code of -1 is reported as 2; any other code is reported as
                            // 3.
                            int errCodeValue = errCode == -1 ? 2 : 3;
                            phoneMqttListener.onContactSyncResult(false, errCodeValue);
                        }
                        mUploading = false;
                        mCountDownLatch.countDown();

                    }
                });
    }

    /**
     * Returns the UTF-8 byte count, or 0 for null or empty; for example "ab" gives 2 and two CJK
     * characters give 6.
     */
    private int getUf8Bytes(String str) {
        int bytes = 0;
        if (!TextUtils.isEmpty(str)) {
            bytes = str.getBytes(StandardCharsets.UTF_8).length;
        }
        return bytes;
    }

    class ContactObserver extends ContentObserver {

        public ContactObserver() {
            // Change callbacks are delivered on the main thread.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            // This overload only logs; uploads are scheduled only from the two-argument overload
            // below.
            Log.d(TAG, "onchange " + selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.d(TAG, "contact changed, upload after " + DELAY_UPLOAD_CONTACTS_TIME);
            // Debounce: each change cancels the pending upload and reschedules it, so a burst of
            // edits gives one upload 20 s after the last edit.
            mHandler.removeCallbacks(mActionUpload);
            mHandler.postDelayed(mActionUpload, DELAY_UPLOAD_CONTACTS_TIME);
        }
    }

    /**
     * Runs on the main thread and passes needResult false, so an observer-triggered sync reports
     * nothing to the listener.
     */
    private Runnable mActionUpload = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "contact changed, upload now");
            uploadContacts(false);
        }
    };

    /**
     * 注册手机监听
     */
    public void registerPhoneListener(PhoneMqttListener listener) {
        // Holds one listener; a new call replaces the previous one.
        this.phoneMqttListener = listener;
    }

    /**
     * 解注册手机监听
     */
    public void unRegisterPhoneListener(PhoneMqttListener listener) {
        // Clears the listener whatever argument is passed.
        this.phoneMqttListener = null;
    }

    /**
     * 热词同步是否成功
     */
    public void setHotWordSyncSuccess(boolean isSuccess) {
        mHotWordSyncSuccess = isSuccess;
        Log.d(TAG, "setHotWordSyncSuccess: hotWordSyncSuccess = " + isSuccess);
    }

    /**
     * 通信名字同步是否成功
     */
    public void setContactsSyncSuccess(boolean isSuccess) {
        mContactsSyncSuccess = isSuccess;
        Log.d(TAG, "setContactsSyncSuccess: contactsSyncSuccess = " + isSuccess);

    }

    /**
     * Posts splitContacts as a JSON array string, e.g. ["a","b"], as temp data. On success it
     * swaps the body's data field for the returned key and publishes the body over MQTT under
     * "phone".
     */
    private void splitAndPushlishContacts(final boolean needResult) {
        // splitContacts is a field initialised at construction; an empty list fails at once with
        // code 3.
        if (splitContacts == null || splitContacts.size() == 0) {
            Log.d(TAG, "splitAndPushlishContacts: param invalid");
            setHotWordSyncSuccess(false);
            if (phoneMqttListener != null && needResult) {
                phoneMqttListener.onContactSyncResult(false, 3);
            }
            mUploading = false;
            mCountDownLatch.countDown();
            return;
        }
        JSONArray jsonArr = new JSONArray();
        for (int i = 0; i < splitContacts.size(); i++) {
            jsonArr.put(splitContacts.get(i));
        }
        String str = jsonArr.toString();
        AILog.d(TAG, "splitAndPushlishContacts send str = " + str);
        final JSONObject jsonObject = CommonUtil.getTempDataRequestBody(str);
        AppSdk.get().getCarControlApiClient().setTempDataToServer(jsonObject,
                new Callback<HttpResultLyra<TempDataResult>>() {
                    @Override
                    public void onSuccess(HttpResultLyra<TempDataResult> result) {
                        AILog.d(TAG, "splitAndPushlishContacts onSuccess code = " + result.code);
                        // If the code is not 0, extra is null, the key is empty or the JSON update
                        // throws, the step fails with result code 3 and the latch is released.
                        if (result.code == 0 && result.extra != null) {
                            String key = result.extra.getKey();
                            if (!TextUtils.isEmpty(key)) {
                                try {
                                    jsonObject.remove("data");
                                    jsonObject.put("key", key);
                                    boolean success = MqttManager.getInstance().publishContactsMessage("phone", jsonObject, needResult);
                                    // The hot-word flag takes the publish result; the listener is
                                    // not called here, and needResult is passed on to the publish
                                    // call.
                                    setHotWordSyncSuccess(success);
                                    mUploading = false;
                                    mCountDownLatch.countDown();
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        setHotWordSyncSuccess(false);
                        if (phoneMqttListener != null && needResult) {
                            phoneMqttListener.onContactSyncResult(false, 3);
                        }
                        mUploading = false;
                        mCountDownLatch.countDown();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.w(TAG, "splitAndPushlishContacts onFailure errCode = " + code + " ,errMsg = " + msg);
                        setHotWordSyncSuccess(false);
                        if (phoneMqttListener != null && needResult) {
                            int errCode = (code == -1) ? 2 : 3;
                            phoneMqttListener.onContactSyncResult(false, errCode);
                        }
                        mUploading = false;
                        mCountDownLatch.countDown();
                    }
                });

    }

    /**
     * Same temp-data and MQTT flow as splitAndPushlishContacts, but for full contact data under
     * "phoneContacts" and recording the contacts flag. Null data fails at once with code 3.
     */
    private void sendContactsToDevice(JSONObject data, final boolean needResult) {
        if (data == null) {
            setContactsSyncSuccess(false);
            if (phoneMqttListener != null && needResult) {
                phoneMqttListener.onContactSyncResult(false, 3);
            }
            mUploading = false;
            mCountDownLatch.countDown();
            return;
        }
        String str = data.toString();
        AILog.d(TAG, "sendContactsToDevice send str = " + str);
        final JSONObject jsonObject = CommonUtil.getTempDataRequestBody(str);
        AppSdk.get().getCarControlApiClient().setTempDataToServer(jsonObject,
                new Callback<HttpResultLyra<TempDataResult>>() {
                    @Override
                    public void onSuccess(HttpResultLyra<TempDataResult> result) {
                        AILog.d(TAG, "sendContactsToDevice onSuccess code = " + result.code);
                        if (result.code == 0 && result.extra != null) {
                            String key = result.extra.getKey();
                            if (!TextUtils.isEmpty(key)) {
                                try {
                                    jsonObject.remove("data");
                                    jsonObject.put("key", key);
                                    boolean success = MqttManager.getInstance().publishContactsMessage("phoneContacts", jsonObject, needResult);
                                    // The contacts flag takes the publish result; the listener is
                                    // not called on this path.
                                    setContactsSyncSuccess(success);
                                    mUploading = false;
                                    mCountDownLatch.countDown();
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        setContactsSyncSuccess(false);
                        if (phoneMqttListener != null && needResult) {
                            phoneMqttListener.onContactSyncResult(false, 3);
                        }
                        mUploading = false;
                        mCountDownLatch.countDown();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.w(TAG, "sendContactsToDevice onFailure errCode = " + code + " ,errMsg = " + msg);
                        setContactsSyncSuccess(false);
                        if (phoneMqttListener != null && needResult) {
                            // An error code of -1 is reported as 2; any other code is reported as
                            // 3.
                            int errCode = (code == -1) ? 2 : 3;
                            phoneMqttListener.onContactSyncResult(false, errCode);
                        }
                        mUploading = false;
                        mCountDownLatch.countDown();
                    }
                });

    }
}
