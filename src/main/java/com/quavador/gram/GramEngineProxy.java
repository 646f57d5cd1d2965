/*
 * Wraps a grammar engine created by EngineFactory. The constructor reads the resource bin and
 * backup paths from the params and starts engine init with a GramBuildListener2 that holds this
 * proxy. startBuild, stop and release each check the ready flag first, and only the listener's
 * onInit sets it. Calls made before the engine reports init are logged and skip the engine, and
 * stop and startBuild return false. The static accessors let the listener set the flag and read
 * the backup path and callback.
 */
package com.quavador.gram;

import com.quavador.bus2.BusLog;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IGramEngine;
import com.quavador.libcomm.bean.gram.GramConfig;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class GramEngineProxy {
    public static final String RES_BIN_PATH_KEY = "resBinPath";
    public static final String GRAM_TAG = "ldm_gramengine_proxy";

    public IGramEngine engine;
    public GramConfig config;
    /**
     * Replaced in the constructor by the BACKUPPATH param. optString yields an empty string when
     * that key is absent.
     */
    public String backupPath = "";
    /**
     * Stays false until the listener's onInit. It guards every engine call below.
     */
    public boolean ready = false;
    public GramBuilder.GramCallback callback;

    public GramEngineProxy(JSONObject params, GramBuilder.GramCallback callback) {
        this.callback = callback;
        engine = EngineFactory.createGramEngine();
        backupPath = params.optString("BACKUPPATH");
        config = new GramConfig();
        config.setResBin(params.optString(RES_BIN_PATH_KEY));
        BusLog.debug(GRAM_TAG, "gram init start");
        // The listener receives this proxy, so its onInit can set ready and its onBuild can read
        // the backup path and callback.
        engine.init(config, new GramBuildListener2(this, callback));
    }

    /**
     * Returns the value it stored, not the previous one.
     */
    public static boolean setReady(GramEngineProxy proxy, boolean ready) {
        proxy.ready = ready;
        return ready;
    }

    public static GramBuilder.GramCallback getCallback(GramEngineProxy proxy) {
        return proxy.callback;
    }

    public static String getBackupPath(GramEngineProxy proxy) {
        return proxy.backupPath;
    }


    /**
     * Returns true only when destroy was actually called on the engine.
     */
    public boolean stop() {
        if (!checkReady("stop")) {
            return false;
        }
        BusLog.debug(GRAM_TAG, "gram stop");
        BusLog.debug(GRAM_TAG, "gram stop");
        engine.destroy();
        return true;
    }


    public void release() {
        BusLog.errorRaw(GRAM_TAG, "gram release");
        // Same guard as stop, but the caller gets no indication of whether the engine was
        // destroyed.
        if (checkReady("release")) {
            engine.destroy();
        }
    }

    /**
     * The action name is logged with the message, so the log shows which entry point was called
     * too early.
     */
    private boolean checkReady(String action) {
        if (!ready) {
            StringUtils.logWithTag("gram is nil when call ", action, GRAM_TAG);
            return false;
        }
        return true;
    }

    /**
     * A true result only means build was requested. The outcome arrives later through the
     * listener's onBuild or onError.
     */
    public boolean startBuild(String gramPath, String gramContent) {
        if (!checkReady("start")) {
            return false;
        }
        BusLog.debug(GRAM_TAG, "gram start");
        engine.build(gramPath, gramContent);
        return true;
    }


    /**
     * dump信息打印
     */
    public String dumpInfo() {
        // The version line in this block is always empty. Only the config's string form carries
        // data.
        String info = new StringBuilder()
                .append("\r\n")
                .append("---------------------------------------------")
                .append("\r\n")
                .append("UMP OF NODE: ldm_gramengine_proxy")
                .append("\r\n")
                .append("newcfg: ")
                .append(config.toString())
                .append("\r\n")
                .append("version: ")
                .append("")
                .append("\r\n")
                .append("---------------------------------------------")
                .toString();
        BusLog.debug(GRAM_TAG, info);
        return info;
    }


}
