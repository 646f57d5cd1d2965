/*
 * Base event handler that keeps the BusClient passed to its constructor and answers every
 * lifecycle, bus, input, audio and state callback with an empty body. Its queries return fixed
 * defaults: empty strings for name and type, enabled, supported and ready all true, busy false.
 * The setters store nothing, so getName and getType stay empty unless overridden. A subclass
 * overrides only the callbacks it needs.
 */
package com.quavador.dm;

import com.quavador.dui.BusClient;
import com.quavador.local.LocalSender;

import org.json.JSONObject;

/**
 * bus event handler.
 */
public class BusEventHandler extends LocalSender {
    public BusClient busClient;

    public BusEventHandler(BusClient busClient) {
        this.busClient = busClient;
    }

    public void onEnabledChange(boolean enabled) {
    }

    public void onActiveChange(boolean active) {
    }

    public void onAvailableChange(boolean available) {
    }

    public void onMessage(JSONObject message) {
    }

    public void onData(JSONObject data) {
    }

    public String getName() {
        return "";
    }

    public void setName(String name) {
    }

    public String getType() {
        return "";
    }

    public void setType(String type) {
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isReady() {
        return true;
    }

    public boolean isBusy() {
        return false;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onTopic(String topic) {
    }

    public void onCancel(String reason) {
    }

    public void onRequest(JSONObject request) {
    }

    public void onResponse(JSONObject response) {
    }

    public void onTextInput(String text) {
    }

    /**
     * Always returns true, whatever the input or prior result.
     */
    public boolean onIntercept(String input, JSONObject priorResult) {
        return true;
    }

    public void onAudioData(byte[] data, String src) {
    }

    public void onEventData(String event, JSONObject data) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStateChange(int state) {
    }

    public void release() {
    }
}
