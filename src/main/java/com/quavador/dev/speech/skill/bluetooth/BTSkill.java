/*
 * Lets the skill bus switch Bluetooth on and off. start subscribes one observer to the open and
 * close action names, and stop unsubscribes it. On each request the observer acts on the default
 * BluetoothAdapter and replies with a TextResponse whose "bluetooth" extra is "0" when it asked
 * for a change and "1" when the adapter was already in the requested state.
 */
package com.quavador.dev.speech.skill.bluetooth;

import ai.dui.xiaoting.pbsv.skillbus.export.RequestExecutor;
import ai.dui.xiaoting.pbsv.skillbus.export.RequestObserver;
import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;
import ai.dui.xiaoting.pbsv.skillbus.export.model.TextResponse;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class BTSkill {
    private static final String NATIVE_BT_CLOSE = "toy.control.bluetooth.close";
    private static final String NATIVE_BT_OPEN = "toy.control.bluetooth.open";

    private final BluetoothAdapter bluetoothAdapter;
    private final BTNativeObserver nativeObserver;

    /**
     * Volatile so that the double-checked locking in get publishes a fully built instance to other
     * threads.
     */
    private volatile static BTSkill sInstance;

    private BTSkill(Context context) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        nativeObserver = new BTNativeObserver();
    }

    /**
     * The context argument is not used by the constructor; only the first call creates the
     * instance.
     */
    public static BTSkill get(Context context) {
        if (sInstance == null) {
            synchronized (BTSkill.class) {
                if (sInstance == null) {
                    sInstance = new BTSkill(context);
                }
            }
        }
        return sInstance;
    }

    public void start() {
        SkillClient.get().subscribe(nativeObserver, NATIVE_BT_OPEN, NATIVE_BT_CLOSE);
    }

    public void stop() {
        SkillClient.get().unsubscribe(nativeObserver);
    }

    class BTNativeObserver implements RequestObserver {

        @Override
        public void onRequest(String action, String payload, RequestExecutor executor) {
            TextResponse response = new TextResponse();
            // An action other than these two matches neither branch, and no response is sent.
            if (NATIVE_BT_CLOSE.equals(action)) {
                if (bluetoothAdapter.isEnabled()) {
                    // disable() only starts the switch-off, so "0" means the change was requested,
                    // not that it has finished.
                    bluetoothAdapter.disable();
                    response.putExtra("bluetooth", "0");
                } else {
                    response.putExtra("bluetooth", "1");
                }
                // 返回控制结果
                executor.response(response);
            } else if (NATIVE_BT_OPEN.equals(action)) {
                if (!bluetoothAdapter.isEnabled()) {
                    // enable() is likewise asynchronous; the reply goes out before the adapter
                    // reports on.
                    bluetoothAdapter.enable();
                    response.putExtra("bluetooth", "0");
                } else {
                    response.putExtra("bluetooth", "1");
                }
                // 返回控制结果
                executor.response(response);
            }
        }

    }

}
