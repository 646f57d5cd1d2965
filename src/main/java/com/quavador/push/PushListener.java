/*
 * Reacts to push-connection events for a PushService. State changes are republished as a local
 * push state, and a failed connection schedules a reconnect. A "resource.updated" event triggers a
 * system resource-updated broadcast through the service's bus client.
 */
package com.quavador.push;

import android.text.TextUtils;

import com.quavador.bus.publish.LocalTopicUtil;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.pushclient.PushClientListener;
import com.quavador.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushListener implements PushClientListener {

    public final PushService service;

    public PushListener(PushService pushService) {
        service = pushService;
    }

    // state 1: connected, state 2: connection failed
    @Override
    public void onState(int state) {
        // Any state value other than 1 or 2 is ignored.
        if (state == 1) {
            BusLog.debug(PushService.TAG, "connect success...");
            LocalTopicUtil.publishPushState(PushService.getBusClient(service), "connected");
        } else if (state == 2) {
            BusLog.debug(PushService.TAG, "connect fatal...");
            LocalTopicUtil.publishPushState(PushService.getBusClient(service), "disconnected");
            // Retries after 20 seconds (20 * 1000 ms), and each reported failure schedules one
            // more attempt.
            PushService.scheduleReconnect(service, 20 * 1000);
        }
    }

    @Override
    public void onEvent(String response) {
        // A cheap substring check runs before parsing, so responses without "event" are skipped. A
        // matching response that is not JSON or lacks the "event" key is only logged.
        if (response.contains("event")) {
            StringUtils.logValue("onEvent = ", response, PushService.TAG);
            try {
                JSONObject obj = new JSONObject(response);
                String event = obj.getString("event");
                if (TextUtils.equals(event, "resource.updated")) {
                    SysTopicUtil.publishResourceUpdated(PushService.getBusClient(service));
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
    }

    @Override
    public void onError(String s) {

    }
}
