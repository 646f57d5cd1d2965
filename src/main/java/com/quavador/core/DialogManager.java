/*
 * Base dialog manager holding the bus client, current dialog and session ids, state flags and a
 * map of named event handlers; its event and lifecycle hooks are empty here and left to
 * subclasses.
 */
package com.quavador.core;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.dui.BusClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DialogManager {
    public String dmsTag = LogTags.processorTag("dms");

    public BusClient busClient;
    public String dialogId;
    public String sessionId;

    public String lastTts;

    public boolean started;
    public boolean paused;
    public boolean frozen;
    public boolean recording;
    public boolean wakeupOn;

    public Map<String, EventHandler> handlers = new HashMap<>();

    public DialogManager(BusClient busClient) {
        this.busClient = busClient;
    }

    /**
     * Call after the map is filled: each non-null handler gets this manager as its back-reference,
     * and handlers added later stay unattached until this runs again.
     */
    public void attachHandlers() {
        for (String key : handlers.keySet()) {
            EventHandler handler = handlers.get(key);
            if (handler != null) {
                // 通过setManager将DM注册到各组件
                handler.setManager(this);
            }
        }
    }

    public void reset() {
        BusLog.debug(dmsTag, "reset...");
        this.dialogId = null;
        this.sessionId = null;
    }

    // 子类实现
    public JSONObject handleEvent(String event, JSONObject runtimeData) {
        // The base implementation returns null for every event.
        return null;
    }

    // 子类实现
    public void onEvent(JSONObject event) {

    }

    public void setActive(boolean status) {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onReady() {

    }
}
