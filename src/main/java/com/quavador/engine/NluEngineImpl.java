/*
 * Wraps up to two local semantic engines behind INluEngine: a DUI-type engine created on every
 * init, and a NAVI-type engine created only when both navi resource folders are non-empty. Both
 * engines report through one shared adapter, which forwards init success, errors and result
 * strings to the OnNluListener given to init. Cancel, stop and destroy go to whichever engines
 * exist, and the start and vocabulary calls do nothing while their engine is null. The task and
 * domain fields keep the last synced context, so a start call sends it even if the sync came
 * before init.
 */
package com.quavador.engine;

import android.text.TextUtils;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.export.Vocab;
import com.quavador.export.config.AILocalSemanticConfig;
import com.quavador.export.engines2.AILocalSemanticEngine;
import com.quavador.export.intent.AILocalSemanticIntent;
import com.quavador.export.listeners.AIASRListener;
import com.quavador.libcomm.abslite.INluEngine;
import com.quavador.libcomm.bean.nlu.LocalNluConfig;
import com.quavador.lite.SemanticType;
import com.quavador.xb.StringUtils;

import java.util.List;

public class NluEngineImpl implements INluEngine {
    public static final String tag = LogTags.dmsTag("ldm_LocalNluProxyImpl");
    /**
     * Null until init runs; every DUI call below checks it first and returns quietly or with null.
     */
    public AILocalSemanticEngine duiEngine;
    /**
     * Stays null if init got an empty navi Lua or navi resource folder, so startNavi does nothing
     * and syncNaviTask only records the domain.
     */
    public AILocalSemanticEngine naviEngine;
    public OnNluListener listener;
    /**
     * Last context from syncDuiTask, copied into each DUI intent; the empty string until a sync
     * happens.
     */
    public String task = "";
    /**
     * Last context from syncNaviTask, copied into each navi intent as its domain.
     */
    public String domain = "";

    public static String getTag() {
        return tag;
    }

    @Override
    public void cancel() {
        BusLog.debug(tag, "cancel()");
        if (duiEngine != null) {
            duiEngine.cancel();
        }
        if (naviEngine != null) {
            naviEngine.cancel();
        }
    }

    @Override
    public void destroy() {
        BusLog.debug(tag, "destroy()");
        if (duiEngine != null) {
            duiEngine.destroy();
        }
        if (naviEngine != null) {
            naviEngine.destroy();
        }
    }

    @Override
    public List<String> getLdmContents(String vocabName) {
        // Returns null rather than an empty list when init has not run.
        if (duiEngine == null) {
            BusLog.errorRaw(tag, "getLdmContents error cause null mSemanticEngine");
            return null;
        }
        StringUtils.logJoined("getLdmContents() vocabName = ", vocabName, tag);
        return duiEngine.getVocab(vocabName);
    }

    @Override
    public void init(LocalNluConfig config, OnNluListener listener) {
        BusLog.debug(tag, "init start");
        // Stored before either engine is created, so init callbacks from both engines find it set.
        this.listener = listener;

        // One adapter is shared by both engines, so results and errors from either reach the same
        // listener with no sign of which engine sent them. OnNluListener.onInit can therefore come
        // once per engine that reports status 0.
        NluAsrListener nluAsrListener = new NluAsrListener();

        duiEngine = AILocalSemanticEngine.createInstance();
        AILocalSemanticConfig duiConfig = new AILocalSemanticConfig.
                Builder().setUseRefText(true).
                setUseVad(false).
                setSemanticType(SemanticType.DUI).
                setSemDUILuaResFolder(config.semDUILuaResFloder).
                setSemDUIResCustomFolder(config.semDUIResCustomFloder).
                setSemDUIResFolder(config.semDUIResFloder).
                build();
        duiEngine.init(duiConfig, nluAsrListener);

        // Both folders must be non-empty. For example, a navi Lua folder with an empty navi
        // resource folder skips this block, and only the DUI engine is built.
        if (!TextUtils.isEmpty(config.semNaviLuaResFolder) && !TextUtils.isEmpty(config.semNaviResFolder)) {
            naviEngine = AILocalSemanticEngine.createInstance();
            AILocalSemanticConfig naviConfig = new AILocalSemanticConfig.
                    Builder().setUseRefText(true).
                    setUseVad(false).
                    setSemanticType(SemanticType.NAVI).
                    setSemNaviLuaResFolder(config.semNaviLuaResFolder).
                    setSemNaviResFolder(config.semNaviResFolder).
                    build();
            naviEngine.init(naviConfig, nluAsrListener);
        }
        BusLog.debug(tag, "init end");
    }

    private class NluAsrListener implements AIASRListener {
        @Override
        public void onBeginningOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }


        @Override
        public void onError(AIError error) {
            if (listener != null) {
                // The numeric error id is passed as its decimal string.
                listener.onError(error.getErrId() + "", error.getError());
            }
        }

        @Override
        public void onInit(int status) {
            // Only status 0 reaches the listener. Any other status is logged and is not reported
            // to it.
            if (status == 0) {
                if (listener != null) {
                    listener.onInit();
                }
            } else {
                BusLog.errorRawArgs(StringUtils.join("nlu onInit status = ", status));
            }
        }

        @Override
        public void onNotOneShot() {

        }

        @Override
        public void onRawDataReceived(byte[] bytes, int i) {

        }

        @Override
        public void onReadyForSpeech() {

        }

        @Override
        public void onResultDataReceived(byte[] bytes, int i) {

        }

        @Override
        public void onResults(AIResult results) {
            // The result object is turned into a string twice: once for the log and once for the
            // listener.
            BusLog.debug(tag, StringUtils.startBuilder("onResults = ").append(results.getResultObject().toString()).toString());
            if (listener != null) {
                listener.onResult(results.getResultObject().toString());
            }
        }

        @Override
        public void onRmsChanged(float v) {

        }
    }

    @Override
    public void startDui(String skillId, String text,String pinyin) {
        BusLog.debug(tag, "startDui() called with: skillId = " + skillId + ", text = " + text);
        if (duiEngine != null) {
            AILocalSemanticIntent intent = new AILocalSemanticIntent();
            intent.setRefText(text);
            intent.setSkillID(skillId);
            intent.setPinyin(pinyin);
            // Uses the stored task instead of asking the engine, so a syncDuiTask call made before
            // init still applies here.
            intent.setTask(task);
            duiEngine.start(intent);
        }
    }

    @Override
    public void startNavi(String text) {
        StringUtils.logJoined("startNavi() called with: text = ", text, tag);
        if (naviEngine != null) {
            AILocalSemanticIntent intent = new AILocalSemanticIntent();
            intent.setRefText(text);
            // Same idea as the DUI task: the stored domain goes into each navi request.
            intent.setDomain(domain);
            naviEngine.start(intent);
        }
    }

    @Override
    public void stop() {
        BusLog.debug(tag, "stop()");
        if (duiEngine != null) {
            // Stops recording but keeps the engines alive; only destroy releases them.
            duiEngine.stopRecording();
        }
        if (naviEngine != null) {
            naviEngine.stopRecording();
        }
    }

    @Override
    public void syncDuiTask(String context) {
        StringUtils.logJoined("syncDuiTask() called with: context = ", context, tag);
        if (duiEngine != null) {
            duiEngine.setTask(context);
        }
        // Recorded even when the engine is null, so later startDui calls carry it.
        task = context;
    }

    @Override
    public void syncNaviTask(String context) {
        StringUtils.logJoined("syncNaviTask() called with: context = ", context, tag);
        if (naviEngine != null) {
            naviEngine.setDomain(context);
        }
        domain = context;
    }

    @Override
    public void updateLdmContents(String vocabName, List<String> list) {
        if (duiEngine == null) {
            BusLog.errorRaw(tag, "upadteLdmContents error cause null mSemanticEngine");
            return;
        }
        BusLog.debug(tag, StringUtils.joinBuilder("updateLdmContents() vocabName = ", vocabName, ",contents=")
                .append(list.toArray().toString()).toString());
        // An insert action that adds the given contents to the named vocabulary.
        Vocab vocab = new Vocab.Builder()
                .setAction("ACTION_INSERT")
                .setName(vocabName)
                .setContents(list)
                .build();
        // Each update gets a new listener. Its outcome is only logged, and the caller is never
        // told whether the update succeeded.
        duiEngine.updateVocabs(new VocabUpdateListener(), vocab);
    }

    private class VocabUpdateListener implements com.quavador.export.listeners.AILocalSemanticListener {

        @Override
        public void onError(String key, AIError error) {
            BusLog.errorRaw(tag, "updateVocabs onError key = " + key + " error = " + error.getErrId() + " " + error.getError());
        }

        @Override
        public void onInit(int status) {

        }

        @Override
        public void onResults(String key, AIResult results) {
            BusLog.debug(tag, "onResults key = " + key + " results " + results.getResultObject().toString());
        }
    }

    @Override
    public String getVersion() {
        return "";
    }
}
