/*
 * Bus node named local_asrpp that offers the gender and age analysis both as a subscribed topic
 * and as a callable service. onJoin reads the USE_GENDER, USE_AGE and USE_EMOTION switches; only
 * when one of them is on does it set enabled, subscribe, and build and init the engine proxy. The
 * topic path hands the audio to getResultAsync with resultCallback, while the call path blocks in
 * getResult and returns the JSON as a string. onExit undoes the subscriptions and releases the
 * proxy's engines.
 */
package com.quavador.asrpp;

import android.text.TextUtils;

import com.quavador.audio2.CompatibleUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

import java.io.PrintWriter;

import org.json.JSONObject;

public class AsrppNode extends BaseNode {

    public final String tag = LogTags.asrppTag("node");
    /**
     * Set only in onJoin; while false, both handlers return without touching the engine.
     */
    public boolean enabled;
    /**
     * Stays null unless onJoin found at least one switch on.
     */
    public AsrppEngineProxy engine;
    public AsrppConfig config = new AsrppConfig();
    /**
     * Built around this node and passed to getResultAsync, so topic requests get their answer
     * through it rather than as a return value.
     */
    public AsrppEngineProxy.ResultCallback resultCallback = new ResultForwarder(this);

    public static BusClient getBusClient(AsrppNode node) {
        return node.bc;
    }
    @Override
    public void dump(PrintWriter pw) {
        // Prints the gender and age model paths held by the proxy, or "is null" when the node was
        // never enabled.
        pw.println("NewCfg:\t");
        pw.println(engine != null ? engine.toJsonString() : "is null");
    }

    @Override
    public String getName() {
        return "local_asrpp";
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        if (!enabled) {
            return;
        }

        BusLog.debug(tag, "onMessage topic = " + topic);
        switch (topic) {
            case "asrpp.getasrpp_result": {
                String req;
                // args[0] must be the audio bytes and args[1], when present, a JSONObject whose
                // "keys" value is the request, e.g. "gender,age"; with no second argument only
                // gender is asked for.
                if (args.length > 1) {
                    req = CompatibleUtil.getStringSafe((JSONObject) args[1], "keys");
                } else {
                    req = AsrppEngineProxy.GENDER_TYPE;
                }
                StringUtils.logValue("param = ", req, tag);
                if (engine != null) {
                    engine.getResultAsync((byte[]) args[0], req, resultCallback);
                }
                break;
            }
        }
    }

    @Override
    public BusClient.RPCResult onCall(String service, Object... args) throws Exception {
        if (!enabled) {
            return new BusClient.RPCResult("");
        }

        BusLog.debug(tag, "onCall url = " + service);
        String result = "";
        if (TextUtils.equals("/local_asrpp/getasrpp_result", service)) {
            String req;
            if (args.length > 1) {
                req = CompatibleUtil.getStringSafe((JSONObject) args[1], "keys");
            } else {
                req = AsrppEngineProxy.GENDER_TYPE;
            }
            StringUtils.logValue("param = ", req, tag);
            if (engine != null) {
                // The JSON is flattened to a string, e.g. {"gender":{...}} when only the default
                // key is requested.
                result = engine.getResult((byte[]) args[0], req).toString();
            }
        }

        return new BusClient.RPCResult(result);
    }

    @Override
    public void onJoin() {
        super.onJoin();

        // True when any switch is on; with only USE_EMOTION true the node is enabled but init
        // creates no engine, so a request answers {"gender":{}}.
        boolean ok = AsrppConfig.loadConfig(config);
        enabled = ok;
        if (ok) {
            bc.subscribe("asrpp.getasrpp_result");
            bc.subscribeCall("/local_asrpp/getasrpp_result");

            BusLog.debug(tag, StringUtils.builder("new asrppNode, GenderEnable = ").append(config.genderEnabled)
                    .append(", AgeEnable = ").append(config.ageEnabled)
                    .append(", EmotionEnable = ").append(config.emotionEnabled).toString());
            engine = new AsrppEngineProxy();
            engine.init(config);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // The null checks matter because bc may never have been set and engine is null when the
        // node was not enabled.
        if (bc != null) {
            bc.unsubscribe("asrpp.getasrpp_result");
            bc.unsubscribeCall("/local_asrpp/getasrpp_result");
        }
        if (engine != null) {
            engine.release();
        }
    }

    public static class AsrppConfig {
        public boolean genderEnabled;
        public boolean ageEnabled;
        public boolean emotionEnabled;

        public static boolean loadConfig(AsrppConfig config) {
            return config.readSwitches();
        }

        /**
         * Stores all three switches on this object, then reports whether any of them is on.
         */
        private boolean readSwitches() {
            genderEnabled = PlayerConfig.getInstance().isPropertyTrue("USE_GENDER");
            ageEnabled = PlayerConfig.getInstance().isPropertyTrue("USE_AGE");
            emotionEnabled = PlayerConfig.getInstance().isPropertyTrue("USE_EMOTION");
            return genderEnabled || ageEnabled || emotionEnabled;
        }
    }

}
