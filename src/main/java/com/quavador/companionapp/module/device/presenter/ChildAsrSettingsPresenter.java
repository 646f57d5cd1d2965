/*
 * Sends the child ASR on/off choice to the device over MQTT and reports the outcome to the view,
 * with retries and a timeout run on a main-thread handler. Each call to setChildAsrState clears
 * any runnables still pending from an earlier call, makes its own listener current, and posts a
 * runnable that publishes up to twice, 2 seconds apart. A trimmed reply of OK, in any case, saves
 * the choice in GlobalInfo, sends an RxBus event and reports success. Any other non-empty reply
 * reports failure with the reply text.
 */
package com.quavador.companionapp.module.device.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.contact.ChildAsrSettingsContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.Amap.MqttDoneListener;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;

public class ChildAsrSettingsPresenter extends BasePresenterImpl<ChildAsrSettingsContact.ChildAsrSettingsView> implements ChildAsrSettingsContact.ChildAsrSettingsPresenter {

    private static final String TAG = ChildAsrSettingsPresenter.class.getSimpleName();

    /**
     * Remaining publish attempts for the latest call. It is reset to 2 on every call and read by
     * that call's runnable.
     */
    private int tryCount;

    /**
     * removeCallbacksAndMessages(null) on this handler clears every runnable still pending for
     * this presenter in one step.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Listener of the latest toggle; replies to earlier toggles are ignored.
     */
    private volatile MqttDoneListener currentListener;

    public ChildAsrSettingsPresenter(ChildAsrSettingsContact.ChildAsrSettingsView view) {
        super(view);
    }

    @Override
    public void setChildAsrState(final boolean isChecked) {
        tryCount = 2;
        final MqttDoneListener listener = new MqttDoneListener() {
            @Override
            public void onDone(String result) {
                if (this != currentListener) return;
                // A non-empty reply cancels the pending retries and the timeout. An empty reply
                // leaves them running, so a later reply or the timeout reaches the view.
                if (!TextUtils.isEmpty(result)) {
                    handler.removeCallbacksAndMessages(null);
                    Log.i(TAG, "publishChildAsrSwitch，return result:" + result);

                    if (result.trim().equalsIgnoreCase("OK")) {
                        GlobalInfo.setChildAsr(isChecked);
                        // broadcast that the child ASR setting changed
                        RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.STORE_APP_DATA_TO_SERVER);
                        if (view != null) view.setChildAsrOk(isChecked);
                    } else {
                        if (view != null) view.setChildAsrFail(isChecked, result);
                    }
                }

            }
        };

        // publish up to tryCount times, 2 s apart, until the device answers
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Uses post-decrement. Starting at 2, it publishes at 0 s and at 2 s, then the run
                // at 4 s sees 0 and reports a timeout.
                if (tryCount-- > 0) {
                    MqttManager.getInstance().publishChildAsrSwitch(isChecked, listener);
                    handler.postDelayed(this, 2000);
                } else {
                    if (view != null) view.setChildAsrFail(isChecked, "timeout");
                }
            }
        };

        // The earlier call's runnable is removed before the listener is swapped, so its leftover
        // retries and timeout cannot reach the view.
        handler.removeCallbacksAndMessages(null);
        currentListener = listener;
        handler.post(runnable);
    }
}
