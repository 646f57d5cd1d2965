/*
 * Bridges application code and a message bus for speech recognition, relaying recognition events
 * to one Callback at a time. Its public methods first require DDS init status 2, then publish
 * control or config messages, or make RPC calls, through a bus client. startListening stores the
 * callback, sets the listening flag and subscribes the inner node to the ASR, recorder and VAD
 * topics. The node's onMessage turns each message into a callback call. A final result or an error
 * ends the session by clearing the callback and unsubscribing. The callback, the listening flag
 * and the no-speech timer id are shared between the public methods and the message handler.
 */
package com.quavador.dui.dds.agent;

import android.text.TextUtils;

import com.quavador.bus.AsrPostProcessRpc;
import com.quavador.bus.ModelRpc;
import com.quavador.bus.VadRpc;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus.publish.VadPublisher;
import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ASR 相关功能
 */
public class ASREngine {

    public static final String TAG = "ASREngine";

    public static volatile ASREngine instance;
    public static final String EVENT_SPEECH_TEXT = "asr.speech.text";
    public static final String EVENT_SPEECH_RESULT = "asr.speech.result";
    public static final String ERROR_VAD_TIMEOUT = "072101";
    public static final String ERROR_EMPTY_RESULT = "072102";
    public static final String ERROR_NO_SPEECH_TIMEOUT = "072103";
    public static final String ERROR_DIALOG = "072104";
    public static final int TIMEOUT_ASR = 10 * 1000;
    /**
     * Id of the pending no-speech timer; 0 means none is pending, and every handler that ends or
     * advances recognition kills it and resets it to 0.
     */
    public long timerId = 0;
    public BaseNode node;
    public Callback callback;
    /**
     * Topics subscribed and unsubscribed as one group, both by the listening methods and by the
     * node's join and exit hooks.
     */
    public String[] subscribedEvents = new String[]{EVENT_SPEECH_TEXT, EVENT_SPEECH_RESULT,
            "recorder.stream.data", "asr.volume", "local_vad.timeout", "sys.dialog.error",
            "sys.vad.begin", "sys.vad.end"};
    /**
     * Gate for subscribeEvents and unsubscribeEvents: subscribing happens only while it is true,
     * and unsubscribing resets it, so a session's topics are dropped at most once.
     */
    public boolean listening = false;
    /**
     * Only stored here; the no-argument constructor leaves it as the empty string.
     */
    public String sessionTag = "";

    /**
     * Returns the current singleton without creating one, so it can be null before getInstance
     * runs or after releaseInstance.
     */
    public static ASREngine getInstanceSnapshot() {
        return instance;
    }

    /**
     * Builds and starts the bus node whose onMessage dispatches by topic string to the notify
     * methods; messages on other topics are ignored.
     */
    public ASREngine(String sessionTag) {
        this.sessionTag = sessionTag;
        node = new BaseNode() {
            @Override
            public void onJoin() {
                // Subscribes on join so a session started before the node reached the bus still
                // gets its topics, since subscribeEvents needs the node's bus client.
                subscribeEvents();
                super.onJoin();
            }

            @Override
            public void onExit() {
                unsubscribeEvents();
            }

            @Override
            public String getName() {
                return TAG;
            }

            @Override
            public BusClient.RPCResult onCall(String method, byte[]... args) throws Exception {
                return null;
            }

            @Override
            public void onMessage(String topic, Object... args) throws Exception {
                if (EVENT_SPEECH_TEXT.equals(topic)) {
                    // Any recognition text means speech arrived, so the pending no-speech timeout
                    // is cancelled before the partial text is passed on.
                    if (timerId != 0) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    notifyPartialResult(args[0].toString());
                } else if (EVENT_SPEECH_RESULT.equals(topic)) {
                    if (timerId != 0) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    JSONObject resultObj = new JSONObject(args[0].toString());
                    // optString yields an empty string when "text" is missing, so a result without
                    // text is reported as ERROR_EMPTY_RESULT instead of as a final result.
                    if (!TextUtils.isEmpty(resultObj.optString("text"))) {
                        notifyFinalResult(resultObj.toString());
                    } else {
                        notifyError(ERROR_EMPTY_RESULT);
                    }
                } else if ("asr.volume".equals(topic)) {
                    // The payload must already be a JSONObject; optInt gives 0 when "volume" is
                    // absent, and the int is widened to the callback's float.
                    JSONObject volumeObj = (JSONObject) args[0];
                    notifyRmsChanged(volumeObj.optInt("volume"));
                } else if ("sys.vad.begin".equals(topic)) {
                    notifyBeginningOfSpeech();
                } else if ("sys.vad.end".equals(topic)) {
                    notifyEndOfSpeech();
                } else if ("recorder.stream.data".equals(topic)) {
                    byte[] data = (byte[]) args[0];

                    // 收到空音频时开始无语音超时计时
                    if (data.length == 0) {
                        if (timerId != 0) {
                            bc.killTimer(timerId);
                        }
                        timerId = bc.setTimer(new Runnable() {
                            @Override
                            public void run() {
                                notifyError(ERROR_NO_SPEECH_TIMEOUT);
                            }
                        }, TIMEOUT_ASR);
                    } else {
                        notifyBufferReceived(data);
                    }
                } else if ("local_vad.timeout".equals(topic)) {
                    // The local VAD timeout ends the session: the no-speech timer is dropped so it
                    // cannot fire a second error after this one.
                    if (timerId != 0) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    notifyError(ERROR_VAD_TIMEOUT);
                } else if ("sys.dialog.error".equals(topic)) {
                    // The raw dialog error payload is only logged; the callback gets the fixed
                    // ERROR_DIALOG code, not the payload.
                    BusLog.errorRaw(TAG, args[0].toString());
                    if (timerId != 0) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    notifyError(ERROR_DIALOG);
                }
            }
        };
        node.start();
    }

    /**
     * Same node setup and topic dispatch as the tagged constructor, with sessionTag left empty.
     */
    public ASREngine() {
        node = new BaseNode() {
            @Override
            public void onJoin() {
                subscribeEvents();
                super.onJoin();
            }

            @Override
            public void onExit() {
                unsubscribeEvents();
            }

            @Override
            public String getName() {
                return TAG;
            }

            @Override
            public BusClient.RPCResult onCall(String method, byte[]... args) throws Exception {
                return null;
            }

            @Override
            public void onMessage(String topic, Object... args) throws Exception {
                if (EVENT_SPEECH_TEXT.equals(topic)) {
                    if (timerId != 0) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    notifyPartialResult(args[0].toString());
                } else if (EVENT_SPEECH_RESULT.equals(topic)) {
                    if (timerId != 0) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    JSONObject resultObj = new JSONObject(args[0].toString());
                    if (!TextUtils.isEmpty(resultObj.optString("text"))) {
                        notifyFinalResult(resultObj.toString());
                    } else {
                        notifyError(ERROR_EMPTY_RESULT);
                    }
                } else if ("asr.volume".equals(topic)) {
                    JSONObject volumeObj = (JSONObject) args[0];
                    notifyRmsChanged(volumeObj.optInt("volume"));
                } else if ("sys.vad.begin".equals(topic)) {
                    notifyBeginningOfSpeech();
                } else if ("sys.vad.end".equals(topic)) {
                    notifyEndOfSpeech();
                } else if ("recorder.stream.data".equals(topic)) {
                    byte[] data = (byte[]) args[0];

                    // 收到空音频时开始无语音超时计时
                    if (data.length == 0) {
                        if (timerId != 0) {
                            bc.killTimer(timerId);
                        }
                        timerId = bc.setTimer(new Runnable() {
                            @Override
                            public void run() {
                                notifyError(ERROR_NO_SPEECH_TIMEOUT);
                            }
                        }, TIMEOUT_ASR);
                    } else {
                        notifyBufferReceived(data);
                    }
                } else if ("local_vad.timeout".equals(topic)) {
                    if (timerId != 0) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    notifyError(ERROR_VAD_TIMEOUT);
                } else if ("sys.dialog.error".equals(topic)) {
                    BusLog.errorRaw(TAG, args[0].toString());
                    if (timerId != 0) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    notifyError(ERROR_DIALOG);
                }
            }
        };
        node.start();
    }

    /**
     * 获取唯一实例
     */
    public static ASREngine getInstance() {
        // Double-checked locking on the volatile field, so only the first caller constructs the
        // engine and later callers get the same object.
        if (instance == null) {
            synchronized (ASREngine.class) {
                if (instance == null) {
                    instance = new ASREngine();
                }
            }
        }
        return instance;
    }

    public static ASREngine getInstance(String sessionTag) {
        // When an instance already exists, the given sessionTag is ignored and the existing engine
        // is returned.
        if (instance == null) {
            synchronized (ASREngine.class) {
                if (instance == null) {
                    instance = new ASREngine(sessionTag);
                }
            }
        }
        return instance;
    }

    /**
     * 开启标点符号
     *
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public void enablePunctuation() throws DDSNotInitCompleteException {
        setPunctuation(true);
    }

    /**
     * 关闭标点符号
     *
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public void disablePunctuation() throws DDSNotInitCompleteException {
        setPunctuation(false);
    }

    /**
     * 设置标点符号
     *
     * @param enabled 是否开启标点符号
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    private void setPunctuation(boolean enabled) throws DDSNotInitCompleteException {
        ensureInitialized();
        BusLog.debug(TAG, "setPunctuation enable = " + enabled);
        // With no bus client, the setting is only logged as failed and no exception is raised.
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            AsrTopicUtil.updatePunctuationEnable(busClient, enabled);
        } else {
            BusLog.errorRaw(TAG, "setPunctuation failed due to null busclient");
        }
    }

    /**
     * 使能vad
     *
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public boolean enableVad() throws DDSNotInitCompleteException {
        // Returns true once the enable message is published, which does not confirm that the VAD
        // acted on it; false means no bus client was found.
        ensureInitialized();
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            VadPublisher.publishVadEnable(busClient);
            return true;
        } else {
            BusLog.errorRaw(TAG, "setVadEnable failed due to null busclient");
        }
        return false;
    }

    /**
     * 禁止vad
     *
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public boolean disableVad() throws DDSNotInitCompleteException {
        ensureInitialized();
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            VadPublisher.publishVadDisable(busClient);
            return true;
        } else {
            BusLog.errorRaw(TAG, "setVadDisable failed due to null busclient");
        }
        return false;
    }

    /**
     * 设置vad自动结束的静音时间
     *
     * @param timeout 静音时间
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public boolean setVadTimeout(long timeout) throws DDSNotInitCompleteException {
        ensureInitialized();
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            // Publishes the silence timeout value unchanged; no range check is done here.
            VadPublisher.publishSetTimeout(busClient, timeout);
            return true;
        } else {
            BusLog.errorRaw(TAG, "setVadTimeout failed due to null busclient");
        }
        return false;
    }

    /**
     * 设置vad分段时间
     *
     * @param pauseTime 分段时间
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public boolean setVadPauseTime(long pauseTime) throws DDSNotInitCompleteException {
        ensureInitialized();
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            VadPublisher.publishSetPauseTime(busClient, pauseTime);
            return true;
        } else {
            BusLog.errorRaw(TAG, "setVadPauseTime failed due to null busclient");
        }
        return false;
    }

    /**
     * 停止当前超时计数
     *
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public void killVadTimeoutInFullDuplex() throws DDSNotInitCompleteException {
        ensureInitialized();
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            VadPublisher.publishKillVadTimeout(busClient);
        } else {
            BusLog.errorRaw(TAG, "killVadTimeoutInFullDuplex failed due to null busclient");
        }
    }

    /**
     * 获取vad版本
     *
     * @return vad版本信息
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public String getVadVersion() throws DDSNotInitCompleteException {
        ensureInitialized();
        String version = "";
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            // Stays the empty string when there is no bus client.
            version = VadRpc.getVersion(busClient);
        } else {
            BusLog.errorRaw(TAG, "getVadVersion failed due to null busclient");
        }
        return version;
    }

    /**
     * 获取Vad超时时间
     *
     * @return Vad超时时间
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public long getVadTimeout() throws DDSNotInitCompleteException {
        ensureInitialized();
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            return VadRpc.getTimeout(busClient);
        } else {
            BusLog.errorRaw(TAG, "getVadTimeout failed due to null busclient");
        }
        // Falls back to 8000 when there is no bus client, so callers cannot tell this default from
        // a value read over RPC.
        return 8000;
    }

    /**
     * 获取vad分段时间
     *
     * @return vad分段时间
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public long getVadPauseTime() throws DDSNotInitCompleteException {
        ensureInitialized();
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            return VadRpc.getPauseTime(busClient);
        } else {
            BusLog.errorRaw(TAG, "getVadPauseTime failed due to null busclient");
        }
        // Falls back to 500 when there is no bus client, like the 8000 default in getVadTimeout.
        return 500;
    }

    /**
     * 获取vad内部状态dump
     *
     * @return vad当前状态描述
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public String getVadDump() throws DDSNotInitCompleteException {
        ensureInitialized();
        String vadDump = "";
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            vadDump = VadRpc.dump(busClient);
        } else {
            BusLog.errorRaw(TAG, "getVadDump failed due to null busclient");
        }
        return vadDump;
    }

    /**
     * 设置asr模型文件
     *
     * @param asrModelData 模型数据
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public void updateAsrModel(String asrModelData) throws DDSNotInitCompleteException {
        ensureInitialized();
        // Logs the whole model data string at debug level.
        BusLog.debug(TAG, "updateAsrModel : " + asrModelData);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            AsrTopicUtil.updateDmsAsrModel(busClient, asrModelData);
        } else {
            BusLog.errorRaw(TAG, "updateAsrRes failed due to null busclient");
        }
    }

    /**
     * 获取asr模型
     *
     * @return asr模型数据
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public String getAsrModel() throws DDSNotInitCompleteException {
        ensureInitialized();
        BusLog.debug(TAG, "getAsrModel : ");
        String res = "";
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Returns the empty string when there is no bus client.
            res = ModelRpc.getAsrModel(busClient);
        } else {
            BusLog.errorRaw(TAG, "updateAsrRes failed due to null busclient");
        }
        StringUtils.printLog("asrModel is : ", res, TAG);
        return res;
    }

    /**
     * 开始监听，通过callback判断监听状态
     *
     * @param callback 监听事件回调，使用默认参数
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public void startListening(Callback callback) throws DDSNotInitCompleteException {
        // Uses a fresh ListeningParams, so all defaults in that class apply.
        startListening(new ListeningParams(), callback);
    }

    /**
     * 开始监听，通过callback判断监听状态
     *
     * @param params   监听参数，缺省情况下使用默认参数
     * @param callback 监听事件回调
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public void startListening(ListeningParams params, Callback callback) throws DDSNotInitCompleteException {
        ensureInitialized();
        // Stops any running dialog before this engine takes over the recorder and recognizer.
        DDS.getInstance().getAgent().stopDialog();
        this.callback = callback;
        // listening must be true before subscribeEvents, which subscribes nothing otherwise;
        // callback and listening stay set even when no bus client is found below, though nothing
        // is started.
        listening = true;
        subscribeEvents();
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            // Starts the recorder for ASR first, then sends the recognition start request built
            // from the params, with null params replaced by defaults.
            RecorderTopicUtil.publishCtrl(busClient, "start", "asr", false);
            JSONObject json = (params == null ? new ListeningParams() : params).toJson();
            try {
                json.put("ctrl", "start");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AsrTopicUtil.publishAsrCtrl(busClient, json);
        } else {
            BusLog.errorRaw(TAG, "startListening failed due to null busclient");
        }
    }

    /**
     * 取消语音监听，清除回调后不再收到回调
     *
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public void cancel() throws DDSNotInitCompleteException {
        ensureInitialized();
        // Clears the callback before unsubscribing and stopping, so events already in flight are
        // dropped and no callback fires after cancel.
        this.callback = null;
        unsubscribeEvents();
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            RecorderTopicUtil.publishCtrl(busClient, "stop", "asr", false);
            AsrTopicUtil.publishAsrCtrl(busClient, JsonUtil.newBuilder().put("ctrl", "cancel").build());
        } else {
            BusLog.errorRaw(TAG, "cancel failed due to null busclient");
        }
    }

    /**
     * 手动停止语音监听
     *
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public void stopListening() throws DDSNotInitCompleteException {
        ensureInitialized();
        // Unlike cancel, keeps the callback and the subscriptions, so the final result or an error
        // still reaches the caller after this stop.
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            RecorderTopicUtil.publishCtrl(busClient, "stop", "asr", false);
            AsrTopicUtil.publishAsrCtrl(busClient, JsonUtil.newBuilder().put("ctrl", "stop").build());
        } else {
            BusLog.errorRaw(TAG, "stopListening failed due to null busclient");
        }
    }

    /**
     * 设置是否开启音量
     *
     * @param enable 是否开启
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public void enableVolume(boolean enable) throws DDSNotInitCompleteException {
        ensureInitialized();
        BusLog.debug(TAG, "setEnableVolume : " + enable);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            RecorderTopicUtil.setVolumeEnable(busClient, enable);
        } else {
            BusLog.errorRaw(TAG, "setEnableVolume failed due to null busclient");
        }
    }

    /**
     * 设置开启切换左右声道传送音频
     */
    public void setReversedChannel(boolean flag) throws DDSNotInitCompleteException{
        ensureInitialized();
        BusLog.debug(TAG, "setReversedChannel : " + flag);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Sends the flag through the recorder control topic with "reversedChannel" as the
            // command and "Agent" as the source.
            RecorderTopicUtil.publishCtrl(busClient, "reversedChannel", "Agent", flag);
        } else {
            BusLog.errorRaw(TAG, "setReversedChannel failed due to null busclient");
        }
    }

    /**
     * 设置开启nlu识别
     */
    public void setEnableNluRec(boolean flag) throws DDSNotInitCompleteException{
        ensureInitialized();
        BusLog.debug(TAG, "setEnableNluRec : " + flag);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Sends a one-key parameter object; any exception while building or sending it is only
            // printed.
            JSONObject json = new JSONObject();
            try {
                json.put("enableNluRec", flag);
                AsrTopicUtil.setDmsAsrParams(busClient, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BusLog.errorRaw(TAG, "setEnableNluRec failed due to null busclient");
        }
    }

    /**
     * 获取asr 后处理 gender/age/emotion 结果
     *
     * @param type asr后处理类型
     * @param pcm  语音数据
     * @return asr 后处理 json 数据
     * @throws DDSNotInitCompleteException 引擎未初始化完成
     */
    public String getAsrppWithPcm(byte[] pcm, AsrppType... type) throws DDSNotInitCompleteException {
        ensureInitialized();
        int pcmLength = pcm.length;
        // Input shorter than 19200 bytes returns null without any RPC.
        if (pcmLength < 19200) {
            BusLog.errorRaw(TAG, "getAsrppWithPcm failed : pcm is too small");
            return null;
        }

        BusLog.debug(TAG, "getAsrppWithPcm length = " + pcmLength);

        String res = null;
        long start = System.currentTimeMillis();
        BusClient busClient = StringUtils.getBusClient();
        if (busClient != null) {
            String types = "";
            // Builds a comma list by prefixing each lowercase name with a comma, then removes the
            // first comma: GENDER, AGE gives ",gender,age", then "gender,age"; no types gives an
            // empty string.
            if (type != null) {
                for (AsrppType t : type) {
                    types = StringUtils.concat(types, ",", t.name().toLowerCase());
                }
            }

            res = AsrPostProcessRpc.getAsrppResult(
                    busClient, pcm, types.replaceFirst(",", ""));
        } else {
            BusLog.errorRaw(TAG, "getAsrppWithPcm failed due to null busclient");
        }
        // Elapsed time covers only the RPC and the type list, since the clock starts after the
        // size check.
        long during = System.currentTimeMillis() - start;
        BusLog.debug(TAG, "getAsrppWithPcm is : " + res);
        BusLog.debug(TAG, "getAsrppWithPcm time = " + during);
        return res;
    }

    /**
     * 获取asr gender 检测结果
     *
     * @see #getAsrppWithPcm(byte[], AsrppType...)
     */
    @Deprecated
    public String getGenderWithPcm(byte[] pcm) throws DDSNotInitCompleteException {
        // Same as getAsrppWithPcm with GENDER as the only type.
        return getAsrppWithPcm(pcm, AsrppType.GENDER);
    }

    /**
     * 设置是否开启对齐
     */
    public void setEnableAlignment(boolean enabled) throws DDSNotInitCompleteException {
        ensureInitialized();
        BusLog.debug(TAG, "setEnableAlignment : " + enabled);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("enableAlignment", enabled);
                AsrTopicUtil.setDmsAsrParams(busClient, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BusLog.errorRaw(TAG, "setEnableAlignment failed due to null busclient");
        }
    }

    /**
     * 设置类模型id
     */
    public void setCLmId(JSONArray cLMIds)
            throws DDSNotInitCompleteException {
        ensureInitialized();
        BusLog.debug(TAG, "setCLmId : " + cLMIds);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            JSONObject json = new JSONObject();
            try {
                // The JSONArray is put under "cLmId" as a single parameter object; failures are
                // only printed.
                json.put("cLmId", cLMIds);
                AsrTopicUtil.setDmsAsrParams(busClient, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BusLog.errorRaw(TAG, "setCLmId failed due to null busclient");
        }
    }

    /**
     * 设置抽象模型id
     */
    public void setAbLmId(JSONArray abLMIds)
            throws DDSNotInitCompleteException {
        ensureInitialized();
        BusLog.debug(TAG, "setAbLmId : " + abLMIds);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            JSONObject json = new JSONObject();
            try {
                // Same as setCLmId but under the "abLmId" key.
                json.put("abLmId", abLMIds);
                AsrTopicUtil.setDmsAsrParams(busClient, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BusLog.errorRaw(TAG, "setAbLmId failed due to null busclient");
        }
    }

    /**
     * A final result ends the session: the callback is called once, then cleared and the topics
     * unsubscribed, so later messages find no callback.
     */
    private void notifyFinalResult(String result) {
        if (callback != null) {
            callback.finalResults(result);
            callback = null;
            unsubscribeEvents();
        }
    }

    private void notifyPartialResult(String text) {
        if (callback != null) {
            callback.partialResults(text);
        }
    }

    private void notifyBufferReceived(byte[] buffer) {
        if (callback != null) {
            callback.bufferReceived(buffer);
        }
    }

    /**
     * An error also ends the session; the callback is cleared before cancel, so cancel's own
     * clearing cannot re-enter this callback, and cancel then stops the recorder and the
     * recognizer.
     */
    private void notifyError(String error) {
        if (callback != null) {
            callback.error(error);
            callback = null;
            try {
                cancel();
            } catch (DDSNotInitCompleteException e) {
                AIJavaException.printException(e);
            }
        }
    }

    /**
     * These pass-through notifiers do nothing when no session callback is set, for example after
     * cancel or after a final result.
     */
    private void notifyRmsChanged(float rmsDB) {
        if (callback != null) {
            callback.rmsChanged(rmsDB);
        }
    }

    private void notifyBeginningOfSpeech() {
        if (callback != null) {
            callback.beginningOfSpeech();
        }
    }

    private void notifyEndOfSpeech() {
        if (callback != null) {
            callback.endOfSpeech();
        }
    }

    /**
     * Does nothing until the node has a bus client, which is why onJoin calls this again once the
     * node joins.
     */
    private void subscribeEvents() {
        if (node != null && node.getBusClient() != null) {
            if (listening) {
                node.getBusClient().subscribe(subscribedEvents);
            }
        }
    }

    /**
     * Resets listening only when unsubscribing actually happens, so a node without a bus client
     * keeps the flag set for a later onExit.
     */
    private void unsubscribeEvents() {
        if (node != null && node.getBusClient() != null) {
            if (listening) {
                node.getBusClient().unsubscribe(subscribedEvents);
                listening = false;
            }
        }
    }

    /**
     * 确保dds初始化完成
     *
     * @throws DDSNotInitCompleteException 初始化未完成时抛出
     */
    private void ensureInitialized() throws DDSNotInitCompleteException {
        // Every public operation that touches the bus goes through this check, which throws for
        // any init status other than 2.
        if (DDS.getInstance().getInitStatus() != 2) {
            throw new DDSNotInitCompleteException();
        }
    }

    /**
     * Stops the singleton's node and clears the static field, so the next getInstance call builds
     * a new engine with a new node.
     */
    public void releaseInstance() {
        if (instance != null) {
            if (instance.node != null) {
                instance.node.stop();
            }
            instance = null;
        }
    }


    /**
     * Per-session settings sent with the recognition start request; the setters only change these
     * public fields.
     */
    public static class ListeningParams {
        public String resource;
        public boolean enableVad = true;

        public boolean enableVolume = true;
        /**
         * Sent to the recognizer with the start request; separate from TIMEOUT_ASR, which drives
         * the local no-speech timer in this class.
         */
        public int noSpeechTimeOut = 8000;
        public boolean enablePunctuation = true;
        public boolean enableNumberConvert = false;

        public void setEnableNumberConvert(boolean enableNumberConvert) {
            this.enableNumberConvert = enableNumberConvert;
        }

        public void setEnablePunctuation(boolean enablePunctuation) {
            this.enablePunctuation = enablePunctuation;
        }

        public void setNoSpeechTimeOut(int noSpeechTimeOut) {
            this.noSpeechTimeOut = noSpeechTimeOut;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public void setVadEnable(boolean enable) {
            this.enableVad = enable;
        }

        public void setVolumeEnable(boolean enable) {
            this.enableVolume = enable;
        }

        /**
         * The field names become the request keys, and startListening adds "ctrl" to this object
         * afterwards.
         */
        private JSONObject toJson() {
            return JsonUtil.newBuilder().put("enableVad", enableVad).put("noSpeechTimeOut", noSpeechTimeOut)
                    .put("enableVolume", enableVolume).put("enablePunctuation", enablePunctuation)
                    .put("enableNumberConvert", enableNumberConvert).put("resource", resource).build();
        }
    }

    /**
     * Each constant's lowercase name becomes one entry in the comma list sent by getAsrppWithPcm.
     */
    public enum AsrppType {
        /**
         * 性别
         */
        GENDER,
        /**
         * 年龄
         */
        AGE,
        /**
         * 情感
         */
        EMOTION
    }

    /**
     * Only one Callback is held at a time; finalResults and error are each delivered at most once
     * per session, and after either one no further events arrive until startListening is called
     * again.
     */
    public interface Callback {
        /**
         * 通知开始语音输入
         */
        void beginningOfSpeech();

        /**
         * 输入语音音频
         *
         * @param buffer 音频内容
         */
        void bufferReceived(byte[] buffer);

        /**
         * 语音输入结束
         */
        void endOfSpeech();

        /**
         * error
         *
         * @param error the following constants contain a list of possible error codes
         *              <p>
         *              <ul>
         *              <li>{@link ASREngine#ERROR_VAD_TIMEOUT} VAD 超时。
         *              <li>{@link ASREngine#ERROR_EMPTY_RESULT} ASR识别结果为空。
         *              <li>{@link ASREngine#ERROR_NO_SPEECH_TIMEOUT} 未检测到音频输入。
         *              <li>{@link ASREngine#ERROR_DIALOG}         Dialog错误。
         *              </ul>
         */
        void error(String error);

        /**
         * 语音输入结果
         *
         * @param result 语音输入结果，json string
         */
        void finalResults(String result);

        /**
         * 识别中间结果
         *
         * @param text 识别中间结果
         */
        void partialResults(String text);

        /**
         * 音量改变回调
         *
         * @param rmsdB 音量值
         */
        void rmsChanged(float rmsdB);
    }
}
