/*
 * Runs one dialog session on a message bus. The constructor subscribes to three topics, and report
 * routes each incoming event to a handler, while the session's flags live in DialogState.
 * TaskWatcher and WkupWatcher publish a callback that carries a fresh watch id and start a bus
 * timer. When the reply arrives they kill the timer and accept the reply only if the id still
 * matches, and for tasks only if the session id matches too. Accepted task results reach DmTask
 * through processDmTask, and accepted wake-up results reach onVoiceEvent; these and several other
 * hooks have empty bodies in this class.
 */
package com.quavador.dialog;

import android.text.TextUtils;

import com.quavador.bus.publish.AudioPublisher;
import com.quavador.bus.publish.DialogPublisher;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.coprocessor.CostProfile;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.coprocessor.TipsManager;
import com.quavador.core.AvatarState;
import com.quavador.core.DialogManager;
import com.quavador.core.EventReporter;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.UuidUtils;
import com.quavador.local.LocalKeysConfigUtil;
import com.quavador.oneshot.OneShotHandler;
import com.quavador.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogProcessor extends EventReporter {
    public String logTag;
    public DialogManager session;

    /**
     * Used only by DmTask.parseDmTask, which hands it each task to check for a wake-up error.
     */
    public OneShotHandler dmClient;
    public BusClient bus;
    public DialogController inputController;
    /**
     * Never assigned in this class, yet processDmTask and playTips dereference it, so it must be
     * set before either of them runs.
     */
    public DmTask dmTask;
    /**
     * 会话相关的状态
     */
    public AvatarState dialogState = new AvatarState();

    public DialogState state = new DialogState();
    public CostProfile costProfile = new CostProfile();
    /**
     * Stays 0 unless something outside this class sets it; killStateTimer always passes whatever
     * value it holds to bus.killTimer.
     */
    public long stateTimerId = 0;
    /**
     * Maps a native API name to its pending timeout timer id. watchNativeApiResult keeps at most
     * one entry per name, and clearNativeApiTimer empties the map.
     */
    public Map<String, Long> nativeApiTimers = new HashMap<>();
    public TaskWatcher taskWatcher = new TaskWatcher();
    public WkupWatcher wkupWatcher = new WkupWatcher();

    /**
     * These must match the keys that report switches on; an event outside that switch is received
     * but has no effect.
     */
    public String[] subscribedEvents = {
            "dms.task.operation",
            "shutup",
            "wkup.operation"
    };

    public DialogProcessor(BusClient bus) {
        // State is initialised before subscribing, so any event delivered afterwards sees the
        // networkType and supportOneshot values that initState sets.
        this.bus = bus;
        // 初始化内部状态
        state.initState();
        // 监听系统消息
        bus.subscribe(subscribedEvents);
    }

    ////////////////////////////////////////////////////
    //////////////////// 处理总线订阅的消息
    //////////////////////////////////////////////////
    private void handleShutup(JSONObject data) {
        BusLog.debug(logTag, "shutup = " + data.toString());

        String ttsId = data.optString("ttsId");
        // An absent ttsId also lands here because optString returns "", so a general shutup drops
        // the pending speak list, while a shutup naming one ttsId leaves the list intact.
        if(TextUtils.isEmpty(ttsId)){
            clearSpeakList();
        }
    }

    private void handleTaskOperation(JSONObject data) {
        StringUtils.logJson(data, new StringBuilder("taskOperation return = "), logTag);
        // The sticky copy of the topic is removed before the result is handed to the watcher.
        bus.removeSticky("dms.task.operation");
        taskWatcher.handleTaskResult(data);
    }

    private void handleWkupOperation(JSONObject data) {
        StringUtils.logJson(data, new StringBuilder("wkupOperation return = "), logTag);
        bus.removeSticky("wkup.operation");
        wkupWatcher.handleWkupResult(data);
    }

    //////////////////////////////////////////////////
    //////////////////// report
    //////////////////////////////////////////////////

    @Override
    public void report(String key, Object... args) {
        // 处理订阅的总线事件
        switch (key) {
            // Each case casts args[0] to JSONObject, so the payload must come first and be a
            // JSONObject, otherwise a ClassCastException is thrown.
            case "wkup.operation":
                handleWkupOperation((JSONObject) args[0]);
                break;
            case "shutup":
                handleShutup((JSONObject) args[0]);
                break;
            case "dms.task.operation":
                handleTaskOperation((JSONObject) args[0]);
                break;
        }
    }
    //////////////////////////////////////////////////
    //////////////////// 内部状态
    //////////////////////////////////////////////////

    public class DialogState {
        public String networkType = "default";
        public String ttsMode;
        public boolean supportOneshot;
        public boolean waitDmOperation;
        public boolean invokeDialogEnd = true;
        public boolean isPress;
        public boolean isSpeaking;
        public boolean isAsrOnly;
        public String customSpeakText;
        public JSONArray speakList;
        public int speakIndex;
        public boolean isSimulateHalfDuplex;
        public boolean isVadTimeOut;
        public boolean isInDialog;
        public JSONObject extraData;

        public boolean pendingStartDm;
        public String lastSpeakText;

        public boolean isPartnerMode(){
            // TextUtils.equals tolerates null, so an unset dmRouter simply means not partner mode.
            return TextUtils.equals(ProcessorConfig.dmRouter, "partner");
        }

        public void initState() {
            // Local DDS forces networkType to "none", which makes hasNetworkType return false from
            // the start.
            this.supportOneshot = LocalKeysConfigUtil.getLocalOneshotEnable();
            if (ProcessorConfig.enableLocalDds) {
                this.networkType = "none";
            }
            BusLog.debug("processor", "InnerInit = " + toString());
        }

        public boolean hasNetworkType() {
            // Returns false for null, "", "none" and the literal string "null"; for example "wifi"
            // or the initial "default" returns true.
            return !TextUtils.isEmpty(networkType)
                    && !TextUtils.equals(networkType, "none")
                    && !TextUtils.equals(networkType, "null");
        }

        @Override
        public String toString() {
            return "{" +
                    ", currentNetworkType='" + networkType + '\'' +
                    ", ttsMode='" + ttsMode + '\'' +
                    ", supportOneshot=" + supportOneshot +
                    ", waitDmOperation=" + waitDmOperation +
                    ", invokeDialogEnd=" + invokeDialogEnd +
                    ", isPress=" + isPress +
                    ", isSpeaking=" + isSpeaking +
                    ", isAsrOnly=" + isAsrOnly +
                    ", customSpeakText='" + customSpeakText + '\'' +
                    ", speakList=" + speakList +
                    ", speakIndex=" + speakIndex +
                    ", isSimulateHalfDuplex=" + isSimulateHalfDuplex +
                    ", isVadTimeOut=" + isVadTimeOut +
                    ", isInDialog=" + isInDialog +
                    ", pendingStartDm=" + pendingStartDm +
                    '}';
        }

    }

    //////////////////////////////////////////////////
    //////////////////// 内部方法
    //////////////////////////////////////////////////

    public void onReset() {
    }

    public void onResetData(JSONObject data) {
    }

    public void onVoiceEvent(String event) {
    }

    public void onVoiceEventData(String event, JSONObject data) {
    }

    /**
     * Logs the reason, then publishes it to the bus as a VAD signal error.
     */
    public void notifyVadSignalError(String errorType) {
        StringUtils.log("notifyVadSignalError errReason = ", errorType, logTag);
        SysTopicUtil.publishVadSignalError(bus, errorType);
    }

    public void clearSpeakList() {
        // The index goes back to 0 along with the list, so the next list assigned is read from its
        // start.
        state.speakList = null;
        state.speakIndex = 0;
    }

    public void processDmTask(JSONObject task) {
        BusLog.debug(logTag, "parse dm task");
        // A null task is logged and dropped before it can reach dmTask.onDmTaskEvent.
        if (task == null) {
            BusLog.errorRaw(logTag, "task is null, return...");
            return;
        }
        dmTask.onDmTaskEvent(task);
    }

    // 启动本地执行超时计时，超时后按错误响应处理
    public void watchNativeApiResult(String apiName) {
        // A native API wait replaces any running state timeout.
        killStateTimer();
        Long previousTimerId = nativeApiTimers.get(apiName);
        // Re-watching the same API kills its earlier timer first, so each name has at most one
        // live timeout and the newest call restarts the wait.
        if (previousTimerId != null) {
            bus.killTimer(previousTimerId);
        }
        // NativeApiTimeoutTask receives this processor and the API name so the timeout can be
        // handled as an error response for that API.
        long timerId = bus.setTimer(new NativeApiTimeoutTask(this, apiName), ProcessorConfig.timeoutNativeapi);
        BusLog.log(logTag, "watchNativeApiResult", apiName, Long.valueOf(timerId));
        nativeApiTimers.put(apiName, timerId);
    }

    public void clearNativeApiTimer() {
        BusLog.debug(logTag, "clearNativeApiTimer");
        if (!nativeApiTimers.isEmpty()) {
            for (String apiName : nativeApiTimers.keySet()) {
                // The stored Long is unboxed here; each value was put in by watchNativeApiResult,
                // so none is null.
                long timerId = nativeApiTimers.get(apiName);
                BusLog.log(logTag, "clear nativeapi for " + apiName, Long.valueOf(timerId));
                bus.killTimer(timerId);
            }
            // The map is cleared only after the loop, because removing entries while iterating
            // keySet would throw ConcurrentModificationException.
            nativeApiTimers.clear();
        }
    }

    public void handleTtsMode(JSONObject data) {
        StringUtils.logJson(data, new StringBuilder("handleTtsMode data = "), logTag);
        // A missing "mode" stores "", not null.
        state.ttsMode = data.optString("mode");
    }

    public void killStateTimer() {
        bus.killTimer(stateTimerId);
        BusLog.debug(logTag, "kill state timer.");
    }

    public void handleDmsWaitOperation(JSONObject data) {
        StringUtils.logJson(data, new StringBuilder("handleDmsWaitOperation = "), logTag);
        // A missing "enable" counts as false.
        state.waitDmOperation = data.optBoolean("enable");
    }

    public void playTips(String tipsKey) {
        byte[] tips = TipsManager.loadTipAudio(tipsKey);
        if (tips != null && tips.length > 0) {
            // The new ttsId is also written into dmTask.pendingParams, so it is tied to the
            // current pending task.
            String ttsId = dmTask.newTtsId();
            AudioPublisher.publishTipsPcm(bus, tips, ttsId);
        } else {
            BusLog.warn(logTag, "no tips...");
        }
    }

    public void dispatchEvent(String event) {
        // Forwards with null data, so onVoiceEventData implementations must accept a null
        // JSONObject.
        onVoiceEventData(event, null);
    }

    public void handleOneshotCtrl(JSONObject data) {
        String enableStatus = StringUtils.logAndOptString(data, new StringBuilder("handleOneshotCtrl data = "), logTag, "enableStatus");
        // Only the exact string "enable" turns oneshot on, and any other value, including null,
        // turns it off; the raw string is also saved to local config, and initState reads it back.
        state.supportOneshot = TextUtils.equals("enable", enableStatus);
        LocalKeysConfigUtil.setOneshot(enableStatus);
    }

    //////////////////////////////////////////////////
    //////////////////// 解析dm
    //////////////////////////////////////////////////
    public class DmTask {
        public JSONObject task;
        public String taskName;
        public String taskType;
        public JSONObject pendingParams = new JSONObject();

        /**
         * Logs every key of task and counts them; task must already be set, which parseDmTask does
         * before calling this.
         */
        public boolean isTaskValid() {
            BusLog.info(logTag, "dm_task:+++++++++++++++++++++++++++++++++++");

            int filedCount = 0;
            for (Iterator<String> it = task.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = task.opt(key);
                BusLog.info(logTag, "dm_task:" + key + " = " + value);
                filedCount++;
            }
            BusLog.info(logTag, "dm_task:-----------------------------------");

            if (filedCount == 0) {
                BusLog.errorRaw(logTag, "task is empty, return...");
                return false;
            }

            // For example {"recordId":"r1"} is rejected, while {"recordId":"r1","nlu":{}} or a
            // single key other than recordId is accepted; an empty recordId with one key also
            // passes.
            if (filedCount == 1 && !TextUtils.isEmpty(task.optString("recordId"))) {
                BusLog.errorRaw(logTag, "only recordId, return...");
                return false;
            }

            return true;
        }

        private void resetDialogIfNeeded() {
            // optBoolean treats a missing or non-boolean "resetDialog" as false, so the session is
            // reset only when the task asks for it.
            if (task.optBoolean("resetDialog")) {
                BusLog.debug(logTag, "need resetDialog...");
                session.reset();
            }
        }

        public void resetPendingTask() {
            BusLog.debug(logTag, "resetPendingTask");
            // Replaces the object outright, which discards any ttsId that newTtsId stored for an
            // earlier task.
            pendingParams = new JSONObject();
        }

        public boolean parseDmTask(JSONObject task) {
            BusLog.debug(logTag, "parse dm task");
            this.task = task;

            // Wake-up error handling and the optional session reset run before validation, so they
            // happen even for a task that isTaskValid later rejects.
            dmClient.handleWakeupError(this.task);
            resetDialogIfNeeded();

            boolean taskValid = isTaskValid();
            // Pending parameters are cleared only for a valid task; an invalid one keeps those of
            // the previous task.
            if (taskValid) {
                resetPendingTask();
            }
            return taskValid;
        }

        public void onDmTaskEvent(JSONObject task) {
        }

        //生成ttsId并保存
        public String newTtsId() {
            // The "inner_" prefix is followed by a generated UUID.
            String ttsId = "inner_" + UuidUtils.generate();
            try {
                pendingParams.put("ttsId", ttsId);
            } catch (JSONException e) {
                // If the put fails the exception is printed, and the id is still returned and used
                // even though it was not recorded.
                AIJavaException.printException(e);
            }
            return ttsId;
        }
    }

    public class TaskWatcher {
        // 外部实例，供超时任务使用
        final DialogProcessor owner = DialogProcessor.this;
        public long timerId;
        /**
         * Starts as "" and is set to null once a result is accepted, so after that any later
         * result without a matching watchId fails the comparison.
         */
        public String watchId = "";

        public void watchTask(JSONObject task) {
            StringUtils.logJson(task, new StringBuilder("watchTaskCallback = "), logTag);
            try {
                // A new watchId each time means a reply to an older watch no longer matches and is
                // discarded in handleTaskResult.
                String watchId = UuidUtils.generate();
                task.put("watchId", watchId);
                this.watchId = watchId;
                DialogPublisher.publishTaskCallback(bus, task);
                BusLog.debug(logTag, "watch task and watchId is " + this.watchId);
                //2.0 内部进行超时控制
                killStateTimer();
                // Both the state timer and any earlier task timer are killed before the new
                // timeout starts, so only one task timeout is live.
                killTaskTimer();

                Runnable timerTask = new TaskWatchTimeoutTask(this, task);
                // If no matching dms.task.operation arrives within timeoutDmsTaskOperation,
                // TaskWatchTimeoutTask runs with this watcher and the task.
                this.timerId = bus.setTimer(timerTask, ProcessorConfig.timeoutDmsTaskOperation);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }

        public void handleTaskResult(JSONObject task) {
            StringUtils.logJson(task, new StringBuilder("handleTaskOperation task = "), logTag);
            //3.2 判断处理
            String resultWatchId = task.optString("watchId");
            BusLog.debug(logTag, "mWatchId = " + this.watchId + ", resultWatchId = " + resultWatchId);
            //3.2.1 如果没找到watchId，说明已经处理过了，可以丢弃。
            if (!TextUtils.equals(resultWatchId, watchId)) {
                BusLog.warn(logTag, "already parse task, ignore in dms.task.operation, return...");
                return;
            }
            //3.1 清除超时控制
            taskWatcher.killTaskTimer();
            //3.2.2 判断sessionId
            String returnSessionId = task.optString("sessionId");
            StringUtils.logAppend(new StringBuilder("returnSessionId = ").append(returnSessionId).append(", currentSessionId = "), session.dialogId, logTag);
            //3.2.3如果sessionId不一样，丢弃。
            if (!TextUtils.equals(returnSessionId, session.dialogId)) {
                BusLog.warn(logTag, "sessionId is changed, ignore in dms.task.operation, return...");
                return;
            }
            BusLog.debug(logTag, "use changed task");
            // Clearing the id makes any duplicate of this reply fail the watchId check above.
            watchId = null;
            processDmTask(task);
        }

        public void killTaskTimer() {
            bus.killTimer(this.timerId);
            BusLog.debug(logTag, "killTaskOperationTimer...");
        }
    }

    public class WkupWatcher {
        // 外部实例，供超时任务使用
        final DialogProcessor owner = DialogProcessor.this;
        public String watchId = "";
        public long watchTimerId;

        public void onWkupResult(String wkupResult) {
            StringUtils.log("watchWkupCallback = ", wkupResult, logTag);
            try {
                JSONObject task = JsonUtil.parseObject(wkupResult);
                String watchId = UuidUtils.generate();
                task.put("watchId", watchId);
                this.watchId = watchId;
                // The current avatar state travels with the published callback.
                task.put("dialog_state",dialogState.getState());
                DialogPublisher.publishWakeupCallback(bus, task);
                BusLog.debug(logTag, "watch wkupret and watchId is " + this.watchId);
                //2.0 内部进行超时控制
                killWkupTimer();

                Runnable timerTask = new WkupWatchTimeoutTask(this, task);
                // Only one wake-up timeout is live, because the previous one was killed just
                // above.
                this.watchTimerId = bus.setTimer(timerTask, ProcessorConfig.timeoutWkupretOperation);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }

        public void handleWkupResult(JSONObject task) {
            StringUtils.logJson(task, new StringBuilder("handleWkupOperation task = "), logTag);
            //3.1 清除超时控制
            wkupWatcher.killWkupTimer();
            //3.1.1---- force_wkup为false的话就不唤醒，当前状态保持不变
            String forceWkup = task.optString("should_wkup");
            // Only the exact string "false" in should_wkup vetoes the wake-up. It returns before
            // the id check and leaves watchId set, so a later reply with the same id can still be
            // accepted.
            if(TextUtils.equals(forceWkup,"false")){
                BusLog.info(logTag, "break wkup by force_wkup");
                return;
            }
            //3.2 判断处理
            String resultWatchId = task.optString("watchId");
            BusLog.debug(logTag, "mWatchId = " + this.watchId + ", resultWatchId = " + resultWatchId);
            //3.2.1 如果watchId不一致，说明已经处理过了，可以丢弃。
            if (!TextUtils.equals(resultWatchId, watchId)) {
                BusLog.warn(logTag, "already parse wkupret, ignore in wakeup.ret.operation, return...");
                return;
            }
            BusLog.debug(logTag, "use changed wkupret");
            watchId = null;
            // The accepted task is passed on as a JSON string, not as an object.
            onVoiceEvent(task.toString());
        }

        public void killWkupTimer() {
            bus.killTimer(this.watchTimerId);
            BusLog.debug(logTag, "killWkupOperationTimer...");
        }
    }
}
