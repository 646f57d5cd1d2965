/*
 * Receives voiceprint engine callbacks and routes them to the owning VprintProxy. Init status is
 * only logged, non-empty results go to the proxy's EngineCallback for parsing and publishing, and
 * errors are published after any waiting model query is released. Exceptions thrown while routing
 * are posted rather than passed back to the engine.
 */
package com.quavador.vprint;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.abslite.IVprintEngine;

import java.util.concurrent.Semaphore;

public class VprintListener implements IVprintEngine.OnVprintListener {

    //vprint proxy of callback
    public final VprintProxy proxy;

    //vprint 构造函数
    public VprintListener(VprintProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Init result.
     * 0 成功
     * 非0 失败
     *
     * @param status The status of initialization.
     */
    @Override
    public void onInit(int status) {
        if (status == 0) {
            BusLog.debug(proxy.logTag, "init success");
        } else {
            BusLog.debug(proxy.logTag, "init error: " + status);
        }
    }

    @Override
    public void onResults(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                VprintProxy.EngineCallback.dispatchResult(proxy.callback, result);
            }
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }

    @Override
    public void onError(int type, String errorMessage, String option) {
        try {
            BusLog.debug(proxy.logTag, "onError errorCode:" + type + " errorMessage: " + errorMessage + " option: " + option);
            Semaphore semaphore = proxy.querySemaphore;
            // An error for a Query wakes the waiting queryModel call early; queryResult stays
            // empty, so that call returns an empty string instead of waiting the full 3 seconds.
            if (TextUtils.equals(option, "Query") && semaphore != null) {
                semaphore.release();
            }
            VprintProxy.EngineCallback.dispatchError(proxy.callback, type, option, errorMessage);
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }
}
