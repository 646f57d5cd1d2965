/*
 * Runnable that makes one blocking proxy request off the caller's thread and passes the JSON to
 * the callback, posting any exception instead of letting it leave the task.
 */
package com.quavador.asrpp;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONObject;

public class AsrppTask implements Runnable {

    public final AsrppEngineProxy engine;
    public final byte[] audio;
    public final String request;
    public final AsrppEngineProxy.ResultCallback callback;

    public AsrppTask(AsrppEngineProxy proxy, byte[] data, String keys, AsrppEngineProxy.ResultCallback resultCallback) {
        engine = proxy;
        audio = data;
        request = keys;
        callback = resultCallback;
    }

    @Override
    public void run() {
        try {
            JSONObject result = engine.getResult(audio, request);
            callback.onResult(result);
        } catch (Exception ex) {
            AIJavaException.postException(ex);
        }
    }
}
