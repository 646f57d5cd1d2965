/*
 * Shared callback for every engine in a proxy. Each result or error first stores a JSON in the
 * proxy's result field and then releases one semaphore permit, which wakes the runEngine call
 * blocked in acquire.
 */
package com.quavador.asrpp;

import com.quavador.bus2.BusLog;
import com.quavador.libcomm.abslite.IAsrppEngine;
import com.quavador.libcomm.bean.asrpp.AsrppResult;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class EngineListener implements IAsrppEngine.OnAsrppListener {

    public final AsrppEngineProxy proxy;

    public EngineListener(AsrppEngineProxy asrppEngineProxy) {
        proxy = asrppEngineProxy;
    }

    @Override
    public void onInit(int i) {
        // Code 0 is logged as success and any other value as failure.
        BusLog.errorRaw(AsrppEngineProxy.getTag(),
                StringUtils.builder("genderAgeListener onInit() ").append(i == 0 ? "success" : "fail").toString());
    }

    @Override
    public void onError(int errorCode, String s) {
        BusLog.debug(AsrppEngineProxy.getTag(), "onError errorCode:" + errorCode + " errorMessage: " + s);
        // An error stores an empty JSON, so the waiting caller gets a non-null value for that
        // ability.
        AsrppEngineProxy.setResult(proxy, new JSONObject());
        AsrppEngineProxy.getSemaphore(proxy).release();
        BusLog.debug(AsrppEngineProxy.getTag(), "mSemaphore acquire release");
    }

    @Override
    public void onResults(AsrppResult asrppResult) {
        // The result is stored before the release so that the woken thread reads this answer.
        AsrppEngineProxy.setResult(proxy, asrppResult.toJSON());
        AsrppEngineProxy.getSemaphore(proxy).release();
        BusLog.debug(AsrppEngineProxy.getTag(), "mSemaphore acquire release");
    }
}
