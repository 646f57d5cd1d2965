/*
 * Wraps an on-device NLU engine from EngineFactory and turns its callbacks into blocking calls:
 * before each engine call a fresh CountDownLatch is stored in initLatch, and awaitInit then waits
 * up to five seconds on it. The constructor loads an optional built-in navi skill from
 * BUILTIN_SKILL_PATH, and init passes the engine its resource folders. syncTask, feedDui,
 * feedNavi, resetDialog, stopDialog and updateVocabularies reach the engine only when the
 * initialized flag is set, which the methods here only ever set to false. syncTask routes a task
 * to the navi side when the skill id equals the built-in navi id and to the DUI side otherwise.
 * addTask rewrites result slots and keeps the chosen task name and its intents in lastTaskName and
 * intentTasks across rounds.
 */
package com.quavador.gram;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libbase.file.FileUtils;
import com.quavador.libcomm.abslite.INluEngine;
import com.quavador.libcomm.bean.nlu.LocalNluConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalNluManager {
    public static final String logTag = LogTags.dmsTag("ldm_nlu");
    /**
     * Upper bound, in seconds, of every wait in awaitInit.
     */
    public static final long awaitTimeoutSec = 5l;
    /**
     * Either "idle" or "busy"; markBusy and stopDialog set it, and elsewhere it is only logged.
     */
    public String state = "idle";

    /**
     * Result receiver stored in listener; no method in this class calls it.
     */
    interface ResultCallback {
        void onResult(JSONObject result, JSONObject duiResult, JSONObject onlineResult, JSONObject speechResult);
    }

    public ResultCallback listener;
    public JSONObject currentSkill = null;
    public HashMap<String, JSONObject> skillMap;

    public INluEngine engine = null;

    /**
     * Volatile because the calling thread replaces the latch before each engine call while the
     * count-down comes from the engine callback, so the new reference must be visible across
     * threads.
     */
    public volatile CountDownLatch initLatch = null;
    /**
     * Gate read by checkInitialized; the constructor sets it false and no method here sets it
     * true.
     */
    public boolean initialized = false;

    public String builtinSkillPath;   // 内置数据路径
    public String naviSkillId = "";  //内置数据路径中navi技能id
    /**
     * Holds the caller's flag only while feedNavi waits, and is reset to false afterwards.
     */
    public boolean naviFlag = false;
    public JSONObject builtinSkill; //内置navi技能json

    public void setSkillMap(HashMap<String, JSONObject> skillMap) {
        this.skillMap = skillMap;
    }

    /**
     * Both ids must be non-empty, so with no built-in navi skill (naviSkillId "") or after
     * resetDialog nulls skillId every skill takes the DUI path.
     */
    public boolean isNaviSkill() {
        BusLog.debugArgs(logTag,"curskillIsNaviSkill","mNaviSkillId",naviSkillId,"mCurskillId",skillId);
        if (TextUtils.isEmpty(naviSkillId)||TextUtils.isEmpty(skillId))
            return false;
        else
            return TextUtils.equals(naviSkillId, skillId);
    }
    public JSONObject getCurrentSkill() {
        return currentSkill;
    }

    /**
     * Set from the skill's "id" in syncTask; a null skill leaves it unchanged, which is why
     * resetDialog nulls it separately.
     */
    public String skillId = "";

    public String getSkillId() {
        return skillId;
    }


    public boolean isReady() {
        return (currentSkill != null)
                && (!TextUtils.isEmpty(skillId));
    }

    /**
     * Reads the configuration on each call instead of using the builtinSkillPath cached by the
     * constructor.
     */
    public boolean hasBuiltinSkillPath() {
        return !TextUtils.isEmpty(PlayerConfig.getInstance().getProperty("BUILTIN_SKILL_PATH"));
    }

    /**
     * Scans <BUILTIN_SKILL_PATH>/dm/ in the order listFilesInDir returns; for a file
     * "navi_1.json", naviSkillId becomes "navi_1" and its parsed contents become builtinSkill.
     */
    public LocalNluManager(ResultCallback listener) {
        engine = EngineFactory.getNluEngine();
        initLatch = null;
        initialized = false;
        this.listener = listener;
        this.builtinSkillPath = PlayerConfig.getInstance().getProperty("BUILTIN_SKILL_PATH");
        if (!TextUtils.isEmpty(builtinSkillPath)) {
            String navi = builtinSkillPath + "/dm/";
            if(FileUtils.isFileExists(navi)){
                List<File> files = FileUtils.listFilesInDir(navi);
                // only the first .json file is taken as the built-in navi skill
                for (File f : files) {
                    String fileName = f.getName();
                    if(fileName.contains(".json")){
                        naviSkillId = fileName.replace(".json", "");
                        builtinSkill = JsonUtil.parseObject(FileIOUtils.readFile2String(f.getPath()));
                        BusLog.debugArgs(logTag,"mBuiltinSkillPath",builtinSkillPath,"mNaviSkillId",naviSkillId);
                        return;
                    }
                }
            }

        }
    }

    /**
     * The engine is stopped before it is destroyed.
     */
    public void release() {
        BusLog.debug(logTag, "release");
        if (engine != null) {
            engine.stop();
            engine.destroy();
        }
    }

    /**
     * syncTask(null, null) runs first, while skillId still holds the old id, so the null task
     * reaches whichever side that id selects; only afterwards are the request context fields
     * cleared.
     */
    public void resetDialog() {
        BusLog.debug(logTag, "[resetDialog]");
        syncTask(null, null);
        skillId = null;
        refText = null;
        skill = null;
        task = null;
        pinyin = null;
        // Clearing both engine tasks and the cached intent lookup needs an initialized engine;
        // without one, lastTaskName and intentTasks survive the reset.
        if (checkInitialized("resetDialog")) {
            engine.syncDuiTask("");
            engine.syncNaviTask("");
            lastTaskName = "";
            intentTasks = null;
        }
    }

    // blocks until the engine callback counts down the latch or the timeout elapses
    private void awaitInit() {
        try {
            // The latch is created by the caller before the engine call, and await's return value
            // is ignored, so a timeout returns just like a countdown.
            BusLog.debug(logTag, "await");
            initLatch.await(awaitTimeoutSec, TimeUnit.SECONDS);
        } catch (Exception e) {
            // An interrupted wait is only logged, and the caller carries on as if the wait had
            // ended.
            AIJavaException.printException(e);
        }
    }

    public void markBusy() {
        BusLog.info(logTag, "onstart", state);
        state = "busy";
    }

    /**
     * When not initialized, nothing changes: state and currentSkill keep their values.
     */
    public void stopDialog() {
        if (checkInitialized("stop")) {
            BusLog.info(logTag, "onstop",  state);
            state = "idle";
            currentSkill = null;
            engine.stop();
        }
    }

    /**
     * The Lua folder for DUI reuses the DUI resource folder, and the navi folders are set only
     * when a built-in skill path is configured.
     */
    public void init() {
        BusLog.debug(logTag, "init start");
        LocalNluConfig localNluConfig = new LocalNluConfig();
        localNluConfig.semDUIResFloder = PlayerConfig.getInstance().getDuiResPath("nlu");
        localNluConfig.semDUIResCustomFloder = PlayerConfig.getInstance().getCustomPath("");
        localNluConfig.semDUILuaResFloder = localNluConfig.semDUIResFloder;
        if (!TextUtils.isEmpty(builtinSkillPath)) {
            localNluConfig.semNaviResFolder = builtinSkillPath + "/navi_local";
            localNluConfig.semNaviLuaResFolder = builtinSkillPath;
        }
        BusLog.debugArgs(logTag, "localNluConfig", localNluConfig.toString());
        // The latch must exist before engine.init, because the callback may fire before init
        // returns.
        initLatch = new CountDownLatch(1);
        try {
            engine.init(localNluConfig, new InitCallback(this));
        } catch (Exception e) {
            BusLog.debug(logTag, "nlu init failed");
        }
        // Runs even if engine.init threw, so init returns after the callback or the five-second
        // timeout.
        awaitInit();
        BusLog.debug(logTag, "init end");
    }

    /**
     * The latch is created unconditionally, so an empty text or an uninitialized engine makes the
     * call block for the full timeout unless something else counts it down.
     */
    public void feedDui(String text, String query, String raw) {
        BusLog.debugArgs(logTag, "feedDui start", text, query, raw);
        initLatch = new CountDownLatch(1);
        if (!TextUtils.isEmpty(text)) {
            if (checkInitialized("feedDui")) {
                // The engine takes the raw input first, then text, then query, unlike this
                // method's parameter order.
                engine.startDui(raw, text, query);
            }
        }
        awaitInit();
        // cancel is called whether or not startDui ran.
        engine.cancel();
        BusLog.infoRaw(logTag, "feedDui end");
    }

    /**
     * Unlike feedDui, the latch is created and awaited only when the engine is actually called, so
     * an empty text returns at once.
     */
    public void feedNavi(String text, String rec,boolean curNaviFlag) {
        BusLog.debugArgs(logTag, "feedNavi start", text, rec);
        if (!TextUtils.isEmpty(text)) {
            if (checkInitialized("feedNavi")) {
                naviFlag = curNaviFlag;
                initLatch = new CountDownLatch(1);
                engine.startNavi(text);
                awaitInit();
            }
        }
        naviFlag = false;
        engine.cancel();
        BusLog.infoRaw(logTag, "feedNavi end");
    }

    private boolean checkInitialized(String tag) {
        if (!initialized) {
            BusLog.debug(logTag, "nlu init failed when call " + tag);
            return false;
        } else {
            return true;
        }
    }

    public String refText;
    public JSONObject skill;
    public JSONObject task;
    public String pinyin;

    public JSONObject buildRequestContext() {
        JSONObject result = JsonUtil.newBuilder()
                .put("refText", refText)
                .put("skill", skill)
                .put("task", task)
                .put("pinyin", pinyin)
                .build();
        return result;
    }

    /**
     * A null skill clears currentSkill but keeps the previous skillId, so the navi-or-DUI choice
     * below uses the old id.
     */
    public void syncTask(JSONObject skill, String task) {
        BusLog.info(logTag, "synctask", "mState", state,"task",task);
        currentSkill = skill;
        if (skill != null)
            skillId = skill.optString("id");
        BusLog.info(logTag, "synctask", "mState", state,"task",task,"mCurskillId",skillId);
        if (checkInitialized("synctask")) {
            if(isNaviSkill()){
                engine.syncNaviTask(task);
            }else
                engine.syncDuiTask(task);
        }
    }

    /**
     * Each file in dir becomes one vocabulary named after the file without ".txt" (for example
     * "city.txt" gives "city"), and each line of the file is one entry; a failing file is logged
     * and the loop moves on.
     */
    public void updateVocabularies(String dir) {
        if (checkInitialized("updateVocabBin")) {
            List<File> duibins = FileUtils.listFilesInDir(dir);
            for (File file : duibins) {
                String fileName = file.getName();
                List<String> contents = FileIOUtils.readFile2List(file);
                try {
                    for(String value: contents){
                        BusLog.debugArgs(logTag,"updateVocabBin",fileName,value);
                    }
                    engine.updateLdmContents(fileName.replace(".txt", ""), contents);
                } catch (Exception e) {
                    BusLog.errorRaw(logTag, "updateVocabBin error");
                }
            }
        }
    }

    /**
     * Rewrites src's semantics.request in place: the "序列号" and "页码" slots get a "sys." prefix, and
     * an "intent" slot sets request.task from the previous round's cache or, failing that, from
     * res's "tasks" list.
     */
    private void addTask(JSONObject src, JSONObject res) {
        BusLog.debugArgs(logTag, " addTask ", src);
        JSONObject semantics = src.optJSONObject("semantics");
        if (semantics != null) {
            JSONObject request = semantics.optJSONObject("request");
            if (request == null) {
                BusLog.errorRaw(logTag, "request error ,please check semantic format!");
                return;
            }
            JSONArray slots = request.optJSONArray("slots");
            if (slots == null) {
                BusLog.errorRaw(logTag, "slots error ,please check semantic format!");
                return;
            }
            JSONArray array = new JSONArray();
            // Every slot is copied to the new array, whether or not it was renamed.
            for (int i = 0; i < slots.length(); i++) {
                JSONObject slot = slots.optJSONObject(i);
                if (TextUtils.equals(slot.optString("name"), "序列号")){
                    JsonUtil.putValue(slot, "name", "sys.序列号");
                }
                if (TextUtils.equals(slot.optString("name"), "页码")){
                    JsonUtil.putValue(slot, "name", "sys.页码");
                }
                String name = slot.optString("name");
                if (name.equals("intent")) {
                    String intentName = slot.optString("value");
                    boolean lastRoundIntentTask = false ;
                    JSONArray taskArray = res.optJSONArray("tasks");

                    // prefer the task resolved in the previous round if it still holds this intent
                    if (intentTasks != null && intentTasks.length() > 0 && !TextUtils.isEmpty(lastTaskName)) {
                        for (int i1 = 0; i1 < intentTasks.length(); i1++) {
                            JSONObject intents = intentTasks.optJSONObject(i1);
                            String ilt = intents.optString("name");
                            if (TextUtils.equals(ilt, intentName)) {
                                lastRoundIntentTask = true;
                                JsonUtil.putValue(request, "task", lastTaskName);
                                BusLog.debug(logTag, "last round intent available task name = " + lastTaskName);
                                break;
                            }
                        }
                    }

                    // The outer loop does not stop on a match, so when several tasks list the
                    // intent, the last one's name ends up in lastTaskName and request.task.
                    if (taskArray != null && taskArray.length() > 0 && !lastRoundIntentTask) {
                        boolean found = false;
                        for (int j = 0; j < taskArray.length(); j++) {
                            JSONObject tasks = taskArray.optJSONObject(j);
                            JSONArray intentArray = tasks.optJSONArray("intents");
                            if (intentArray != null && intentArray.length() > 0) {
                                for (int j2 = 0; j2 < intentArray.length(); j2++) {
                                    JSONObject intents = intentArray.optJSONObject(j2);
                                    String ilt = intents.optString("name");
                                    if (TextUtils.equals(ilt, intentName)) {
                                        lastTaskName = tasks.optString("name");
                                        intentTasks = intentArray;
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (found && !TextUtils.isEmpty(lastTaskName)) {
                                BusLog.debug(logTag, "task name = " + lastTaskName);
                                JsonUtil.putValue(request, "task", lastTaskName);
                            }
                        }
                    }
                }
                array.put(slot);
            }
            BusLog.debugArgs(logTag, "slots", array);
            // The old slots array is dropped and the rebuilt array, holding the same slot objects,
            // is put in its place.
            request.remove("slots");
            JsonUtil.putValue(request, "slots", array);
        }
    }

    /**
     * Carried between addTask calls; resetDialog clears them only when the engine is initialized.
     */
    public String lastTaskName;
    public JSONArray intentTasks ;

    public Map<String, Boolean> flags = new HashMap<String, Boolean>();
}
