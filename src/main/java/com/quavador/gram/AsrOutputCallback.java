/*
 * Takes callbacks from the local recogniser and hands errors and results to the dialog engine.
 * Each one is wrapped in a task and posted with LdmWorker.postTask through the controller's
 * handler holder. The speech-boundary, level and buffer callbacks are accepted and ignored.
 */
package com.quavador.gram;

import static com.quavador.gram.LocalDmEngine.TAG;
import static com.quavador.gram.LocalDmEngine.getHandlerHolder;

import com.quavador.bus2.BusLog;
import com.quavador.gram.LocalDmEngine.LdmWorker;

import org.json.JSONObject;

public class AsrOutputCallback implements LocalAsr.AsrListener {
    public final LocalDmEngine controller;

    public AsrOutputCallback(LocalDmEngine controller) {
        this.controller = controller;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onError(JSONObject errorMsg) {
        BusLog.debugArgs(TAG, "mOnAsrOutputCallback", "onError", errorMsg == null ? "errorMsg is null" : errorMsg.toString());
        // The error object is passed on unchanged inside a DeliverResultTask, even when it is
        // null. The log line above only substitutes a text for logging.
        LdmWorker.postTask(getHandlerHolder(controller), new DeliverResultTask(this,errorMsg));
    }

    @Override
    public void onResult(JSONObject paramIn, JSONObject paramOut, JSONObject nlu) {
        BusLog.debugArgs(TAG, "mOnAsrOutputCallback", "onResult");
        // Results go through the same handler holder as errors, wrapped in a CheckedDispatchTask
        // that carries all three JSON objects.
        LdmWorker.postTask(getHandlerHolder(controller), new CheckedDispatchTask(this, paramIn, paramOut, nlu));

    }

    @Override
    public void beginningOfSpeech() {//vad begin
    }

    @Override
    public void endOfSpeech() {//vad end
    }

    @Override
    public void rmsChanged(float rmsdB) {
    }

    @Override
    public void bufferReceived(byte[] buffer) {
    }
}
