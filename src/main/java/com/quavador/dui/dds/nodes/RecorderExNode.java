/*
 * Fed audio reaches the bus only while at least one client holds the recorder. The static feed
 * methods read the most recently built node and pass data on only when that node has joined the
 * bus and has holders. Holds arrive as recorder.ctrl messages or RPC calls. Both go through hold,
 * which changes the client set under the node's lock and publishes the state only when the set
 * turns empty or non-empty.
 */
package com.quavador.dui.dds.nodes;

import android.content.Context;
import com.quavador.bus.RecorderRpc;
import com.quavador.bus.publish.AudioPublisher;
import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.proxy.PcmProxy;
import java.util.LinkedHashSet;
import java.util.Set;
import org.json.JSONObject;

/**
 * Bus node "local_recorder" for RECORDER_MODE=external: the audio comes from Agent.feedPcm,
 * feedSbc and feedOpus instead of the microphone. Fed audio is published while a client holds
 * the recorder ("recorder.ctrl", RPC /local_recorder/start|stop|stop_all); PCM goes out as
 * "local_recorder.pcm" with its level (as "recorder.enable_volume" sets), SBC and Opus frames as "local_recorder.sbc" and
 * "local_recorder.opus".
 */
public class RecorderExNode extends BaseNode {
    public static final String TAG = "AIRecorderEx";
    /**
     * Each constructor sets this, so the static feeds go to the last node built; it is null until
     * one exists.
     */
    public static volatile RecorderExNode instance;
    /**
     * This class only logs it on state changes; setMode replaces it for every node.
     */
    public static volatile String mode = "PCM";

    public final Context context;
    public final DDSConfig config;
    /**
     * Names of the clients holding the recorder, guarded by this node's lock. A name is held once,
     * so two starts by one client are undone by one stop.
     */
    public final Set<String> clients = new LinkedHashSet<>();
    public final PcmProxy pcmProxy = new PcmProxy();

    public RecorderExNode(Context context, DDSConfig config) {
        this.context = context;
        this.config = config;
        instance = this;
    }

    @Override
    public String getName() {
        return "local_recorder";
    }

    public static void setMode(String recorderMode) {
        mode = recorderMode;
    }

    public static void feedPcm(byte[] data) {
        // Read once into a local so the check and the feed use the same node even if instance is
        // replaced meanwhile.
        RecorderExNode node = instance;
        if (node != null && node.isRecording()) {
            node.pcmProxy.feedPcm(node.bc, data);
        }
    }

    public static void feedSbc(byte[] data) {
        RecorderExNode node = instance;
        if (node != null && node.isRecording()) {
            AudioPublisher.publishRecorderSbc(node.bc, data);
        }
    }

    public static void feedOpus(byte[] data) {
        RecorderExNode node = instance;
        if (node != null && node.isRecording()) {
            AudioPublisher.publishRecorderOpus(node.bc, data);
        }
    }

    public synchronized boolean isRecording() {
        // bc is null until the node has joined the bus, so audio fed before that is dropped.
        return bc != null && !clients.isEmpty();
    }

    @Override
    public void onJoin() {
        bc.subscribe("recorder.ctrl", "recorder.enable_volume");
        bc.subscribeCall(RecorderRpc.START_PATH, RecorderRpc.STOP_PATH, RecorderRpc.STOP_ALL_PATH);
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        if ("recorder.ctrl".equals(topic) && args.length > 0) {
            JSONObject data = new JSONObject(args[0].toString());
            // Messages without a client share the name default; a ctrl other than start or stop is
            // ignored.
            String client = data.optString("client", "default");
            if ("start".equals(data.optString("ctrl"))) {
                hold(client, true);
            } else if ("stop".equals(data.optString("ctrl"))) {
                hold(client, false);
            }
        } else if ("recorder.enable_volume".equals(topic) && args.length > 0) {
            // A message without enable reads as false and turns the level off.
            pcmProxy.setEnabled(new JSONObject(args[0].toString()).optBoolean("enable"));
        }
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        switch (method) {
            case RecorderRpc.START_PATH:
                // Every RPC caller holds under the one name rpc, so a single stop call releases
                // all RPC starts.
                hold("rpc", true);
                break;
            case RecorderRpc.STOP_PATH:
                hold("rpc", false);
                break;
            case RecorderRpc.STOP_ALL_PATH:
                // Drops every holder, including recorder.ctrl clients, and reports idle only if
                // someone held the recorder.
                boolean was;
                synchronized (this) {
                    was = !clients.isEmpty();
                    clients.clear();
                }
                if (was) {
                    RecorderTopicUtil.publishState(bc, "idle");
                }
                break;
            default:
                // Other methods get a null result.
                return null;
        }
        return new BusClient.RPCResult(isRecording() ? "recording" : "idle");
    }

    // The state goes out after the node's lock is left: stop() holds it while the bus waits for this publish.
    private void hold(String client, boolean start) {
        boolean was, now;
        synchronized (this) {
            was = !clients.isEmpty();
            if (start) {
                clients.add(client);
            } else {
                clients.remove(client);
            }
            now = !clients.isEmpty();
        }
        // Only transitions are published: a starts (recording), b starts (nothing), a stops
        // (nothing), b stops (idle).
        if (was != now) {
            BusLog.debug(TAG, "mode " + mode + (now ? " recording" : " idle"));
            RecorderTopicUtil.publishState(bc, now ? "recording" : "idle");
        }
    }
}
