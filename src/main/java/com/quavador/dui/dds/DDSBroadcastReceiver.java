/*
 * Answers requests for the bus address: on "repairman.intent.action.address.get" it broadcasts
 * "repairman.intent.action.address.set" with DDS.BUS_SERVER_ADDR in the "bus_address" extra.
 * DDS.init registers it.
 */
package com.quavador.dui.dds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavador.bus2.BusLog;

public class DDSBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "DDSBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        BusLog.errorRaw(TAG, intent.toString());
        if ("repairman.intent.action.address.get".equals(intent.getAction())) {

            String address = DDS.BUS_SERVER_ADDR;
            BusLog.errorRaw(TAG, "address is-> " + address);

            Intent broadcast = new Intent();
            broadcast.setAction("repairman.intent.action.address.set");
            broadcast.putExtra("bus_address", address);
            context.sendBroadcast(broadcast);
        }
    }
}
