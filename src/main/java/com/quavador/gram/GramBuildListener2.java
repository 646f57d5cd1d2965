/*
 * Listens to the grammar engine that GramEngineProxy creates. On init it marks the proxy ready,
 * which unlocks the proxy's startBuild, stop and release, and then notifies the builder callback.
 * When a build finishes with an id containing "net_", it reports the resolved backup path to the
 * proxy's callback. Each handler catches and prints any Exception, so a failing callback does not
 * propagate back into the engine.
 */
package com.quavador.gram;

import static com.quavador.gram.GramEngineProxy.GRAM_TAG;
import static com.quavador.gram.GramEngineProxy.getBackupPath;
import static com.quavador.gram.GramEngineProxy.setReady;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.abslite.IGramEngine;

public class GramBuildListener2 implements IGramEngine.OnGramListener {

    public final GramBuilder.GramCallback callback;
    public final GramEngineProxy gramProxy;

    public GramBuildListener2(final GramEngineProxy proxy, final GramBuilder.GramCallback callback) {
        this.gramProxy = proxy;
        this.callback = callback;
    }

    @Override
    public void onBuild(String id) {
        try {
            BusLog.info(GRAM_TAG, "onBuild", id);
            // gramproxy build result
            if (id.contains("net_")) {
                BusLog.debugArgs(GRAM_TAG, "build net bin finish", id, getBackupPath(gramProxy));
                // The result holds a single key, grambackuppath. Its value is the proxy's backup
                // path passed through PlayerConfig.getDuiResPath.
                GramEngineProxy.getCallback(gramProxy).onResult(JsonUtil.newBuilder().put("grambackuppath",
                        PlayerConfig.getInstance().getDuiResPath(getBackupPath(gramProxy))).build());
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onError(String id, String errMsg) {
        try {
            // Build errors are only logged. Neither callback is told about them.
            BusLog.errorRaw(GRAM_TAG, new StringBuilder().append("gram onError,id = ").append(id).append(",errMsg = ").append(errMsg).toString());
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onInit() {
        try {
            // Ready is set before callback.onInit, so a callback that calls startBuild right away
            // passes the proxy's checkReady.
            setReady(gramProxy, true);
            BusLog.errorRaw(GRAM_TAG, "gram new success");
            callback.onInit();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }
}
