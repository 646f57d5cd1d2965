/*
 * Runs gender and age analysis engines over a block of audio and turns their callback-style
 * results into one JSON answer, either blocking or on the shared scheduler. init builds one engine
 * per enabled ability from a model path taken from config or from a bundled resource, and every
 * engine reports to the same listener. runEngine pushes the audio through start, feed and stop,
 * then blocks on the semaphore and returns whatever sits in the shared result field, so another
 * party must store a result through setResult and release the semaphore. getResult fans a
 * comma-separated request out to runEngine once per ability.
 */
package com.quavador.asrpp;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.dui.manager.AIScheduleExecutor;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IAsrppEngine;
import com.quavador.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

public class AsrppEngineProxy {

    public static final String TAG = LogTags.asrppTag("node_proxy");
    public static final String GENDER_TYPE = "gender";
    public static final String AGE_TYPE = "age";
    public static final String EMOTION_TYPE = "emotion";
    public static final String GENDER_AGE_TYPE = "gender_age";

    /**
     * Holds the gender model path chosen in init, not a recognition result; toJsonString reports
     * it as genderRes, and ageResult works the same way for the age model.
     */
    public String genderResult;
    public String ageResult;
    /**
     * Keyed by ability name; only keys put here by init are served, and any other requested
     * ability yields an empty object.
     */
    public Map<String, IAsrppEngine> engines = new HashMap<>();
    /**
     * Starts with zero permits, so each acquire in runEngine waits for a matching release.
     */
    public Semaphore semaphore = new Semaphore(0);
    /**
     * One slot shared by all engines; runEngine returns it after acquire, or replaces it with an
     * empty object when the run throws.
     */
    public JSONObject result;
    public IAsrppEngine.OnAsrppListener listener = new EngineListener(this);

    public interface ResultCallback {
        void onResult(JSONObject jsonObject);
    }

    public static String getTag() {
        return TAG;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("genderRes", genderResult);
            json.put("ageRes", ageResult);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return json.toString();
    }

    /**
     * Destroys each engine in the map; it is synchronized, so it cannot run in the middle of
     * runEngine.
     */
    public synchronized void release() {
        Iterator<String> it = engines.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            IAsrppEngine engine = engines.get(key);
            engine.destroy();
        }
    }

    public static Semaphore getSemaphore(AsrppEngineProxy proxy) {
        return proxy.semaphore;
    }

    /**
     * Returns the object it was given, so a caller can store it and use it in one expression.
     */
    public static JSONObject setResult(AsrppEngineProxy proxy, JSONObject jsonObject) {
        proxy.result = jsonObject;
        return jsonObject;
    }

    public void init(AsrppNode.AsrppConfig config) {
        if (config.genderEnabled) {
            // A GENDER_BIN property overrides the bundled asrpp/asrpp_gender.bin path; an empty
            // value falls through to the resource.
            genderResult = PlayerConfig.getInstance().getProperty("GENDER_BIN");
            if (TextUtils.isEmpty(genderResult)) {
                genderResult = PlayerConfig.getInstance().getDuiResPath("asrpp/asrpp_gender.bin");
            }
            // Each ability gets its own engine instance, but all of them share the single
            // listener.
            IAsrppEngine engine = EngineFactory.create();
            engine.init(genderResult, listener);
            engines.put(GENDER_TYPE, engine);
        }

        if (config.ageEnabled) {
            ageResult = PlayerConfig.getInstance().getProperty("AGE_BIN");
            if (TextUtils.isEmpty(ageResult)) {
                ageResult = PlayerConfig.getInstance().getDuiResPath("asrpp/asrpp_age.bin");
            }
            IAsrppEngine engine = EngineFactory.create();
            engine.init(ageResult, listener);
            engines.put(AGE_TYPE, engine);
        }

        if (config.emotionEnabled) {
            // 情绪识别扔未支持
        }
    }

    /**
     * Synchronized, so only one engine runs at a time and the shared result read after acquire
     * belongs to this call.
     */
    private synchronized JSONObject runEngine(String ability, byte[] audio) {
        // For example, "emotion" always lands here, because init never creates an emotion engine.
        if (!engines.containsKey(ability)) {
            return new JSONObject();
        }

        try {
            BusLog.debug(TAG, "feed = " + audio.length);
            engines.get(ability).start();
            engines.get(ability).feed(audio);
            engines.get(ability).stop();
            BusLog.debug(TAG, "mSemaphore acquire before");
            // Blocks until the semaphore is released, which happens outside this method once the
            // stopped engine has produced its answer.
            semaphore.acquire();
            BusLog.debug(TAG, "mSemaphore acquire after");
        } catch (Exception e) {
            result = new JSONObject();
        }
        return result;
    }

    public JSONObject getResult(byte[] audio, String abilityRequest) {
        BusLog.debug(TAG, "syncGetResult start req = " + abilityRequest);

        if (TextUtils.isEmpty(abilityRequest)) {
            return new JSONObject();
        }

        JSONObject json = new JSONObject();
        try {
            // For "gender,age" this gives {"gender":{...},"age":{...}}; parts are not trimmed, so
            // "gender, age" asks for " age", which has no engine and maps to {}.
            if (abilityRequest.contains(",")) {
                String[] abilities = abilityRequest.split(",");
                for (String ability : abilities) {
                    json.put(ability, runEngine(ability, audio));
                }
            } else {
                json.put(abilityRequest, runEngine(abilityRequest, audio));
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }

        StringUtils.logJson(json, StringUtils.builder("syncGetResult result = "), TAG);
        return json;
    }

    /**
     * Schedules the same work with zero delay; the answer reaches the caller only through
     * callback.
     */
    public void getResultAsync(byte[] audio, String request, ResultCallback callback) {
        AsrppTask task = new AsrppTask(this, audio, request, callback);
        AIScheduleExecutor.getInstance().schedule(task, 0L);
    }
}
