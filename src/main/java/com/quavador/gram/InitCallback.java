/*
 * The class works on fields of its LocalNluManager: initialized, skillMap, naviFlag, listener and
 * initLatch. Each callback ends by counting the latch down, so a thread waiting on it resumes
 * after init, an answer or an error. An answer is matched to its skill through skillMap before the
 * listener sees it.
 */
package com.quavador.gram;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;

import org.json.JSONObject;

/**
 * Local NLU engine callbacks for LocalNluManager. onInit marks the manager initialized; every
 * answer or error is passed on as (semantics, skill, error, request) and releases the feed that
 * waits for it.
 */
public class InitCallback implements com.quavador.libcomm.abslite.INluEngine.OnNluListener {
    public final LocalNluManager manager;

    public InitCallback(LocalNluManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInit() {
        BusLog.debug(LocalNluManager.logTag, "nlu init success");
        manager.initialized = true;
        release();
    }

    @Override
    public void onResult(String result) {
        JSONObject nlu = JsonUtil.parseObject(result);
        JSONObject skill = null;
        String skillId = nlu == null ? "" : nlu.optString("skillId");
        // With no map or an empty skillId, skill stays null.
        if (manager.skillMap != null && skillId.length() > 0) {
            skill = manager.skillMap.get(skillId);
        }
        JSONObject error = null;
        // && binds first: an error is made when the result failed to parse, or when no skill
        // matched and naviFlag is off; with naviFlag on, a missing skill passes as null with no
        // error.
        if (nlu == null || skill == null && !manager.naviFlag) {
            error = JsonUtil.newBuilder().put("errId", "070803").put("errInfo", "nlu result is empty").build();
        }
        if (manager.listener != null) {
            manager.listener.onResult(nlu, skill, error, manager.buildRequestContext());
        }
        release();
    }

    @Override
    public void onError(String errId, String error) {
        BusLog.errorRaw(LocalNluManager.logTag, "nlu error " + errId + " " + error);
        if (manager.listener != null) {
            manager.listener.onResult(null, null,
                    JsonUtil.newBuilder().put("errId", errId).put("errInfo", error).build(),
                    manager.buildRequestContext());
        }
        release();
    }

    private void release() {
        if (manager.initLatch != null) {
            // A missing latch means nobody is waiting, so nothing is released.
            manager.initLatch.countDown();
        }
    }
}
