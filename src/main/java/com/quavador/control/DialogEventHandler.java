/*
 * Drives a voice dialog session: it turns bus events into requests for the dialog manager and
 * carries out the results that come back. The constructor subscribes to every name in eventNames,
 * and report routes each event to a handler. Handlers start or end the dialog, forward text,
 * intents, wakeups and skill data through makeRequest and sendDmResult, or pass events to
 * taskManager through sendTaskEvent. The inner ResultProcessor runs one result (taskObj) as a
 * fixed chain of steps. Work that must wait for playback to finish is parked in pendingTasks under
 * a ttsId, and handlePlayerState releases it when the player reports wait.
 */
package com.quavador.control;

import android.text.TextUtils;

import com.quavador.bus.DmRpc;
import com.quavador.bus2.BusLog;
import com.quavador.bus2.BusManager;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.coprocessor.MessageJson;
import com.quavador.coprocessor.PendingTaskStore;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.coprocessor.TipsManager;
import com.quavador.delaylistening.DelayListeningManager;
import com.quavador.dialog3.DialogManager;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.ChineseTextUtils;
import com.quavador.json.UuidUtils;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus.publish.DialogPublisher;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus.publish.TopicPublisher;
import com.quavador.bus.publish.WakeupTopicUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户消息、多轮执行业务的核心类
 */
public class DialogEventHandler extends DialogProcessor {
    // 注册的事件列表
    public String[] eventNames = {
            "dm.rt.output", // RT.OUTPUT
            "local_wakeup.result", // WAKEUP.RESULT
            "dm.output", // DM.OUTPUT
            "dm.timeout", // DM.TIMEOUT
            "local_tts.timeout",
            "local_player.audio.timeout",
            "sys.vad.begin",
            "sys.vad.end",
            "sys.vad.timeout",
            "sys.asr.begin",
            "sys.asr.end",
            "local_recorder.volume",
            "asr.speech.text",
            "asr.speech.result",
            "nlu.output",
            "cdm.error",
            "local_player.state",
            "local_player.qsg_stop",
            "kernel.ready",
            "sys.network.type",
            "sys.tts.mode",
            "oneshot.ctrl",
            "dms.wait.operation",
            "input.text",
            "input.intent",
            "input.dm.data",
            "input.dm.error",
            "input.dm.sync",
            "dialog.ctrl",
            "list.item.select",
            "recommendation.item.select",
            "content.card.button.click",
            "list.page.switch",
            "ui.avatar.click",
            "asr.speech.sentence",
            "update.dispatch.event",
    };

    /**
     * Tracks the delay-listening skill session. checkDelayListeningHotWord and onDialogEvent ask
     * it for its delay state, forwardDmOutput feeds it dm.output results, and doEndSkillDm or
     * handlePlayerState tell it to end the skill. notifyDialogStart and notifyDialogEnd tell it
     * when a dialog starts and ends.
     */
    public DelayListeningManager skillSession;
    /**
     * doNativeApi compares this with each result's skillId and clears native API timers when they
     * differ. notifyDialogStart and notifyDialogEnd reset it to empty, so the first result with a
     * skillId in a dialog always clears the timers.
     */
    public String lastSkillId = ""; // 上一个任务的skillId

    /**
     * Builds the collaborators in dependency order: SpeechController receives the DialogManager,
     * so taskManager must exist first. Subscribing comes last, after every collaborator a handler
     * can touch has been assigned. tag, taskManager, stopper and dmTask are inherited from
     * DialogProcessor.
     */
    public DialogEventHandler(BusClient busClient) {
        super(busClient);
        tag = LogTags.processorTag("qsg");
        taskManager = new DialogManager(busClient);
        stopper = new SpeechController(busClient, taskManager);
        dmTask = new ResultProcessor();
        skillSession = new DelayListeningManager(busClient);
        // 事件订阅
        busClient.subscribe(eventNames);
    }

    /**
     * Runs one dialog-manager result held in taskObj. onTaskResult keeps a fixed order because
     * later steps read what earlier ones set. doCommand may park a command in pendingTaskObj.
     * doTts sets taskPending when it starts playback. doEndSession and doEndSkillDm defer to
     * pendingTaskObj while taskPending is set, and addPendingTask finally stores that object for
     * handlePlayerState.
     */
    public class ResultProcessor extends DmTask {

        /**
         * 收到了服务端的响应消息之后进行后续的任务执行操作
         *
         * @param taskObj 服务端的响应json
         */
        @Override
        public void onTaskResult(JSONObject taskObj) {
            // A false return from initTask stops processing before any step runs.
            if (!initTask(taskObj)) {
                return;
            }

            // While frozen (set by a freeze dialog.ctrl in onDialogResult), results are dropped
            // here. onDialogEvent treats frozen as a reason to force a new speech request.
            if (taskManager.frozen) {
                BusLog.info(tag, "current is freeze, return...");
                return;
            }

            // A busy-time hotword turns this result into a simulated wakeup, so none of its text,
            // widgets or speech are produced.
            if (checkDelayListeningHotWord()) {
                BusLog.info(tag, "current is freeze, return...");
                return;
            }

            forwardDmOutput();

            // Caches speakList before doTts starts playback. handlePlayerState reads that cache
            // each time playback reports wait.
            if(!doSpeakTextList()) {
                return;
            }

            // Runs on every result but acts only when handleVadTimeOut has set state.vadTimeOut.
            doVadTimeOut();

            if (!doInputText()) {
                return;
            }

            if (!doOutputText()) {
                return;
            }

            if (!doWidget()) {
                return;
            }

            if(!doCustom()) {
                return;
            }

            if (!doNativeApi()) {
                return;
            }

            // RT.OUTPUT, 大口令执行api命令
            if (!doCommand()) {
                return;
            }

            // With the wakeup active the avatar returns to listening here. doTts then drops nlg
            // and audioUrl under the same condition, so nothing is spoken.
            if (ProcessorConfig.getInstance().isWakeupActive()) {
                dispatchEvent("avatar.listening");
            }

            // 执行tts任务
            if (!doTts()) {
                return;
            }

            if (!doTips()) {
                return;
            }

            if (!doError()) {
                return;
            }

            if (!doEndSession()) {
                return;
            }

            if (!doEndSkillDm()) {
                return;
            }

            // 检查是否需要增加待执行任务
            addPendingTask();

            // Runs after addPendingTask, so the follow-up text request is sent only once this
            // result's playback work has been registered.
            if (!doRefText()) {
                return;
            }

            handleResetDialog();
        }

        /**
         * 检测是否是连续对话忙时状态的hotword
         *
         * @return 处理了hotword返回true，否则返回false
         */
        private boolean checkDelayListeningHotWord() {
            // 检测是否是忙时hotword
            boolean isDelayListening = skillSession != null && skillSession.isDelayState();
            BusLog.debugArgs(tag, "checkInputIsDelayListeningHotWordIn", "isDelayListening", isDelayListening);
            // Checked only while the skill session is in its delay state and the result carries a
            // dmInput. The text goes to DmRpc.isHotword, and the reply must carry is_hotword equal
            // to the string "true". Example: a reply with is_hotword "false", or an empty reply,
            // falls through, and the result is processed normally.
            if (isDelayListening && taskObj != null) {
                String dmInput = taskObj.optString("dmInput"); // 用户文本
                BusLog.debugArgs(tag, "checkInputIsDelayListeningHotWordIn", "dmInput", dmInput);
                if (!TextUtils.isEmpty(dmInput)) {
                    // 优先忙时唤醒词检测
                    String ret = DmRpc.isHotword(busClient, dmInput);
                    BusLog.debugArgs(tag, "checkInputIsDelayListeningHotWordIn", "ret", ret);
                    if (!TextUtils.isEmpty(ret)) {
                        JSONObject retObj = JsonUtil.parseObject(ret);
                        if (TextUtils.equals(retObj.optString("is_hotword"), "true")) {
                            // 模拟asr检测到了hotword，走到唤醒逻辑
                            BusLog.debug(tag, "will simulate hotword wakeup by cloud asr ret");
                            // The whole RPC reply is published unchanged as the local wakeup
                            // result.
                            WakeupTopicUtil.publishLocalWakeupResult(busClient, ret);
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * 转发taskObj中的dm.output结果到对话延续中
         */
        private void forwardDmOutput() {
            // Only results tagged from dm.output by handleDmOutput reach the skill session;
            // rt.output and other sources are skipped.
            String from = taskObj.optString("from");
            if (!TextUtils.equals(from, "dm.output")) {
                return;
            }

            // 检测延长对话session
            skillSession.handleDataObject(taskObj);
        }

        /**
         * 若task中有nlg或audioUrl则进行播放
         *
         * @return 处理完成
         */
        public boolean doTts() {
            BusLog.debug(tag, "NO_TTS = " + ProcessorConfig.noTts + ", ASRONLY = "
                    + ProcessorConfig.asrRouterPartner + ", isAsrOnly = " + state.asrOnly
                    + ", isPlayerSience = " + ProcessorConfig.getInstance().isWakeupActive());
            // When TTS is off, ASR is routed to a partner, ASR-only mode is on, or the wakeup is
            // active, nlg and audioUrl are removed from taskObj itself, so the reads below see
            // them as absent. doCommand tests the same condition to decide whether to publish its
            // command at once.
            if (ProcessorConfig.noTts
                    || ProcessorConfig.asrRouterPartner
                    || state.asrOnly || ProcessorConfig.getInstance().isWakeupActive()) {
                // 去除nlg和音频播放
                taskObj.remove("nlg");
                taskObj.remove("audioUrl");
            }

            String nlg = taskObj.optString("nlg");
            String audioUrl = taskObj.optString("audioUrl");

            BusLog.debug(tag, "doTts... nlg = " + nlg + ", audioUrl = " + audioUrl);
            // nlg wins: when both nlg and audioUrl exist, only the text path runs. Example: nlg
            // "ok" with an audioUrl speaks "ok" and never plays the URL.
            if (!TextUtils.isEmpty(nlg)) {
                String from = taskObj.optString("from");
                // Without full duplex, a reply to a major or oneshot wakeup switches to simulated
                // half duplex. onDialogEvent then keeps interrupt wakeups instead of dropping
                // them.
                if (!state.confFullduplexEnable
                        && (TextUtils.equals(from, "oneshot.major")
                        || TextUtils.equals(from, "wakeup.major"))) {
                    BusLog.debug(tag, "wakeup nlg, simulateHalfDuplex...");
                    setHalfDuplex(true);
                }
                // Cuts any current speech first. When something was speaking, stopSpeaking also
                // clears pendingTasks, dropping work parked for the previous playback.
                stopSpeaking("last tts speaking, break tts");

                // 立即标记说话状态
                dispatchEvent("avatar.speaking");

                // taskPending tells doEndSession, doEndSkillDm and addPendingTask that playback is
                // in progress, so their work waits for handlePlayerState.
                taskPending = true;
                String ttsId = newTtsId();

                // 尝试使用 全双工的SpeakUrl 进行播放
                String speakUrl = taskObj.optString("speakUrl");
                // A speakUrl is played as plain audio only when ProcessorConfig.useExoPlaySpeakUrl
                // is set. Otherwise the URL is handed to startSpeaking along with the text and
                // ssml. Both paths pass the new ttsId to the player.
                if (!TextUtils.isEmpty(speakUrl) && ProcessorConfig.useExoPlaySpeakUrl) {
                    stopper.playAudio(speakUrl, ttsId);
                } else {
                    stopper.startSpeaking(
                            taskObj.optString("nlg"),
                            taskObj.optString("ssml"),
                            taskObj.optString("speakUrl"),
                            ttsId);
                }
            } else if (!TextUtils.isEmpty(audioUrl)) {
                // Reached only when there is no nlg. The same speech cut, pending flag and
                // speaking state are applied as for text.
                stopSpeaking("last tts speaking, break tts");
                taskPending = true; // 标记有任务

                // 立即标记说话状态
                dispatchEvent("avatar.speaking");

                String ttsId = newTtsId();
                stopper.playAudio(audioUrl, ttsId);
            }

            return true;
        }

        /**
         * vad超时后收到dm.output，若对话未结束则重新开始录音
         */
        public void doVadTimeOut() {
            BusLog.debug(tag, "doVadTimeOut...");
            // Acts only on the first dm.output after handleVadTimeOut sent its empty text, and
            // clears the flag at once so later results skip this. If the session continues, a
            // speech request is sent and VAD restarted so the user can speak again.
            if (!state.vadTimeOut) {
                return;
            }

            String from = taskObj.optString("from");
            if (TextUtils.equals("dm.output", from)) {
                state.vadTimeOut = false;
                boolean shouldEndSession = taskObj.optBoolean("shouldEndSession");
                if (!shouldEndSession) {
                    sendDmResult(makeRequest("speech", null, null));
                    stopper.startVad(null);
                }
            }
        }

        /**
         * 执行端上的动作指令
         *
         * @return 处理完成
         */
        public boolean doCommand() {
            JSONObject commandObj = taskObj.optJSONObject("command");
            BusLog.debug(tag, "doCommand..., commandObj = " + (commandObj != null ? commandObj.toString() : "null"));
            if (commandObj == null) {
                return true;
            }
            // Results from handleRtOutput carry from rt.output and are driven by rtapi; all other
            // sources use api and param.
            String from = taskObj.optString("from");
            if (TextUtils.equals(from, "rt.output")) {
                String rtapi = commandObj.optString("rtapi");
                // interrupt cuts speech and returns to listening. discardResponse drops the
                // buffered user speech, and plays the notice tip only when
                // fullduplexCloseDiscardTips is exactly the string "false".
                if (TextUtils.equals(rtapi, "interrupt")) {
                    stopSpeaking("rt_command_api = interrupt");
                    dispatchEvent("avatar.listening");
                } else if (TextUtils.equals(rtapi, "discardResponse")) {
                    if (TextUtils.equals(ProcessorConfig.fullduplexCloseDiscardTips, "false")) {
                        // 播放提示音
                        playTips("notice");
                    }
                    // 丢弃后续上屏
                    speechBuffer.discardSpeech(null);
                }
                // Each rtapi, including values matched by neither branch above, is forwarded as a
                // full-duplex command message.
                SysTopicUtil.publishFullduplexCommand(busClient, MessageJson.buildCommandMessage(rtapi));
            } else {
                String api = commandObj.optString("api");
                JSONObject param = commandObj.optJSONObject("param");
                // A missing param is published as the string "{}".
                String paramStr = (param != null ? param.toString() : "{}");
                String audioUrl = taskObj.optString("audioUrl");
                String nlg = taskObj.optString("nlg");
                String runSequence = taskObj.optString("runSequence");
                // && binds tighter than ||. The command is published now when there is neither
                // audio nor nlg, when runSequence is "commandFirst", or when doTts will drop nlg
                // and audioUrl. Otherwise it waits in pendingTaskObj until handlePlayerState sees
                // playback end.
                if (TextUtils.isEmpty(audioUrl)
                        && TextUtils.isEmpty(nlg)
                        || TextUtils.equals(runSequence, "commandFirst")
                        || ProcessorConfig.noTts || ProcessorConfig.asrRouterPartner
                        || state.asrOnly || ProcessorConfig.getInstance().isWakeupActive()) {
                    TopicPublisher.publishRaw(busClient, api, paramStr);
                    BusLog.errorRaw(tag, "COMMAND -> api = " + api + ", param = " + paramStr);
                } else {
                    try {
                        // When handlePlayerState later publishes a parked command, it passes param
                        // as a JSON object (an empty one if absent), not as a string.
                        pendingTaskObj.put("command", commandObj);
                    } catch (JSONException e) {
                        AIJavaException.printException(e);
                    }
                }
            }
            return true;
        }

        /**
         * Publishes any custom object unchanged to context.dm.custom.
         */
        public boolean doCustom() {
            JSONObject customObj = taskObj.optJSONObject("custom");
            if (customObj != null) {
                TopicPublisher.publishRaw(busClient, "context.dm.custom", customObj.toString());
            }
            return true;
        }

        /**
         * 检测延迟对话任务，若有响应则处理
         *
         * @return 处理完成
         */
        public boolean doEndSkillDm() {
            // With nothing playing, the skill ends at once. Otherwise the flag is parked in
            // pendingTaskObj, and handlePlayerState ends the skill after playback reports wait.
            boolean endSkillDm = taskObj.optBoolean("endSkillDm");
            if (endSkillDm) {
                if (!taskPending) {
                    skillSession.endSkill();
                } else {
                    try {
                        pendingTaskObj.put("endSkillDm", endSkillDm);
                    } catch (JSONException e) {
                        AIJavaException.printException(e);
                    }
                }
            }
            return true;
        }

        /**
         * 发送错误信息到平台
         *
         * @return 处理完成
         */
        public boolean doError() {
            // Only errors with a non-empty errId are reported. The result's recordId, when
            // present, is copied into the error object before it is published with
            // speechController's report.
            JSONObject errorObj = taskObj.optJSONObject("error");
            if (errorObj != null && !TextUtils.isEmpty(errorObj.optString("errId"))) {
                String recordId = taskObj.optString("recordId");
                if (!TextUtils.isEmpty(recordId)) {
                    try {
                        errorObj.put("recordId", recordId);
                    } catch (JSONException e) {
                        AIJavaException.printException(e);
                    }
                }
                SysTopicUtil.publishDialogError(busClient, errorObj, speechController.buildReport());
            }
            return true;
        }

        /**
         * 检测taskObj中是否有用户的输入信息需要上屏
         *
         * @return 处理完成
         */
        public boolean doInputText() {
            BusLog.debug(tag, "doInputText...");
            // Speech updates in the result are merged by SpeechBuffer.mockVarInputText and
            // published as input text.
            JSONObject speechObj = taskObj.optJSONObject("speech");
            if (speechObj != null) {
                // mock var和eof
                speechBuffer.mockVarInputText(speechObj);
            }
            String dmInput = taskObj.optString("dmInput");
            // A dm.output result flushes whatever text is buffered to context.input.text. A
            // dmInput then publishes the dialog manager's own input to context.input.result.
            // Example: buffered "play mu" and dmInput "play music" publishes "play mu" first, then
            // "play music" as the result.
            if (TextUtils.equals("dm.output", taskObj.optString("from"))) {
                speechBuffer.discardSpeech(null);
            }

            if (!TextUtils.isEmpty(dmInput)) {
                speechBuffer.discardDmSpeech(dmInput);
            }
            return true;
        }

        /**
         * 执行任务中设置的nativapi命令，会开始监听服务是否超时
         *
         * @return 处理完成
         */
        public boolean doNativeApi() {
            // 检查taskObj中的skillId
            String skillId = taskObj.optString("skillId");
            if (!TextUtils.isEmpty(skillId)) {
                // skillId变了，清除nativeApi
                if (!TextUtils.equals(lastSkillId, skillId)) {
                    BusLog.debugArgs(tag, "doNativeApi check skillId", "mPreTaskSkillId", lastSkillId, "taskSkillId", skillId);
                    clearNativeApiTimers();
                }
            }
            // Overwritten even with an empty skillId. After a result without one, the next result
            // that has a skillId always counts as a change.
            lastSkillId = skillId;

            JSONObject nativeApiObj = taskObj.optJSONObject("nativeapi");
            if (nativeApiObj != null) {
                String api = nativeApiObj.optString("api");
                JSONObject param = nativeApiObj.optJSONObject("param");
                String paramStr = (null == param ? "{}" : param.toString());
                // The api is published only when it is non-empty.
                if (!TextUtils.isEmpty(api)) {
                    TopicPublisher.publishRaw(busClient, api, paramStr);
                }
                BusLog.info(tag, "NATIVEAPI.BEGIN -> api = " + api + ", param = " + paramStr);

                // Earlier timers are dropped so that only this api's result is awaited.
                // handleInputData and handleInputDmError ignore results whose nativeApi is not a
                // key of nativeApiTimers.
                clearNativeApiTimers();
                watchNativeApiResult(api);
                // When BusManager reports no sticky entry for the api, it is treated as having no
                // subscribers. A dialog error carrying this result's recordId is then published.
                if (!BusManager.getInstance().hasSticky(api)) {
                    BusLog.errorRaw(tag, api + " has not subscribers");
                    JSONObject dialogError = JsonUtil.newBuilder()
                            .put("errId", "071311")
                            .put("errMsg", "nativeapi no subscribers")
                            .put("recordId", taskObj.optString("recordId"))
                            .build();
                    SysTopicUtil.publishDialogError(busClient, dialogError, null);
                    BusLog.errorRaw(tag, "NATIVEAPI.ERROR -> nativeapi no subscribers");
                }
            }
            return true;
        }

        /**
         * 检测taskObj中是否有响应给用户的文本信息
         *
         * @return 处理完成
         */
        public boolean doOutputText() {
            String display = taskObj.optString("display");
            BusLog.debug(tag, "doOutputText... display = " + display);
            // Only a non-empty display produces output. dmMode takes the task field and taskName
            // takes the skillId field. handleListPageSwitch later needs both to be non-empty, and
            // state.asyncInfo records the same pair under the keys taskName and skillId.
            if (!TextUtils.isEmpty(display)) {
                dmMode = taskObj.optString("task");
                taskName = taskObj.optString("skillId");

                state.asyncInfo = new JSONObject();
                try {
                    state.asyncInfo.put("taskName", dmMode);
                    state.asyncInfo.put("skillId", taskName);
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                }

                JSONObject nlu = taskObj.optJSONObject("nlu");
                // nluInput stays null without an nlu object. speakListFlag is the literal
                // "speakList" only when the result has a speakList array.
                String nluInput = (nlu != null ? nlu.optString("input") : null);
                JSONArray speakList = taskObj.optJSONArray("speakList");
                String speakListFlag = (speakList != null ? "speakList" : null);
                String outputTextStr = MessageJson.buildNluRequest(display, taskName,
                        taskObj.optString("skillName"), dmMode, taskObj.optString("intentName"),
                        nluInput, speakListFlag);
                BusLog.debug(tag, "doOutputText, outputTextStr = " + outputTextStr);
                DialogPublisher.publishOutputText(busClient, outputTextStr);
            }

            return true;
        }

        /**
         * 若有refText则以文本请求dm
         *
         * @return 处理完成
         */
        public boolean doRefText() {
            // Half duplex is turned off first, then refText is sent back to the dialog manager as
            // a new text request.
            String refText = taskObj.optString("refText");
            if(!TextUtils.isEmpty(refText)) {
                setHalfDuplex(false);
                sendDmResult(makeRequest("text", refText, null));
            }
            return true;
        }

        /**
         * 检测taskObj中是否有结束对话的命令
         *
         * @return 处理完成
         */
        public boolean doEndSession() {
            // taskManager.reset runs at once in both branches; only the end notification can wait.
            // With nothing playing, the dialog ends now with endSessionReason. Otherwise both
            // fields go into pendingTaskObj, and handlePlayerState calls notifyDialogEnd after
            // playback reports wait.
            boolean shouldEndSession = taskObj.optBoolean("shouldEndSession");
            if (shouldEndSession) {
                BusLog.debug(tag, "dialog end");
                taskManager.reset();
                if (!taskPending) {
                    BusLog.debug(tag, "null speak this round");
                    notifyDialogEnd(taskObj.optJSONObject("endSessionReason"));
                } else {
                    try {
                        pendingTaskObj.put("shouldEndSession",
                                taskObj.optBoolean("shouldEndSession"));
                        pendingTaskObj.put("endSessionReason",
                                taskObj.optJSONObject("endSessionReason"));
                    } catch (JSONException e) {
                        AIJavaException.printException(e);
                    }
                }
            }
            return true;
        }

        /**
         * 缓存speakList并发布其中的文本
         *
         * @return 处理完成
         */
        public boolean doSpeakTextList() {
            // Example: speakList [{text:"a"},{type:"audio"},{text:"b"}] caches all three items,
            // resets speakIndex to 0 and publishes [{text:"a"},{text:"b"}]; items without text are
            // left out of the published copy only. An empty or missing list leaves the previous
            // cache untouched. A non-object item throws from getJSONObject and cancels the
            // publish, but the cache is already set.
            try {
                BusLog.debug(tag, "doSpeakTextList...");
                JSONArray speakList = taskObj.optJSONArray("speakList");
                if (speakList != null && speakList.length() > 0) {
                    // 保存数据到缓存
                    state.speakList = speakList;
                    state.speakIndex = 0; // 重置
                    JSONArray outputSpeakList = new JSONArray();
                    for (int i = 0; i < speakList.length(); i++) {
                        JSONObject obj = speakList.getJSONObject(i);
                        if (obj != null) {
                            String text = obj.optString("text");
                            if (!TextUtils.isEmpty(text)) {
                                outputSpeakList.put(new JSONObject().put("text", text));
                            }
                        }
                    }
                    if (outputSpeakList.length() > 0) {
                        TopicPublisher.publishRaw(busClient,
                                "context.output.speakList",
                                outputSpeakList.toString());
                    }
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
            return true;
        }

        /**
         * 检测是否需要播放提示音
         *
         * @return 处理完成
         */
        public boolean doTips() {
            // TipsManager.loadTipAudio resolves the tips name; only a name with non-empty audio
            // counts. With tips closed, the key is removed from taskObj. Otherwise the avatar
            // enters the tips state and the tip plays.
            String tips = taskObj.optString("tips");
            byte[] raw = TipsManager.loadTipAudio(tips);
            if (raw != null && raw.length > 0) {
                BusLog.debug(tag, "doTips, tips = " + tips + ", raw = " + raw.length);
                if (ProcessorConfig.getInstance().isCloseTips()) {
                    taskObj.remove("tips");
                } else {
                    // 标记提示音状态
                    dispatchEvent("avatar.tips");
                    playTips(tips);
                }
            }
            return true;
        }

        /**
         * 若有播放任务，将其加入待执行任务
         */
        public void addPendingTask() {
            // Only results that started playback in doTts register pendingTaskObj. It is stored
            // under its own ttsId field, and handlePlayerState looks it up by the ttsId reported
            // with the player's wait state. The result's simulateHalfDuplex flag switches to half
            // duplex only in this case.
            BusLog.debug(tag, "checkAddPendingTask mNeedAddPendingTask = "
                    + taskPending + ", innerPendingObj = " + pendingTaskObj);
            if (taskPending) {
                // 检测是否是半双工音频
                boolean simulateHalfDuplex = taskObj.optBoolean("simulateHalfDuplex");
                if (simulateHalfDuplex) {
                    setHalfDuplex(true);
                }

                String ttsId = pendingTaskObj.optString("ttsId");
                pendingTasks.addTask(ttsId, pendingTaskObj);
            }
        }

        public boolean doWidget() {
            // 显示widget
            BusLog.debug(tag, "doWidget...");
            // WidgetTypeMapper maps the widget type to an event topic. If type maps to nothing,
            // the duiWidget field is tried instead, and a widget that maps neither way is dropped.
            // Example: an unmapped type with a mapped duiWidget publishes the whole widget object
            // under duiWidget's topic.
            JSONObject widget = taskObj.optJSONObject("widget");
            if (widget != null) {
                String type = widget.optString("type");
                String duiWidget = widget.optString("duiWidget");
                WidgetTypeMapper mapper = new WidgetTypeMapper(this);
                String widgetType = mapper.widgetTypeToEvent(type);
                if (TextUtils.isEmpty(widgetType)) {
                    widgetType = mapper.widgetTypeToEvent(duiWidget);
                }
                if (!TextUtils.isEmpty(widgetType)) {
                    // 发送到端上
                    TopicPublisher.publishRaw(busClient, widgetType, widget.toString());
                }

            }
            return true;
        }
    }

    /**
     * Work waiting for playback to finish, keyed by ttsId. It is filled by addPendingTask and by a
     * close with custom speak text, and read by handlePlayerState. It is cleared on wakeups,
     * avatar clicks, start, close and break, whenever stopSpeaking interrupts speech, and after a
     * deferred session end.
     */
    public PendingTaskStore pendingTasks = new PendingTaskStore();
    /**
     * Holds streamed user speech until it is published as input text.
     */
    public SpeechBuffer speechBuffer = new SpeechBuffer();

    /**
     * Rebuilds the user's input text from speech updates. asrText keeps the latest partial (var),
     * and appendedText is the concatenation of finished segments; a partial is shown as
     * appendedText plus var. discardSpeech and discardDmSpeech both empty the buffers. The first
     * publishes what was buffered; the second publishes text supplied by the dialog manager.
     */
    private class SpeechBuffer {

        private String asrText = ""; // 伪变量
        private String appendedText = ""; // 伪变量 + 识别

        private void clearBuffers() {
            asrText = "";
            appendedText = "";
        }

        /**
         * Publishes the given speak, or else appendedText, or else asrText. Buffers are cleared
         * before publishing, so a buffered text is sent once. Example: speak null, appendedText ""
         * and asrText "hel" publishes "hel" to context.input.text.
         */
        public void discardSpeech(String speak) {
            BusLog.debug(tag, "discardSpeech speak = " + speak
                    + ", mAppendRec = " + appendedText
                    + ", mAsrVar = " + asrText);
            if (TextUtils.isEmpty(speak)) {
                if (!TextUtils.isEmpty(appendedText)) {
                    speak = appendedText;
                } else if (!TextUtils.isEmpty(asrText)) {
                    speak = asrText;
                } else {
                    speak = "";
                }
            }

            clearBuffers();

            if (!TextUtils.isEmpty(speak)) {
                // speek 发送到dm上屏
                String inputTextJson = MessageJson.buildTextEvent(speak,
                        1, "", taskManager.dialogId);
                BusLog.debug(tag, "CONTEXT_INPUT_TEXT = " + inputTextJson);
                DialogPublisher.publishContextInputText(busClient, inputTextJson);
            }
        }

        /**
         * Example: appendedText "ab" and an update with var "c" publishes var "abc" (after
         * ChineseTextUtils.removeChineseSpaces) with text removed. A later update with text "d"
         * makes appendedText "abd". An update with neither var nor text republishes the current
         * appendedText.
         */
        public void mockVarInputText(JSONObject obj) {
            BusLog.debug(tag, "mockVarInputText data = " + obj);
            try {
                String var = obj.optString("var", "");
                String text = obj.optString("text", "");
                String topic = obj.optString("topic", "");
                int eof = obj.optInt("eof");
                String type = obj.optString("type", "");

                String realText = "";
                // 重新组织数据格式
                if (!TextUtils.isEmpty(var)) {
                    asrText = var;
                    if (!TextUtils.isEmpty(appendedText)) {
                        realText = appendedText + var;
                    } else {
                        realText = var;
                    }
                } else if (!TextUtils.isEmpty(text)) {
                    if (TextUtils.isEmpty(appendedText)) {
                        realText = text;
                    } else {
                        realText = appendedText + text;
                    }
                    appendedText = realText;
                } else {
                    realText = appendedText;
                }

                // 移除空格
                String dmText = ChineseTextUtils.removeChineseSpaces(realText);
                String inputTextStr = "";
                String dialogId = taskManager.dialogId;
                // With eof 1 and no topic, the object is published exactly as received, text field
                // included, and the buffers reset. With a topic, it is republished as a var with
                // eof forced to 0, and the buffers are kept. Any other eof is republished as a var
                // carrying the rebuilt text.
                if (eof == 1) {
                    if (TextUtils.isEmpty(topic)) {
                        // 整句
                        inputTextStr = obj.toString();
                        // 发送完毕后进行清理
                        clearBuffers();
                    } else {
                        obj.remove("text");
                        obj.put("var", dmText);
                        obj.put("eof", 0);
                        inputTextStr = obj.toString();
                    }
                } else {
                    obj.remove("text");
                    obj.put("var", dmText);
                    inputTextStr = obj.toString();
                }

                DialogPublisher.publishContextInputText(busClient, inputTextStr);

            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }

        /**
         * Always clears the buffers. A non-empty speak goes to context.input.result, not to
         * context.input.text as in discardSpeech.
         */
        public void discardDmSpeech(String speak) {
            BusLog.debug(tag, "discardDmSpeech");
            clearBuffers();

            if (!TextUtils.isEmpty(speak)) {
                // speek 发送到dm上屏
                String inputTextJson = MessageJson.buildTextEvent(speak,
                        1, "", taskManager.dialogId);
                TopicPublisher.publishRaw(busClient, "context.input.result", inputTextJson);
            }
        }
    }

    /**
     * Wraps dataObj as {requestType:"sync", data:{async:{dispatchEvent:dataObj}}, requestId} and
     * sends it to the dialog manager. Nothing is sent without a sessionId. syncTtsToCloud uses
     * this to report playerState on and off.
     */
    private void handleUserEndSkill(JSONObject dataObj) {
        if (TextUtils.isEmpty(taskManager.sessionId)) {
            BusLog.errorRaw(tag, "sessionId is nil, drop handleUserEndSkill...");
            return;
        }

        try {
            String requestId = dataObj.optString("requestId");
            JSONObject dispatchJson = JsonUtil.newBuilder()
                    .put("dispatchEvent", dataObj)
                    .build();
            JSONObject asyncJson = JsonUtil.newBuilder()
                    .put("async", dispatchJson)
                    .build();
            JSONObject requestJson = makeRequest("sync",
                    null, asyncJson);
            requestJson.put("requestId", requestId);

            BusLog.debug(tag, "handleUserEndSkill = " + asyncJson.toString());
            sendDmResult(requestJson);

        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Only logs; asr.speech.result triggers no other action.
     */
    public void handleAsrResult(String data) {
        BusLog.debug(tag, "[ASR.RESULT], data = " + data);
    }

    /**
     * Handles agent.settings by passing the settings to SpeechController.onSettingChanged.
     */
    public void onShutup(JSONObject settings) {
        BusLog.debug(tag, "handleAgentSetting data = " + settings);
        stopper.onSettingChanged(settings);
    }

    /**
     * avatar 用户事件处理 tap/press/release
     *
     * @param actionObj 点击、长按等动作数据
     */
    public void onTaskOperation(JSONObject actionObj) {
        // The click is published before any state change. action defaults to "tap" both when the
        // key is missing and when it is empty, and every action clears pendingTasks. tap starts a
        // dialog through onDialogEvent with a ui.avatar.click greeting when silent, and closes it
        // otherwise. press cuts speech, starts a dialog if silent and sends a near-field
        // full-duplex speech request. release only sets state.pendingStartDm, which handleDmOutput
        // consumes.
        BusLog.debug(tag, "handleAvatarClick dataObj = " + actionObj.toString());
        String action = actionObj.optString("action", "tap");
        String greeting = actionObj.optString("greeting");
        DialogPublisher.publishAvatarClickQsg(busClient, action, greeting);

        BusLog.info(tag, "handleAvatarClick action = " + action + ", greeting = " + greeting);
        if (TextUtils.isEmpty(action)) {
            action = "tap"; // 兜底
        }

        // 清理掉 PendingTask
        pendingTasks.clear();

        if (TextUtils.equals(action, "tap")) {
            BusLog.info(tag, "MIC.TAP state = " + dialogStatus.getState());
            if (dialogStatus.isSilence()) {
                onDialogEvent(MessageJson.buildGreeting("ui.avatar.click", greeting));
            } else {
                // 点击关闭对话
                onDialogResult(MessageJson.buildTts("close"));
            }
            return;
        } else if (TextUtils.equals(action, "press")) {
            // 长按启动对话，开始录音
            BusLog.info(tag, "MIC.PRESS state = " + dialogStatus.getState());

            // 停止说话
            stopSpeaking("press, break tts");

            if (dialogStatus.isSilence()) {
                // 唤起对话
                notifyDialogStart(MessageJson.buildReason("api.avatarPress"));
            }

            dispatchEvent("avatar.listening");

            // 开始录音播放提示音
            if (!ProcessorConfig.getInstance().isCloseTips()) {
                playTips("notice");
            }

            JSONObject speechJson = makeRequest("speech", null, null);
            try {
                speechJson.put("fullDuplexNear", true); // 开启近场全双工
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
            sendDmResult(speechJson);

        } else if (TextUtils.equals(action, "release")) {

            BusLog.info(tag, "MIC.RELEASE state = " + dialogStatus.getState());

            // 收到dm输出后开始推送用户语音
            state.pendingStartDm = true;
        }

        BusLog.errorRaw(tag, "Never Happened! state = " + dialogStatus.getState() + ", action = " + action);
    }

    /**
     * 处理cdm错误, 包括鉴权失败、超出用量和网络异常
     *
     * @param errorObj 错误数据
     */
    public void onWkupOperation(JSONObject errorObj) {
        // Handles cdm.error payloads, plus the empty object sent when no permanent skill is
        // available. Any oneshot timer is cleared first. In partner mode the avatar goes silent
        // and a DM error code is published. Otherwise 401 and 403 send auth and usage events, and
        // anything else sends event.network with netvalid "false". Example: an empty object has
        // errId "", so it ends in event.network.
        BusLog.errorStamped(tag, "[CDM.ERROR], data = " + errorObj.toString());
        clearOneshotTimer();
        String errId = errorObj.optString("errId");
        errorObj.optString("errMsg");
        if (state.isPartnerMode()) {
            dispatchEvent("avatar.silence");
            if (TextUtils.equals("code 401", errId)) {
                // The auth type from local keys wins; PlayerConfig's AUTH_TYPE is used only when
                // it is empty. Only the value "profile" selects the auth failed code.
                String authType = LocalKeysUtil.getInstance().getString("/local_keys/auth_type");
                if (TextUtils.equals(TextUtils.isEmpty(authType)
                        ? PlayerConfig.getInstance().getProperty("AUTH_TYPE") : authType, "profile")) {
                    SysTopicUtil.publishDmError(busClient, "071322", "auth failed");
                } else {
                    SysTopicUtil.publishDmError(busClient, "071320", "invalid access token, please refresh token");
                }
            } else if (TextUtils.equals("071319", errId)) {
                SysTopicUtil.publishDmError(busClient, "071319", "not authed, please do auth first");
            } else {
                SysTopicUtil.publishDmError(busClient, "071303", "dm unreachable");
            }
            return;
        }
        if (TextUtils.equals("code 401", errId)) {
            BusLog.debug(tag, "cdm.error -> 401 not authed");
            sendTaskEvent("event.auth.invalid", null);
            return;
        }
        if (TextUtils.equals("code 403", errId)) {
            BusLog.debug(tag, "cdm.error -> 403 EVENT_EXCEED_USAGE");
            sendTaskEvent("event.exceed.usage", null);
            return;
        }
        try {
            JSONObject networkObj = new JSONObject();
            networkObj.put("mode", state.ttsMode);
            networkObj.put("networktype", state.networkType);
            networkObj.put("netvalid", "false");
            // Checked inside the try so that the network object, with errId added, travels with
            // the auth event.
            if (TextUtils.equals(errId, "071319")) {
                BusLog.errorRaw(tag, "cdm.error -> 071319 not authed");
                networkObj.put("errId", "071319");
                sendTaskEvent("event.auth.invalid", networkObj);
                return;
            }
            String networkStr = networkObj.toString();
            BusLog.errorRaw(tag, "cdm.error -> " + networkStr);
            sendTaskEvent("event.network", networkObj);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 处理对话控制指令 start/close/break/freeze/resume
     *
     * @param data 用户发来的消息
     */
    @Override
    public void onDialogResult(JSONObject data) {
        if (data == null) return;
        BusLog.debug(tag, "handleDialogCtrl data = " + data);
        try {
            String type = data.optString("type");
            boolean remainSpeaking = data.optBoolean("remainSpeaking");
            String ttsCtrl = data.optString("ttsCtrl");
            // Overwritten from every message, even types that never use it.
            state.customSpeakText = data.optString("speakText");

            if (TextUtils.equals("start", type)) {
                BusLog.debug(tag, "handleDialogCtrl is press = " + state.press);
                if (state.press) {
                    // 选择长按的时候，不支持start
                    return;
                }
                // 强制唤醒重新对话逻辑
                if (ProcessorConfig.wakeupRedialog) {
                    BusLog.info(tag, "force dialog start, state = " + dialogStatus.getState());
                    // The nested close overwrites state.customSpeakText from its own message, so
                    // the start message's speakText is restored right after.
                    if (!dialogStatus.isSilence()) {
                        onDialogResult(MessageJson.buildTtsCtrl("close", "stop_then_start"));
                        state.customSpeakText = data.optString("speakText");
                    }
                }

                clearNativeApiTimers();
                pendingTasks.clear();

                // The greeting carries the custom speak text, which is then cleared so a later
                // close does not reuse it.
                String greeting = MessageJson.buildGreetingWithCustom("partner",
                        state.customSpeakText, data);
                state.customSpeakText = null;
                state.dialogEndCustom = null;

                onDialogEvent(greeting);

            } else if (TextUtils.equals("close", type)) {
                BusLog.debug(tag, "force dialog end state = " + dialogStatus.getState());

                state.invokeDialogEnd = TextUtils.isEmpty(state.customSpeakText);//调用自定义对话结束回调
                state.dialogEndCustom = data;
                BusLog.debug(tag, "invokeDialogEnd = " + state.invokeDialogEnd);
                clearNativeApiTimers();
                resetState();
                speechBuffer.discardSpeech(null);
                pendingTasks.clear();

                // remainSpeaking keeps the current playback going while the dialog state is reset.
                if (!remainSpeaking) {
                    stopper.stopSpeaking(null);
                }

                // Example: close with speakText "bye" stops VAD, deactivates the manager and
                // speaks "bye" under a new ttsId. A pending task marked shouldEndSession makes
                // handlePlayerState end the dialog when that ttsId reports wait. A close without
                // speakText ends the dialog at once with reason interrupt.
                if (!state.invokeDialogEnd) {
                    stopper.stopVad();
                    taskManager.setActive(false);
                    // 自定义语音播放是为了结束对话
                    dispatchEvent("avatar.speaking");
                    String ttsId = UuidUtils.generate();
                    JSONObject pendingObj = new JSONObject();
                    pendingObj.put("shouldEndSession", true);
                    pendingObj.put("ttsId", ttsId);
                    pendingTasks.addTask(ttsId, pendingObj);
                    stopper.startSpeaking(state.customSpeakText, null, null, ttsId);
                } else {
                    notifyDialogEnd(JsonUtil.newBuilder()
                            .put("reason", "interrupt")
                            .put("custom", state.dialogEndCustom)
                            .build());
                }

            } else if (TextUtils.equals("break", type)) {
                BusLog.debug(tag, "break cur dialog state = " + dialogStatus.getState());

                // Ignored while silent. Otherwise pending work and state are dropped and playback
                // stops, without notifying a dialog end.
                if (dialogStatus.isSilence()) {
                    BusLog.errorRaw(tag, "dialog idle, ignore");
                    return;
                }
                pendingTasks.clear();
                resetState();
                stopper.stopSpeaking(null);

            } else if (TextUtils.equals("freeze", type)) {
                BusLog.debug(tag, "freeze cur dialog state = " + dialogStatus.getState());

                // frozen makes onTaskResult drop results while it is set. stopSpeaking with reason
                // "freeze" resets state even when nothing is speaking.
                taskManager.frozen = true;
                stopSpeaking("freeze");
                taskManager.onStart();
                dispatchEvent("avatar.silence");

            } else if (TextUtils.equals("resume", type)) {
                BusLog.debug(tag, "resume cur dialog state = " + dialogStatus.getState());

                // Sends a bare speech request built directly rather than through makeRequest, then
                // moves the avatar to listening.
                JSONObject requestJson = JsonUtil.newBuilder().put("requestType",
                        "speech").build();
                sendDmResult(requestJson);
                dispatchEvent("avatar.listening");
            }

        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 处理业务返回的错误
     *
     * @param nativeApiRet 业务返回的数据
     */
    public void handleInputDmError(JSONObject nativeApiRet) {
        // Only errors for a native API still awaited in nativeApiTimers are used. Its timer is
        // killed and removed so it cannot fire later, and the payload goes to the dialog manager
        // as an error request.
        BusLog.debug(tag, "handleInputDmError " + nativeApiRet);
        String nativeApi = nativeApiRet.optString("nativeApi", "");

        if (!nativeApiTimers.containsKey(nativeApi)) {
            BusLog.errorRaw(tag, "Not care about this nativeapi result, ignore return data.");
            return;
        }

        busClient.killTimer(nativeApiTimers.get(nativeApi));
        nativeApiTimers.remove(nativeApi);

        dispatchEvent("avatar.listening");

        speechController.reset();
        speechController.reset();
        try {
            JSONObject nativeApiJson = makeRequest("error", null, null);
            nativeApiJson.put("error", nativeApiRet);
            sendDmResult(nativeApiJson);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 处理Skill发过来的dmsync请求
     *
     * @param nativeApiRet 需要同步的数据
     */
    public void handleInputDmSync(JSONObject nativeApiRet) {
        // Adds the skill's configuration from AIConfig under skillConfig before sending the
        // payload as a sync request.
        BusLog.debug(tag, "handleInputDmSync data = " + nativeApiRet);
        try {
            String skillId = nativeApiRet.optString("skillId");
            String skillConfig = AIConfig.getInstance().getSkillConfig(skillId);
            nativeApiRet.put("skillConfig", skillConfig);
            speechController.reset();
            speechController.reset();
            sendDmResult(makeRequest("sync", null, nativeApiRet));
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 处理外部触发的意图
     *
     * @param inputIntent 意图数据
     */
    public void handleInputIntent(JSONObject inputIntent) {
        if(inputIntent == null) {
            return;
        }

        BusLog.debug(tag, "handleInputIntent data = " + inputIntent);
        try {
            // Starts a dialog with reason api.triggerIntent when silent. It returns the avatar to
            // listening only if speech was actually cut, then sends the intent as an intent
            // request.
            if (dialogStatus.isSilence()) {
                // 唤起对话
                JSONObject reasonJson = new JSONObject();
                reasonJson.put("reason", "api.triggerIntent");
                reasonJson.put("data", inputIntent);
                notifyDialogStart(reasonJson);
            }
            if(stopSpeaking("input.intent, break tts")) {
                dispatchEvent("avatar.listening");
            }
            speechController.reset();
            speechController.reset();
            sendDmResult(makeRequest("intent", null, inputIntent));
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 处理业务返回的数据
     *
     * @param nativeApiRet 服务端返回的数据
     */
    public void handleInputData(JSONObject nativeApiRet) {
        BusLog.debug(tag, "handleInputData data = " + nativeApiRet);
        String nativeApi = nativeApiRet.optString("nativeApi", "");

        // Three cases: an awaited api has its timer killed and removed; an unawaited api is
        // dropped outside partner mode; in partner mode an unawaited api is passed on anyway. The
        // sticky input.dm.data message is then removed, and a missing duiWidget is only logged.
        if (!nativeApiTimers.containsKey(nativeApi) && !state.isPartnerMode()) {
            BusLog.errorRaw(tag, "Not care about this nativeapi result, ignore return data.");
            return;
        } else if (!nativeApiTimers.containsKey(nativeApi) && state.isPartnerMode()) {
            BusLog.errorRaw(tag, "Just send nativeapi to bridge, partner takes over DM.");
        } else {
            busClient.killTimer(nativeApiTimers.get(nativeApi));
            nativeApiTimers.remove(nativeApi);
        }

        busClient.removeSticky("input.dm.data");

        JSONObject duiWidget = nativeApiRet.optJSONObject("duiWidget");
        if (duiWidget == null) {
            BusLog.errorRaw(tag, "Lost duiWidget in nativeapi result");
        }
        BusLog.info(tag, "NATIVEAPI.END api = " + nativeApi + ", data = " + nativeApiRet.toString());
        // The avatar returns to listening unless playback is in progress.
        if (!dialogStatus.isSpeaking()) {
            dispatchEvent("avatar.listening");
        }

        speechController.reset();
        speechController.reset();

        sendDmResult(makeRequest("data", null, nativeApiRet));
    }

    public void handleKernelReady() {
        stopper.onKernelReady();
    }

    public void handlePlayerQsgStop() {
        BusLog.debug(tag, "handlePlayerQsgStop");
    }

    public void handleNetworkType(JSONObject networkObj) {
        BusLog.debug(tag, "handleNetworkType data = " + networkObj);
        // With local DDS enabled, the network type is not recorded. Otherwise it is stored, and
        // without a permanent skill the empty-object path of onWkupOperation reports the network
        // problem.
        if (ProcessorConfig.enableLocalDds) {
            BusLog.debug(tag, "ENABLE_LOCAL_DDS current network type = " + state.networkType);
            return;
        }
        state.networkType = networkObj.optString("type");
        if (!state.hasPermanentSkill()) {
            onWkupOperation(new JSONObject());
        }
        BusLog.debug(tag, "currentNetworkType = " + state.networkType);
    }

    public void notifyDialogStart(JSONObject reason) {
        BusLog.debug(tag, "notifyDialogStart reason = " + reason);
        // Half duplex is cleared and VAD started even in partner mode, where everything after is
        // skipped. A reason with should_wkup "true" leaves the avatar state unchanged, matching
        // the check in onDialogEvent.
        setHalfDuplex(false);
        stopper.startVad(null);
        if (state.isPartnerMode()) {
            BusLog.debug(tag, "partner takes over DM, skip");
            return;
        }
        state.inDialog = true;
        state.vadTimeOut = false;
        state.dialogEndCustom = null;
        if (!TextUtils.equals(reason.optString("should_wkup"), "true")) {
            BusLog.debug(tag, "notifyDialogStart shouldWkup not true update state");
            dispatchEvent("avatar.listening");
        }
        SysTopicUtil.publishDialogStart(busClient, reason);
        skillSession.onDialogStart(reason);
        lastSkillId = "";
    }

    public void notifyDialogEnd(JSONObject reason) {
        BusLog.debug(tag, "notifyDialogEnd reason = " + reason);
        // Timers, the speech controller, VAD and task activity are torn down in every mode, before
        // the partner check. Outside partner mode, the wakeup switch is set to 1 (onDialogEvent
        // sets it to 0 on each wakeup), the avatar goes silent and the end is published with the
        // reason.
        clearNativeApiTimers();
        speechController.reset();
        stopper.stopVad();
        taskManager.setActive(false);
        if (state.isPartnerMode()) {
            BusLog.debug(tag, "partner takes over DM, skip");
            return;
        }
        WakeupTopicUtil.setWakeupSwitch(busClient, 1);
        state.inDialog = false;
        dispatchEvent("avatar.silence");
        SysTopicUtil.publishDialogEnd(busClient, reason);
        state.dialogEndCustom = null;
        skillSession.resetSkillId();
        lastSkillId = "";
    }

    public void handleVolume(JSONObject volumeObj) {
        // Volume is forwarded only while listening. The state does not change, so
        // onDialogEventWithData just republishes the avatar.listening topic with the volume
        // object.
        if (!dialogStatus.isListening()) {
            return;
        }
        if (volumeObj == null) {
            return;
        }
        BusLog.verbose(tag, "handleVolume = " + volumeObj.toString());
        onDialogEventWithData("avatar.listening", volumeObj);
    }

    @Override
    public void report(String event, Object... args) {
        // Calls the base report first, then routes each event name to its handler; unknown names
        // are ignored. Events whose handler takes an object are cast to JSONObject, and the rest
        // are read through toString. local_wakeup.result goes to the wakeup-operation watcher when
        // that feature is enabled, and straight to onDialogEvent otherwise.
        super.report(event, args);
        switch (event) {
            case "local_wakeup.result":
                if (ProcessorConfig.getInstance().isWkupOperationEnabled()) {
                    wkupOperation.watchWkupCallback(args[0].toString());
                } else {
                    onDialogEvent(args[0].toString());
                }
                break;
            case "dm.output":
                handleDmOutput(args[0].toString());
                break;
            case "dm.rt.output":
                handleRtOutput(args[0].toString());
                break;
            case "dm.timeout":
                handleDmTimeOut();
                break;
            case "local_tts.timeout":
                handleTtsTimeOut();
                break;
            case "local_player.audio.timeout":
                handleAudioTimeOut();
                break;
            case "sys.vad.begin":
                handleVadBegin();
                break;
            case "sys.vad.end":
                handleVadEnd();
                break;
            case "sys.vad.timeout":
                handleVadTimeOut();
                break;
            case "sys.asr.begin":
                handleAsrBegin();
                break;
            case "sys.asr.end":
                handleAsrEnd();
                break;
            case "local_recorder.volume": // 音量回调
                handleVolume((JSONObject) args[0]);
                break;
            case "asr.speech.text":
                handleAsrSpeechText(args[0].toString());
                break;
            case "asr.speech.result":
                handleAsrResult(args[0].toString());
                break;
            case "nlu.output":
                handleNluOutput(args[0].toString());
                break;
            case "cdm.error":
                onWkupOperation((JSONObject) args[0]);
                break;
            case "local_player.state":
                handlePlayerState((JSONObject) args[0]);
                break;
            case "local_player.qsg_stop":
                handlePlayerQsgStop();
                break;
            case "kernel.ready":
                handleKernelReady();
                break;
            case "sys.network.type":
                handleNetworkType((JSONObject) args[0]);
                break;
            case "sys.tts.mode":
                handleTtsMode((JSONObject) args[0]);
                break;
            case "oneshot.ctrl":
                handleOneshotCtrl((JSONObject) args[0]);
                break;
            case "dms.wait.operation":
                handleDmsWaitOperation((JSONObject) args[0]);
                break;
            case "input.text":
                handleInputText((JSONObject) args[0]);
                break;
            case "input.intent":
                handleInputIntent((JSONObject) args[0]);
                break;
            case "input.dm.data":
                handleInputData((JSONObject) args[0]);
                break;
            case "input.dm.error":
                handleInputDmError((JSONObject) args[0]);
                break;
            case "input.dm.sync":
                handleInputDmSync((JSONObject) args[0]);
                break;
            case "dialog.ctrl":
                onDialogResult((JSONObject) args[0]);
                break;
            case "agent.settings":
                onShutup((JSONObject) args[0]);
                break;

            case "list.item.select":
                handleListItemSelect(args[0].toString());
                break;
            case "recommendation.item.select":
                handleRecommendationItemSelect(args[0].toString());
                break;
            case "content.card.button.click":
                handleButtonClick(args[0].toString());
                break;
            case "list.page.switch":
                handleListPageSwitch(args[0].toString());
                break;
            case "ui.avatar.click":
                onTaskOperation((JSONObject) args[0]);
                break;
            case "asr.speech.sentence":
                handleAsrSpeechSentence();
                break;
            case "update.dispatch.event":
                handleUserEndSkill((JSONObject) args[0]);
                break;
            default:
                break;
        }
    }

    private void handleAsrSpeechSentence() {
        BusLog.debug(tag, "handleAsrSpeechSentence ASRONLY = "
                + ProcessorConfig.asrRouterPartner
                + ", mInit.isAsrOnly = " + state.asrOnly);
        // Only with ASR routed to a partner or in ASR-only mode does a finished sentence flush the
        // buffered speech as input text.
        if (ProcessorConfig.asrRouterPartner || state.asrOnly)
            speechBuffer.discardSpeech(null);
    }


    /**
     * Tags the payload with from rt.output, which makes doCommand take its rtapi branch, before
     * sending event.rt. Malformed JSON is caught and logged.
     */
    private void handleRtOutput(String data) {
        BusLog.errorStamped(tag, "[RT.OUTPUT], data = " + data);
        if (TextUtils.isEmpty(data)) {
            BusLog.errorRaw(tag, "handleRtOutput data is null, return...");
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            object.put("from", "rt.output");
            // 发送给dm处理
            sendTaskEvent("event.rt", object);

        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 处理dm的解析结果
     *
     * @param data 服务端dm解析响应的数据
     */
    public void handleDmOutput(String data) {
        BusLog.errorStamped(tag, "[DM.OUTPUT], data = " + data);
        if (TextUtils.isEmpty(data)) {
            BusLog.errorRaw(tag, "handleDmOutput data is null, return...");
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            object.put("from", "dm.output");
            // partner handle dm.output
            if (state.isPartnerMode()) {
                onDialogEventWithData("avatar.silence", (JSONObject)null);
                SysTopicUtil.publishDmResult(busClient, data);
                return;
            }

            if (state.waitDmOperation) { // waitting for rt sync
                String ret = DmRpc.getDmOperation(busClient, object);
                BusLog.debug(tag, "updated dmResult = " + ret);
                if (!TextUtils.isEmpty(ret)) { // if sync failed, use the default dmResult
                    object = new JSONObject(ret);
                }
            }

            if (state.pendingStartDm) { // 等待发送用户的语音
                // After a press is released, recording restarts without a VAD timeout and one
                // speech request is sent. The flag is cleared so later outputs do not repeat this.
                stopper.startVad(JsonUtil.newBuilder()
                        .put("useTimeOut", false)
                        .build());
                sendDmResult(makeRequest("speech", null, null));
                state.pendingStartDm = false;
            }

            // 发送给dm处理
            sendTaskEvent("event.dm", object);

        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public void handleDmTimeOut() {
        // In partner mode the timeout becomes a DM error. Otherwise it reaches the dialog manager
        // only when a permanent skill or local DDS can answer.
        BusLog.debug(tag, "handleDmTimeOut dmRouterIsPartner = " + state.isPartnerMode());
        if (state.isPartnerMode()) {
            dispatchEvent("avatar.silence");
            SysTopicUtil.publishDmError(busClient, "071302", "dm timeout");
            return;
        }
        BusLog.debug(tag, "currentNetworkType = " + state.networkType + ", ENABLE_LOCAL_DDS = " + ProcessorConfig.enableLocalDds);
        if (state.hasPermanentSkill() || ProcessorConfig.enableLocalDds) {
            sendTaskEvent("event.dm.timeout", null);
        } else {
            // This re-enters report as cdm.error with an empty object, which sends
            // event.network.
            report("cdm.error", new JSONObject());
        }
    }

    /**
     * A TTS timeout resets state; only partner mode reports it, as a DM error.
     */
    public void handleTtsTimeOut() {
        BusLog.debug(tag, "handleTtsTimeOut data...");
        resetState();
        if (state.isPartnerMode()) {
            dispatchEvent("avatar.silence");
            SysTopicUtil.publishDmError(busClient, "071301", "tts timeout");
        }
    }

    /**
     * Unlike a TTS timeout, an audio timeout outside partner mode is also sent to the dialog
     * manager as event.audio.timeout.
     */
    public void handleAudioTimeOut() {
        BusLog.debug(tag, "handleAudioTimeOut data...");
        resetState();
        if (state.isPartnerMode()) {
            dispatchEvent("avatar.silence");
            SysTopicUtil.publishDmError(busClient, "071321", "audio timeout");
        } else {
            sendTaskEvent("event.audio.timeout", null);
        }
    }

    public void handleVadBegin() {
        BusLog.debug(tag, "handleVadBegin...");
        // vad_begin时清掉本次唤醒后所有未执行完毕的oneshot定时器
        if (state.oneshotMode) {
            // sys_wkup_oneshot
            SysTopicUtil.publishWakeupOneshot(busClient);
        }
        // Cleared whether or not oneshot mode is set, so speech onset cancels the timer armed by
        // handleOneShot or handleShadow.
        clearOneshotTimer();
    }

    public void handleVadEnd() {
        BusLog.info(tag, "handleVadEnd...");
        // End of speech in ASR-only mode, which handleShadow enters, stops ASR-only recognition
        // and returns the avatar to silence.
        if (state.asrOnly) {
            dispatchEvent("avatar.silence");
            stopper.stopAsrOnly();
            state.asrOnly = false;
        }
    }

    public void handleVadTimeOut() {
        BusLog.info(tag, "handleVadTimeOut...");
        // Sends an empty text through handleInputText so the dialog manager answers.
        // state.vadTimeOut makes doVadTimeOut restart listening when that answer arrives as
        // dm.output and does not end the session.
        state.vadTimeOut = true;
        handleInputText(JsonUtil.newBuilder().put("text", "").build());
    }

    public void handleAsrBegin() {
        BusLog.debug(tag, "handleAsrBegin...");
    }

    public void handleAsrEnd() {
        BusLog.debug(tag, "handleAsrEnd...");
    }

    public void handleAsrSpeechText(String data) {
        BusLog.debug(tag, "handleAsrSpeechText..., data = " + data);
        try {
            if (TextUtils.isEmpty(data)) {
                BusLog.errorRaw(tag, "handleAsrSpeechText data is null, return...");
                return;
            }
            // The parsed ASR payload goes to the dialog manager as event.asr. Empty data is
            // dropped and malformed JSON is logged.
            sendTaskEvent("event.asr", new JSONObject(data));
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public void handleNluOutput(String data) {
        BusLog.debug(tag, "handleNluOutput data = " + data);
        speechController.reset();
        speechController.reset();
    }

    public void handleButtonClick(String data) {
        BusLog.debug(tag, "handleButtonClick data = " + data);
        try {
            JSONObject obj = new JSONObject(data);
            // A card button counts as the user typing its text; a missing text field gives an
            // empty string.
            DialogPublisher.publishInputText(busClient, obj.optString("text"));
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }


    public void handleListItemSelect(String data) {
        BusLog.debug(tag, "handleListItemSelect data = " + data);
        try {
            JSONObject obj = new JSONObject(data);
            // Example: index 3 becomes "第3个" (the third one), published as if the user typed it; a
            // missing index gives 0.
            String text = "第" + obj.optInt("index") + "个";
            DialogPublisher.publishInputText(busClient, text);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public void handleListPageSwitch(String data) {
        BusLog.debug(tag, "handleListPageSwitch data = " + data);
        try {
            JSONObject obj = new JSONObject(data);
            // Built from the dmMode and taskName stored by doOutputText. pageNumber is sent as a
            // string, so 2 becomes "2".
            if (!TextUtils.isEmpty(dmTask.dmMode) && !TextUtils.isEmpty(dmTask.taskName)) {
                JSONObject inputDmSyncJson = MessageJson.buildPageSelect(dmTask.dmMode,
                        dmTask.taskName, "" + obj.optInt("pageNumber"));
                BusLog.debug(tag, "input.dm.sync = " + inputDmSyncJson);
                DialogPublisher.publishInputDmSync(busClient, inputDmSyncJson);
            } else {
                BusLog.errorRaw(tag, "handleListPageSwitch taskName or skillId is nil, return...");
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public void handleRecommendationItemSelect(String data) {
        BusLog.debug(tag, "handleRecommendationItemSelect data = " + data);
        try {
            JSONObject obj = new JSONObject(data);
            DialogPublisher.publishInputText(busClient, obj.optString("text"));
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 处理 input.text 事件
     *
     * @param textJson 文本
     */
    public void handleInputText(JSONObject textJson) {
        BusLog.debug(tag, "handleInputText data = " + textJson);
        // Typed text starts a dialog with reason api.sendText when silent, then cuts speech and
        // cancels native API and oneshot timers. It moves the avatar to understanding and sends a
        // text request. handleVadTimeOut reuses this with an empty text.
        if (dialogStatus.isSilence()) {
            notifyDialogStart(MessageJson.buildReason("api.sendText"));
        }

        if(stopSpeaking("input.text, break tts")) {
            dispatchEvent("avatar.listening");
        }
        clearNativeApiTimers();
        clearOneshotTimer();
        // 标记上游状态
        dispatchEvent("avatar.understanding");

        speechController.reset();
        speechController.reset();

        JSONObject requestJson = makeRequest("text", textJson.optString("text"), null);
        sendDmResult(requestJson);
    }

    private void playTipsBeforeAsr() {
        // Plays the notice tip before shadow ASR only when asrBeforeTips is set.
        if (ProcessorConfig.asrBeforeTips) {
            BusLog.debug(tag, "play tips before asr");
            playTips("notice");
        }
    }

    /**
     * 处理唤醒结果，按唤醒类型开始对话
     *
     * @param data 唤醒结果
     */
    @Override
    public void onDialogEvent(String data) {
        BusLog.errorStamped(tag, "[handleWakeupResult], data = " + data);

        // Without a permanent skill the wakeup is refused and reported through the empty-object
        // path of onWkupOperation.
        if (!state.hasPermanentSkill()) {
            BusLog.errorRaw(tag, "handleWakeupResult network is null");
            onWkupOperation(new JSONObject());
            return;
        }

        if (TextUtils.isEmpty(data)) {
            BusLog.errorRaw(tag, "handleWakeupResult data is null, return...");
            return;
        }

        try {
            JSONObject wakeupObj = new JSONObject(data);
            String type = wakeupObj.optString("type");
            // Decides whether a speech request is sent below. It starts true when there is no
            // session or the manager is frozen. Major wakeups and command wakeups during delay
            // listening also force it.
            boolean forceStart = TextUtils.isEmpty(taskManager.sessionId) || taskManager.frozen;
            String shouldWkup = wakeupObj.optString("should_wkup");

            // interrupt打断, 其它唤醒都会强制重新开始
            if (!TextUtils.equals(shouldWkup, "true")) {
                // Example: without should_wkup "true", an interrupt wakeup while silent is
                // skipped. A command wakeup while not silent is dropped unless delay listening is
                // active; then it is flagged isDelayListening and forces a fresh session.
                if ("interrupt".equals(type) && dialogStatus.isSilence()) {
                    BusLog.errorRaw(tag, "skip interrupt wakeup when state = " + dialogStatus.getState());
                    return;
                } else if ("command".equals(type)) {
                    // 如果命令词为连续对话忙时词的生效中，接受命令词唤醒
                    if (skillSession.isDelayState()) {
                        wakeupObj.put("isDelayListening", true);
                        forceStart = true;
                        taskManager.reset();
                    } else if (!dialogStatus.isSilence()) {
                        BusLog.errorRaw(tag, "drop cmd when not idle, return...");
                        return;
                    }
                }
            }

            pendingTasks.clear();

            stopSpeaking("wakeup when speaking, break tts");

            if (!TextUtils.equals(shouldWkup, "true")) {
                BusLog.debug(tag, "shouldWkup not true update state");
                dispatchEvent("avatar.listening");
            }

            clearNativeApiTimers(); // clean nativeApi expectation

            // Outside a forced start, an interrupt wakeup is kept only under simulated half
            // duplex; otherwise input is left to ASR. Speech has already been cut above in both
            // cases.
            if (!forceStart && "interrupt".equals(type)
                    && !state.simulateHalfDuplex) {
                BusLog.errorRaw(tag, "drop interrupt wakeup, use asr...");
                return;
            }

            // Each wakeup type starts the dialog with its own reason, and major, partner and
            // avatar click first reset the dialog manager. shadow switches to ASR-only mode and
            // skips everything below.
            if (TextUtils.equals(type, "major")) {
                taskManager.reset();
                String gender = wakeupObj.optString("gender");
                String age = wakeupObj.optString("age");
                notifyDialogStart(JsonUtil.newBuilder()
                        .put("reason", "wakeup.major")
                        .put("gender", gender)
                        .put("age", age)
                        .build());
                forceStart = true;
            } else if (TextUtils.equals(type, "command")) {
                JSONObject reasonObj = MessageJson.buildReason("wakeup.command");
                reasonObj.put("should_wkup", shouldWkup);
                notifyDialogStart(reasonObj);
            } else if (TextUtils.equals(type, "partner")) {
                taskManager.reset();
                JSONObject reasonObj = MessageJson.buildReason("api.startDialog");
                reasonObj.put("custom", wakeupObj.optJSONObject("custom"));
                notifyDialogStart(reasonObj);
            } else if (TextUtils.equals(type, "ui.avatar.click")) {
                taskManager.reset();
                notifyDialogStart(MessageJson.buildReason("api.avatarClick"));
            } else if ("quickstart".equals(type)) {
                // quickstart模式下去掉唤醒词
                wakeupObj.remove("word");
                notifyDialogStart(MessageJson.buildReason("wakeup.quickstart"));
            } else if (TextUtils.equals(type, "shadow")) {
                handleShadow();
                return;
            }

            // oneShot needs oneshotSupported and a major or quickstart wakeup. Example: a major
            // wakeup with support sends the speech request with wakeupWord taken from word, then
            // arms the oneshot timers. For quickstart, word was removed above, so wakeupWord is
            // empty.
            boolean oneShot = state.oneshotSupported
                    && (TextUtils.equals(type, "major")
                    || TextUtils.equals(type, "quickstart"));
            if (forceStart) {
                // The request carries a copy of wakeupObj, so the round and dialog_state fields
                // added to wakeupObj afterwards are not in it.
                JSONObject requestJson = makeRequest("speech", null, new JSONObject(wakeupObj.toString()));
                if (oneShot) {
                    requestJson.put("wakeupWord", wakeupObj.optString("word"));
                }
                sendDmResult(requestJson);
            }

            WakeupTopicUtil.setWakeupSwitch(busClient, 0);

            // 唤醒类型给wakeup
            if (oneShot) {
                handleOneShot(wakeupObj);
            } else {
                sendTaskEvent("event.wakeup", wakeupObj);
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * A shadow wakeup becomes ASR-only listening. A StopSpeakTask is armed on the oneshot timer
     * after shadowMidtime, and the notice tip may play. state.asrOnly makes doTts drop speech and
     * makes handlePlayerState's sibling handleVadEnd stop ASR-only at end of speech.
     */
    public void handleShadow() {
        BusLog.debug(tag, "handleShadow");
        clearOneshotTimer();
        StopSpeakTask stopTask = new StopSpeakTask(this);
        oneshotTimer = busClient.setTimer(stopTask, ProcessorConfig.shadowMidtime);
        BusLog.info(tag, "start asr only state = " + dialogStatus.getState());

        // 标记开始听
        dispatchEvent("avatar.listening");
        // 播放提示音
        playTipsBeforeAsr();
        state.asrOnly = true;
        stopper.startAsrOnly();
    }

    /**
     * 如果当前正在说话，则停止
     *
     * @return 停止了说话则返回true
     */
    public boolean stopSpeaking(String reason) {
        // Acts only while speaking, except for reason "freeze", which always resets. The silence
        // sync reports the player as off when speech is cut, then state and pending tasks are
        // dropped before playback stops. Callers use the return value to move the avatar to
        // listening only when speech was really interrupted.
        BusLog.debug(tag, "stopSpeaking -> " + reason);

        if (dialogStatus.isSpeaking() || TextUtils.equals(reason, "freeze")) {
            BusLog.debug(tag, "stopSpeaking...");
            // 打断播放音
            syncTtsToCloud("avatar.silence");

            resetState();
            pendingTasks.clear();
            stopper.stopSpeaking(null);
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        // Unsubscribes the same eventNames the constructor subscribed, then stops the dialog
        // manager and the recorder.
        BusLog.debug(tag, "release...");
        if (busClient != null) {
            busClient.unsubscribe(eventNames);
        }
        taskManager.onStop();
        stopper.stopRecorder();

    }

    public void syncTtsToCloud(String dialogState) {
        // Maps the next dialog state to a player state. Entering avatar.speaking gives on, leaving
        // speaking for any other state gives off, and every other change sends nothing. Example:
        // speaking to listening sends off; listening to silence sends nothing. Dropped without a
        // session; otherwise sent through handleUserEndSkill with a fresh requestId.
        if (TextUtils.isEmpty(taskManager.sessionId)) {
            BusLog.warn(tag, "sessionId is nil, drop sync_tts_to_cloud...");
            return;
        }
        String playerState = null;
        if (TextUtils.equals(dialogState, "avatar.speaking")) {
            playerState = "on";
        } else if (dialogStatus.isSpeaking()) {
            playerState = "off";
        }

        if (!TextUtils.isEmpty(playerState)) {
            // 发送状态到cloud
            handleUserEndSkill(JsonUtil.newBuilder()
                    .put("playerState", playerState)
                    .put("requestId", UuidUtils.generate())
                    .build());
        }
    }

    /**
     * @param obj 人声或tts播放结束的状态
     */
    public void handlePlayerState(JSONObject obj) {
        BusLog.debug(tag, "handlePlayerState data = " + obj);
        try {
            // Only the wait state is handled. This local string hides the state field, hence
            // this.state below.
            String state = obj.optString("state");
            // 检测到了播放状态
            if (TextUtils.equals("wait", state)) {
                String ttsId = obj.optString("ttsId");

                // 如果有混合播放的tts，需要拿出来播放
                JSONArray speakList = this.state.speakList;
                // Remaining speakList items play one per wait, reusing the reported ttsId, and the
                // method returns so pending work waits for the last item. Example: a three-item
                // list at speakIndex 0 plays items 1 and 2 on the first two waits. On the third
                // wait, 3 > 3 fails and the pending task for that ttsId runs.
                if (speakList != null && speakList.length() > this.state.speakIndex + 1) {
                    this.state.speakIndex++;
                    JSONObject speakListItem = this.state.speakList.getJSONObject(this.state.speakIndex);
                    if(speakListItem != null) {
                        String type = speakListItem.optString("type");
                        String text = speakListItem.optString("text");
                        String nlg = null;
                        // Items of type audio are not spoken as text; they play their audioUrl
                        // instead, while any text they carry is still published.
                        if (!TextUtils.equals("audio", type)) {
                            nlg = text;
                        }
                        String speakUrl = speakListItem.optString("speakUrl");
                        String audioUrl = speakListItem.optString("audioUrl");
                        String ssml = speakListItem.optString("ssml");
                        if(!TextUtils.isEmpty(text)) {
                            DialogPublisher.publishOutputText(busClient,
                                    MessageJson.buildTextMessage(text, "speakList"));
                        }

                        if(!TextUtils.isEmpty(nlg)) {
                            // speak text
                            stopper.startSpeaking(nlg, ssml, speakUrl, ttsId);
                        } else if(!TextUtils.isEmpty(audioUrl)) {
                            stopper.playAudio(audioUrl, ttsId);
                        }
                    }
                    return;
                }

                JSONObject pendingObj = pendingTasks.getTask(ttsId);
                if (pendingObj == null) {
                    BusLog.errorRaw(tag, "pendingTask is null, return...");
                    return;
                }

                BusLog.debug(tag, "pendingObj = " + pendingObj.toString());

                // Pending work runs only while speaking or playing tips, and a ResetStateTask is
                // scheduled with a delay of 200. Otherwise the wait is ignored and the task stays
                // unused.
                if (dialogStatus.isSpeaking() || dialogStatus.isTips()) {
                    busClient.setTimer(new ResetStateTask(this), 200L);
                } else {
                    BusLog.errorRaw(tag, "not speaking, ignore");
                    return;
                }

                JSONObject commandObj = pendingObj.optJSONObject("command");
                if (commandObj != null) {
                    // A command parked by doCommand is published now and removed from this object
                    // so it is not published again.
                    String api = commandObj.optString("api");
                    JSONObject param = commandObj.optJSONObject("param");
                    if (param == null) param = new JSONObject();
                    TopicPublisher.publishRaw(busClient, api, param);
                    BusLog.errorRaw(tag, "COMMAND -> api = " + api + ", command = " + param.toString());
                    pendingObj.remove("command");
                }

                boolean shouldEndSession = pendingObj.optBoolean("shouldEndSession");
                // A deferred session end adds state.dialogEndCustom to the reason, ends the
                // dialog, and clears pending tasks and playback. The flag and reason are then
                // cleared on this object.
                if (shouldEndSession) {
                    BusLog.debug(tag, "dialog end when local_player.state wait");
                    JSONObject endReason = pendingObj.optJSONObject("endSessionReason");
                    if (endReason == null) {
                        endReason = new JSONObject();
                    }

                    endReason.put("custom", this.state.dialogEndCustom);
                    notifyDialogEnd(endReason);
                    resetState();
                    pendingTasks.clear();
                    stopper.stopSpeaking(null);
                    pendingObj.put("shouldEndSession", false);
                    pendingObj.remove("endSessionReason");
                } else {
                    dispatchEvent("avatar.listening");
                }

                // 播放完成后检测是否需要结束技能对话
                if (pendingObj.optBoolean("endSkillDm")) {
                    skillSession.endSkill();
                }
            }

        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public void handleOneShot(JSONObject wkupRet) {
        // Marks the wakeup data as round 0 and sends event.oneshot in each case. endTask runs at
        // oneshotEndtime, midTask at oneshotMidtime, and bothTask combines them starting at the
        // mid time. state.oneshotMode, which handleVadBegin reads, is set only when a mid timer is
        // armed.
        if(wkupRet == null) { return; }
        BusLog.debug(tag, "handleOneShot wkupRet = " + wkupRet.toString());
        // 停止上一次的计时器
        clearOneshotTimer();

        OneshotEventTask endTask = new OneshotEventTask(this, wkupRet); // endTime
        SilenceEventTask midTask = new SilenceEventTask(this, wkupRet); // midTime
        TimedRunnable bothTask = new TimedRunnable(this, midTask, endTask);

        try {
            wkupRet.put("round", 0);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        // Example settings: both values 0 or less means no timer; mid 0 or less with end set arms
        // only the end task; end 0 with mid set arms only the mid task; both set arms the combined
        // task at the mid time. The mid-only test checks the end time for exactly 0.
        if (ProcessorConfig.oneshotMidtime <= 0 && ProcessorConfig.oneshotEndtime <= 0) {
            sendTaskEvent("event.oneshot", wkupRet);
        } else if (ProcessorConfig.oneshotMidtime <= 0) {
            oneshotTimer = busClient.setTimer(endTask, ProcessorConfig.oneshotEndtime);
            sendTaskEvent("event.oneshot", wkupRet);
        } else if (ProcessorConfig.oneshotEndtime == 0) {
            state.oneshotMode = true;
            oneshotTimer = busClient.setTimer(midTask, ProcessorConfig.oneshotMidtime);
            sendTaskEvent("event.oneshot", wkupRet);
        } else {
            state.oneshotMode = true;
            oneshotTimer = busClient.setTimer(bothTask, ProcessorConfig.oneshotMidtime);
            sendTaskEvent("event.oneshot", wkupRet);
        }
    }

    /**
     * 发送事件到dm, 并执行domain业务
     */
    public void sendTaskEvent(String event, JSONObject json) {
        // Stamps the current dialog state into json as dialog_state; a null json is passed on
        // without a stamp. A non-null result from taskManager.handleEvent is routed in one of two
        // ways. With the session callback active, dm.output and cdm.error results go to
        // taskOperation.watchTaskCallback; everything else goes to parseDmTask.
        BusLog.debug(tag, "sendTaskEvent event = " + event + ", data = "
                + (json != null ? json.toString() : "null"));
        if (json != null) {
            try {
                json.put("dialog_state", dialogStatus.getState());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject result = taskManager.handleEvent(event, json);
        if (result == null) {
            BusLog.errorRaw(tag, "dm return null, return...");
            return;
        }

        String from = result.optString("from");
        if (ProcessorConfig.getInstance().isSessionActive()
                && (TextUtils.equals(from, "dm.output") || TextUtils.equals(from, "cdm.error"))) {
            taskOperation.watchTaskCallback(result);
        } else { // 进行分析
            parseDmTask(result);
        }
    }

    /**
     * Example: makeRequest("text", "hi", null) gives {requestType:"text", data:"hi"}. When both
     * text and data are given, data replaces the text. With neither, only requestType is set.
     */
    public JSONObject makeRequest(String requestType, String text, JSONObject data) {
        JSONObject request = new JSONObject();
        try {
            request.put("requestType", requestType);
            if (!TextUtils.isEmpty(text)) {
                request.put("data", text);
            }
            if (data != null) {
                request.put("data", data);
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        return request;
    }

    /**
     * 更新对话状态并广播
     *
     * @param dialogState 新的服务状态
     * @param obj         服务那边传过来的数据
     */
    @Override
    public void onDialogEventWithData(String dialogState, JSONObject obj) {
        // Syncs the player state before the stored state changes, so syncTtsToCloud still sees the
        // old state. Only a real change is stored and published to the cloud and locally. The
        // topic named by the state is published with obj on every call, which is how handleVolume
        // reaches listeners.
        BusLog.verbose(tag, "updateState state = " + dialogState + ", dataObj = "
                + (obj != null ? obj.toString() : "null"));
        syncTtsToCloud(dialogState);

        if (!dialogStatus.isState(dialogState)) { // state change
            BusLog.info(tag, "state update " + dialogStatus.getState() + " -> " + dialogState);
            dialogStatus.setState(dialogState);
            // 发送到dui服务端
            SysTopicUtil.publishDialogState(busClient, dialogState);
            // 标记上游状态,同时发送到本地dui端
            SysTopicUtil.publishLocalDialogState(busClient, dialogState, obj);
            onDialogEnd();
        }
        TopicPublisher.publishRaw(busClient, dialogState, obj);
    }

    @Override
    public void onDialogEnd() {
    }



    /**
     * Stores the flag read by onDialogEvent's interrupt check and publishes it on the bus.
     */
    public void setHalfDuplex(boolean flag) {
        state.simulateHalfDuplex = flag;
        DialogPublisher.publishDuplex(busClient, flag);
    }
}
