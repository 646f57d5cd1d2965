/*
 * Bus node that tracks the state of an external tts as idle, busy or wait. It turns "tts.ctrl"
 * start and stop messages into listener callbacks and state changes, and publishes every real
 * state change with the current ttsId. A static instance lets notifyTTSEnd and setListener reach
 * the live node and is cleared on exit.
 */
package com.quavador.player;

import android.text.TextUtils;

import com.quavador.bus.publish.PlayerPublisher;
import com.quavador.bus.publish.TtsStateHelper;
import com.quavador.bus2.BusLog;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.tts.TTSRequestListener;

import java.io.PrintWriter;

import org.json.JSONObject;

public class TtsControlNode extends BaseNode {

    public final static String TAG = "AITtsEx";
    public final static String STATE_IDLE = "idle";
    public final static String STATE_BUSY = "busy";
    public final static String STATE_WAIT = "wait";

    /**
     * Set by each constructor call, so the latest node wins. It is null after onExit, and the
     * static methods then drop their calls.
     */
    public static TtsControlNode instance;

    public TTSRequestListener listener;
    /**
     * Holds one of the three STATE constants. The node starts in idle.
     */
    public String state = STATE_IDLE;

    /**
     * Replaced by each start message and sent with every state publish.
     */
    public String ttsId = "";

    public TtsControlNode() {
        instance = this;
    }

    private void setState(String state) {
        // Repeated states are dropped, so each state is published once per change.
        if (this.state.equals(state)) {
            BusLog.debug(TAG, "state not changed, ignore");
            return;
        }
        this.state = state;
        // Without a bus client only the field changes and nothing is published.
        if (bc != null) {
            TtsStateHelper.setProcessorPolicy(bc, state);
            PlayerPublisher.publishPlayerState(bc, state, ttsId);
        }
    }

    private void bindListener(TTSRequestListener listener) {
        this.listener = listener;
    }

    public static void notifyTTSEnd() {
        if (instance == null) {
            BusLog.debug(TAG, "NULL Instance, drop");
            return;
        }
        // Only a busy node moves to wait. An end reported while idle or already waiting is
        // dropped.
        if (STATE_BUSY.equals(instance.state) && instance.bc != null) {
            instance.setState(STATE_WAIT);
        } else {
            BusLog.debug(TAG, "not started, drop");
        }
    }

    @Override
    public void dump(PrintWriter writer) {

    }

    @Override
    public String getName() {
        return "local_ex_tts";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public BusClient.RPCResult onCall(String api, Object... args) throws Exception {
        BusLog.debug(TAG, api);
        return null;
    }

    @Override
    public void onExit() {
        super.onExit();
        // Goes to idle before unsubscribing. Since setState dedupes, an idle node publishes
        // nothing here.
        setState(STATE_IDLE);
        if (bc != null) {
            bc.unsubscribe("tts.ctrl");
        }
        instance = null;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        bc.subscribe("tts.ctrl");
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        String name;
        if ("tts.ctrl".equals(topic)) {
            // Expects a JSONObject first argument; any other type throws a ClassCastException out
            // of onMessage.
            JSONObject obj = (JSONObject) args[0];
            name = obj.optString("ctrl");
            if (name.equals("start")) {
                String type = "text";
                obj.optString("text");
                String ssml = obj.optString("ssml");
                ttsId = obj.optString("ttsId");
                // A non-empty "ssml" field makes the type "ssml"; otherwise it stays "text".
                if (!TextUtils.isEmpty(ssml)) {
                    type = "ssml";
                }
                if (listener != null)
                    listener.onStart(type, obj.toString());
                // The listener is told before the state changes, and a null listener only skips
                // the callback.
                setState("busy");
            } else if (name.equals("stop")) {
                if (listener != null) {
                    listener.onStop();
                }
                setState("idle");
            } else {
                BusLog.info(TAG, "Unsupported tts ctrl");
            }
        }
    }

    /**
     * 注入TTSRequestListener
     */
    public static void setListener(TTSRequestListener listener){
        // Called before a node exists, the listener is dropped, not kept for a later instance.
        if (instance == null) {
            BusLog.debug(TAG, "NULL Instance, drop");
            return;
        }
        instance.listener = listener;
    };
}
