/*
 * Presenter for network settings. It turns the device's network error reminder on or off over
 * MQTT, with retries and a timeout, and saves the accepted value on the app server. It also reads
 * that value back and opens the Wi-Fi input screen. setNetErrReminderState shares a main-looper
 * Handler, tryCount and currentListener across calls. Each new toggle clears pending posts,
 * replaces the listener and restarts the publish loop, so replies meant for an earlier toggle are
 * ignored. An "OK" reply updates the view and saves the value under boot_net_err_reminder, which
 * getNetErrReminderState reads with a default of true.
 */
package com.quavador.companionapp.module.device.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.contact.NetworkSettingsContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.Amap.MqttDoneListener;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkSettingsPresenter extends BasePresenterImpl<NetworkSettingsContact.NetworkSettingsView>
        implements NetworkSettingsContact.NetworkSettingsPresenter {

    private final static String TAG = "NetworkSettingsPresenter";

    /**
     * This counts down inside failTask and is reset to 2 on every toggle.
     */
    private int tryCount;

    /**
     * Retry and timeout tasks are posted to the main looper, so they and the view calls they make
     * run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Listener of the latest toggle; replies to earlier toggles are ignored.
     */
    private volatile MqttDoneListener currentListener;

    public NetworkSettingsPresenter(NetworkSettingsContact.NetworkSettingsView view) {
        super(view);
    }

    @Override
    public void setNetErrReminderState(final boolean isChecked) {
        // Trace: the first run publishes and tryCount goes from 2 to 1. After 2 s it publishes
        // again and the count goes to 0. After 4 s the test 0 > 0 fails and a timeout is reported.
        tryCount = 2;
        final MqttDoneListener listener = new MqttDoneListener() {
            @Override
            public void onDone(String result) {
                // This compares against the field, so a listener from an earlier toggle returns at
                // once.
                if (this != currentListener) return;
                // A non-empty reply stops further retries and the timeout. An empty reply leaves
                // them running, so a later reply or the timeout reaches the view.
                if (!TextUtils.isEmpty(result)) {
                    // The null token removes everything pending on this handler, both the next
                    // retry and the timeout.
                    handler.removeCallbacksAndMessages(null);
                    Log.i(TAG, "publishNetErrReminderSwitch，return result:" + result);
                    // Any non-empty reply other than "OK" (after trimming, case ignored) is passed
                    // to the view as the failure text.
                    if (!result.trim().equalsIgnoreCase("OK")) {
                        if (view != null) {
                            view.setNetErrReminderFail(isChecked, result);
                        }
                    } else {
                        if (view != null) {
                            view.setNetErrReminderOk(isChecked);
                        }
                        // The server copy is written only after the device confirms.
                        sendNetErrReminderOkToAppServer(isChecked);
                    }
                }
            }
        };
        // Publish up to tryCount times, 2 s apart; report a timeout if no reply arrives
        Runnable failTask = new Runnable() {
            @Override
            public void run() {
                // Post-decrement: with tryCount at 2, exactly two publishes happen before the
                // timeout branch.
                if (tryCount-- > 0) {
                    MqttManager.getInstance().publishNetErrReminderSwitch(isChecked, listener);
                    handler.postDelayed(this, 2000);
                } else {
                    if (view != null) {
                        view.setNetErrReminderFail(isChecked, "timeout");
                    }
                }
            }
        };
        // Earlier loops are cleared and the listener is set before the first publish is posted, so
        // the reply to that publish passes the identity check.
        handler.removeCallbacksAndMessages(null);
        currentListener = listener;
        handler.post(failTask);
    }

    private void sendNetErrReminderOkToAppServer(boolean isChecked) {
        JSONObject obj = new JSONObject();
        try {
            // If put fails, the object stays empty and "{}" is still sent.
            obj.put("boot_net_err_reminder", isChecked);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Data type 2 and the same user and device ids are used as in getNetErrReminderState, so
        // that method reads back what is stored here.
        AppSdk.get().getDeviceApiClient().setUserDeviceDataToAppServer(
                2,
                GlobalInfo.getCurrentUserId(),
                GlobalInfo.getCurrentDeviceId(),
                obj.toString());
    }

    @Override
    public void wifiReset() {
        // The flag is cleared in GlobalInfo before the Wi-Fi input route opens, so that flow
        // starts with it false.
        GlobalInfo.setShouldSendVinCodeWithNetConfig(false);
        ARouter.getInstance().build("/device/activity/network/WiFiInputActivity").navigation();
    }

    @Override
    public void getNetErrReminderState() {
        AppSdk.get().getDeviceApiClient().getUserDeviceDataFromAppServer(
                2,
                GlobalInfo.getCurrentUserId(),
                GlobalInfo.getCurrentDeviceId(),
                new Callback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // An empty reply, a missing key or unparseable JSON all show the reminder
                        // as on. onFailure leaves the view untouched.
                        boolean isChecked = true;
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject obj = new JSONObject(json);
                                isChecked = obj.optBoolean("boot_net_err_reminder", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (view != null) {
                            view.setNetErrReminderOk(isChecked);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {

                    }
                });
    }

}
