/*
 * Joins a message bus, builds a VadProxy bound to that bus, and routes bus topics and RPC calls
 * into the proxy. onJoin sets the bus, creates the proxy and subscribes the fixed topics and RPC
 * urls. It then adds audio, wakeup and dialog topics only when the proxy config has both oneshot
 * and VAD enabled. onMessage turns each topic into a config change or proxy call, onCall answers
 * queries as strings, and onExit unsubscribes and releases the proxy core. The bus and vad fields
 * are shared by every handler and stay null until onJoin.
 */
package com.quavador.vad2;

import android.text.TextUtils;

import com.quavador.audio2.CompatibleUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.local.NodeEnableChecker;
import com.quavador.util.StringUtils;

import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class VadNode extends BaseNode {
    public static final String TAG = LogTags.vadTag("Node");
    /**
     * Subscribed in onJoin and unsubscribed in onExit; PCM, local_wakeup.result and
     * local.dialog.state are not listed because they are subscribed only while oneshot is enabled.
     */
    public String[] topics = {
            /*Vad*/
            "sys.processor.setPolicy",
            "pickup.switch",
            "oneshot.ctrl",
            "sys.vad_signal_error",

            "command.kill.vadtimeout",
            "sys.cloud_oneshot.second_round",
            "local_vad.start",
            "local_vad.stop",
            "local_vad.enable",
            "local_vad.disable",
            "local_vad.setpausetime",
            "local_vad.settimeout"
    };
    /**
     * Each url here has a matching case in onCall's switch, so adding a url needs a case there as
     * well.
     */
    public String[] rpcUrls = {
            "/local_vad/dump",
            "/local_vad/getversion",
            "/local_vad/getpausetime",
            "/local_vad/gettimeout"
    };
    public BusClient bus;
    public VadProxy vad;

    /*查看dump*/
    @Override
    public void dump(PrintWriter writer, String s) {
        // Only the state goes to the writer; the extra argument is logged and never written.
        writer.write(dumpState());

        if (!TextUtils.isEmpty(s)) {
            StringUtils.infoConcat("dump extra string: -> ", s, TAG);
        }
    }

    private String dumpState() {
        // The placeholder lets dumps be taken before onJoin has created the proxy.
        String vadProxyState = vad != null ? vad.getCoreInfo() : "is null";
        String dumpState = StringUtils.concat(" \r\n", "---------------------------------------------\r\n");
        dumpState += "DUMP OF NODE: " + getName() + "\r\n";
        dumpState += "VadProxy : " + vadProxyState + "\r\n";
        dumpState = StringUtils.concat(dumpState, "---------------------------------------------");
        BusLog.debug(TAG, dumpState);
        return dumpState;
    }

    @Override
    public BusClient.RPCResult onCall(String url, Object... objects) throws Exception {
        BusLog.debug(TAG, "onCall url = " + url);
        // An unmatched url falls through the switch and returns this empty string instead of
        // failing.
        String retString = "";
        switch (url) {
            case "/local_vad/dump":
                retString = dumpState();
                break;
            case "/local_vad/getversion":
                retString = vad.getCoreInfo();
                break;
            case "/local_vad/getpausetime":
                retString = pauseTimeText();
                break;
            case "/local_vad/gettimeout":
                retString = timeoutText();
                break;
            default:
                break;
        }
        return new BusClient.RPCResult(retString);
    }

    //获取pauseTime的值
    private String pauseTimeText() {
        // Concatenating with an empty string yields the decimal text of the proxy's value.
        return vad.getPauseTime() + "";
    }

    //获取time out
    private String timeoutText() {
        return vad.getTimeout() + "";
    }

    //退出重置资源
    @Override
    public void onExit() {
        // The null checks let onExit run safely even when onJoin never set the bus or built the
        // proxy.
        if (bus != null) {
            bus.unsubscribe(topics);
            bus.unsubscribeCall(rpcUrls);
        }
        if (vad != null) {
            vad.releaseCore();
        }
    }

    @Override
    public String getName() {
        // The same name appears in the dump header and is the key start() passes to
        // NodeEnableChecker.
        return "local_vad";
    }


    //获取bus，订阅主题、订阅RPC方法，以及创建VadProxy对象
    @Override
    public void onJoin() {
        super.onJoin();
        // bus must be set before createVad, because VadProxy is built with it; the proxy is made
        // before subscribing, as sticky topics (oneshot.ctrl) arrive at once and use it.
        // subscribeOneshotTopics runs last because it reads the proxy's config.
        bus = getBusClient();
        createVad();  //创建VadProxy实例
        bus.subscribe(topics);
        bus.subscribeCall(rpcUrls);

        subscribeOneshotTopics();
    }

    //处理唤醒成功还是失败,oneshot,还是sys.vad_signal_error
    @Override
    public void onMessage(String topic, Object... objects) throws Exception {
        BusLog.verbose(TAG, "onMessage topic = " + topic);
        switch (topic) {
            case "local_aec.pcm":
            case "local_recorder.pcm":
            case "local_recorder.oggpcm":
            case "local_recorder.opuspcm":
                // Every audio topic must carry a byte array first; any other payload makes the
                // cast throw ClassCastException.
                byte[] data = (byte[]) objects[0];
                vad.feed(data);
                break;
            case "local_wakeup.result":
                // The wakeup payload is passed on as a string, since handleWakeupResult parses it
                // itself.
                String msgWakeup = CompatibleUtil.toStringOrNull(objects[0]);
                handleWakeupResult(msgWakeup);
                break;
            case "oneshot.ctrl":
                JSONObject jsonOneshot = (JSONObject) objects[0];
                handleOneshotCtrl(jsonOneshot);
                break;
            case "sys.vad_signal_error":
                JSONObject dataObj = (JSONObject) objects[0];
                handleSignalEvent(dataObj);
                break;
            case "sys.processor.setPolicy":
                JSONObject jsonOnProcessor = (JSONObject) objects[0];
                // The "policy" value is handed on as the duplex mode that handleSetPolicy compares
                // with the config.
                String policy = CompatibleUtil.getStringSafe(jsonOnProcessor, "policy");
                handleSetPolicy(policy);
                break;
            case "pickup.switch":
                JSONObject jsonOnPickup = (JSONObject) objects[0];
                handlePickup(jsonOnPickup);
                break;
            case "command.kill.vadtimeout":
                vad.killVadTimeout();
                break;
            case "sys.cloud_oneshot.second_round":
                JSONObject jsonObjectCloudOneshot = (JSONObject) objects[0];
                handleCloudSecondRound(jsonObjectCloudOneshot);
                break;
            case "local_vad.start":
                vad.startVad();
                break;
            case "local_vad.stop":
                vad.stopVad(true);
                break;
            case "local_vad.enable":
                vad.enableVad();
                break;
            case "local_vad.disable":
                vad.disableVad();
                break;
            case "local_vad.setpausetime":
                JSONObject jsonObjectPauseTime = (JSONObject) objects[0];
                // optInt gives 0 when "pausetime" is missing or not numeric, so a bad payload sets
                // a pause time of 0; settimeout below behaves the same way.
                vad.setPauseTime(jsonObjectPauseTime.optInt("pausetime"));
                break;
            case "local_vad.settimeout":
                JSONObject jsonObjectTimeOut = (JSONObject) objects[0];
                vad.setTimeout(jsonObjectTimeOut.optInt("timeout"));
                break;
            case "local.dialog.state":
                JSONObject jsonObjectDialog = (JSONObject) objects[0];
                handleDialogState(jsonObjectDialog);
                break;
        }
    }

    //启动vad
    @Override
    public synchronized boolean start() {
        // A node disabled by NodeEnableChecker is never started, and false is returned.
        if (NodeEnableChecker.isNodeEnabled(getName())) {
            return super.start();
        }
        return false;
    }

    private void handleSignalEvent(JSONObject vadPro) {
        BusLog.debugArgs(TAG, "handleSignalEvent", "dataObj", vadPro, "mVadProxy : " + vad);
        // Messages that arrive without a proxy or a payload are logged and dropped.
        if (vad == null || vadPro == null) {
            BusLog.debug(TAG, "handleSignalEvent is failed");
        } else {
            vad.onProcessorResult(vadPro);
        }
    }

    private void createVad() {
        vad = new VadProxy(bus);
        // Logs the state of the new proxy; the returned text is not used.
        dumpState();
    }

    private void handleDialogState(JSONObject dialogJson) {
        String type = dialogJson.optString("type");
        String state = dialogJson.optString("state");
        // optString gives an empty string for missing keys; any "stop_then_start" message is
        // logged and ignored whatever its state.
        if (TextUtils.equals("stop_then_start", type)) {
            StringUtils.debugConcat("throw state = ", state, TAG);
            return;
        }
        if (TextUtils.equals(state, "avatar.silence")){
            // The running flag is cleared before prepareOneshot runs, so the preparation sees
            // oneshot as stopped.
            vad.getConfig().setOneshotRunning(false);
            vad.prepareOneshot();
        }

    }

    private void handleOneshotCtrl(JSONObject jsonObject) {
        BusLog.debug(TAG, "handleOneshotCtrlEvent data = " + jsonObject.toString());
        // Any other enableStatus, including a missing one, turns oneshot off.
        boolean enable = TextUtils.equals("enable", jsonObject.optString("enableStatus"));
        vad.getConfig().setOneshotEnable(enable);
        if (enable) {
            bus.subscribe("local_wakeup.result", "local.dialog.state");
            // the input too, so that the audio before the wakeup is cached
            subscribeOneshotTopics();
        } else {
            bus.unsubscribe("local_wakeup.result", "local.dialog.state");
        }

    }

    private void handlePickup(JSONObject jsonObject) {
        String pickup = jsonObject.optString("pickup");
        // TextUtils.equals also treats two nulls as equal; only a changed pickup triggers the
        // costly initVad.
        if (TextUtils.equals(pickup, vad.getConfig().getPickup())) {
            BusLog.debug(TAG, "pickup not changed, ignore " + vad.getConfig().getPickup());
        } else {
            vad.getConfig().setPickup(pickup);
            vad.initVad();
        }
    }

    private void subscribeOneshotTopics() {
        BusLog.infoArgs(TAG, "oneshotEnable: " + vad.getConfig().isOneshotEnable());
        // Both flags must be set; the input topic comes from the config, so it follows whichever
        // audio source the proxy uses.
        if (vad.getConfig().isOneshotEnable() && vad.getConfig().isVadEnable()) {
            bus.subscribe(
                    vad.getConfig().getInput(),
                    "local_recorder.opus",
                    "local_recorder.oggpcm",
                    "local_wakeup.result",
                    "local.dialog.state"
            );
        }
    }

    // --------------------handle biz--------------------

    //判断是否变化了
    private void handleSetPolicy(String duplexMode) {
        StringUtils.debugConcat("sys.processor.setPolicy: ", duplexMode, TAG);
        // Reinitialising is skipped when the policy matches the current duplex mode. The follow-up
        // subscribe applies the oneshot topics to the config as it stands after initVad.
        if (!TextUtils.equals(vad.getConfig().getDuplexMode(), duplexMode)) {
            vad.initVad();
            subscribeOneshotTopics();
        } else {
            BusLog.warn(TAG, "current policy already is " + duplexMode);
        }
    }

    //处理唤醒结果
    private void handleWakeupResult(String msg) {
        // The reset comes before parsing, so even a malformed result clears any earlier oneshot
        // state.
        vad.resetOneshot();
        StringUtils.debugConcat("wakeup.result is ", msg, TAG);
        try {
            JSONObject json = new JSONObject(msg);
            // The audio cache sees every parsed result, whatever its type.
            vad.audioCache.onWakeupResult(json);
            String type = json.optString("type");
            String result = json.optString("word");
            if (type.equals("major") || type.equals("quickstart")) {
                // The mid time grows with the wake word's length; a four-character word gives 4 *
                // 3200 * 4 = 51200 here, and 4 * 3200 * 3 = 38400 for a "shadow" wakeup below.
                // Other types leave oneshot not running after the reset.
                int msec = result.length() * 3200 * 4;
                vad.setOneshotMidTime(msec);
                vad.getConfig().setOneshotRunning(true);
            } else if (type.equals("shadow")) {
                int msec = result.length() * 3200 * 3;
                vad.setOneshotMidTime(msec);
                vad.getConfig().setOneshotRunning(true);
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    private void handleCloudSecondRound(JSONObject jsonObjectCloudOneshot) {
        // The payload is ignored; any second-round message ends the audio cache's current request.
        vad.audioCache.requestEnd();
    }
    @Override
    public boolean useInnerThread() {
        return true;
    }
}
