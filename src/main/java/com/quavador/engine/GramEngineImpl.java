/*
 * Wraps a local grammar-build engine. init creates the engine from the config's resource binary
 * and registers GramListener, and build then hands a grammar and an output path to that engine.
 * Completion, errors and init status come back through GramListener, which forwards them to the
 * OnGramListener given to init.
 */
package com.quavador.engine;

import com.quavador.AIError;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.export.engines2.AILocalGrammarEngine;
import com.quavador.export.listeners.AILocalGrammarListener;
import com.quavador.libcomm.abslite.IGramEngine;
import com.quavador.libcomm.bean.gram.GramConfig;
import com.quavador.util.StringUtils;

public class GramEngineImpl implements IGramEngine {
    public static final String TAG = LogTags.dmsTag("ldm_GramProxyImpl");

    public AILocalGrammarEngine engine;
    public OnGramListener listener;

    @Override
    public String getVersion() {
        // Always returns an empty string and does not query the engine.
        return "";
    }

    @Override
    public void build(String grammar, final String outputPath) {
        BusLog.d(TAG, "build() called with: outputPath = [" + outputPath + "]");
        // If init was never called, the build request is silently ignored.
        if (engine != null) {
            engine.startBuild(grammar, outputPath);
        }
    }

    @Override
    public void destroy() {
        BusLog.debugArgs("destroy()");
        if (engine != null) {
            engine.destroy();
        }

    }

    @Override
    public void init(GramConfig config, OnGramListener listener) {
        BusLog.debugArgs("init()");
        this.listener = listener;
        engine = AILocalGrammarEngine.createInstance();
        engine.init(config.getResBin(), new GramListener());
    }

    private class GramListener implements AILocalGrammarListener {

        @Override
        public void onBuildCompleted(String srgsPath) {
            BusLog.debugArgs(StringUtils.concat("onBuildCompleted() outputPath = ", srgsPath));
            if (listener != null) {
                listener.onBuild(srgsPath);
            }
        }

        @Override
        public void onError(AIError error) {
            if (listener != null) {
                // The numeric error id is turned into a string by concatenation before it is
                // forwarded along with the message.
                listener.onError(error.getErrId() + "", error.getError());
            }
        }

        @Override
        public void onInit(int status) {
            // Only status 0 reaches the listener's onInit; any other status is just logged as an
            // error, so the listener is not told that init failed.
            if (status == 0) {
                if (listener != null)
                    listener.onInit();
            } else {
                BusLog.errorRawArgs(StringUtils.concatInt("gram onInit status = ", status));
            }
        }
    }

}
