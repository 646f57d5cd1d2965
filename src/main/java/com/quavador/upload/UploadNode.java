/*
 * Listens on the bus and turns upload and dialog messages into UploadBean records, which it hands
 * to UploadManager; vocabulary and contact messages go to VocabUploader instead. onJoin builds
 * both uploaders from the access token and user id, read from local keys with PlayerConfig
 * properties as the fallback, then sends one software-info record and subscribes. The upload
 * topics are subscribed only when USE_UPLOAD is true, while the vocab topics and the crash RPC are
 * always subscribed. Dialog start cancels pending uploads and the three flush timers, and dialog
 * end sets the timers again with delays from UploadManager. onExit undoes the subscriptions, kills
 * the timers and releases the upload manager.
 */
package com.quavador.upload;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.audio2.CompatibleUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.AppContext;
import com.quavador.local.LocalKeysUtil;
import com.quavador.libcomm.bean.upload.UploadBean;
import com.quavador.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadNode extends BaseNode {
    public static final String LOG_TAG = LogTags.uploadTag("node");

    /**
     * Each topic below is routed by onMessage to its own handler, which builds a record with a
     * fixed or payload-given model name.
     */
    private static final String TOPIC_UPLOAD_WAKEUP = "upload.wakeup";
    private static final String TOPIC_UPLOAD_AUDIO = "upload.asr";
    private static final String TOPIC_UPLOAD_NLU = "upload.nlu";
    private static final String TOPIC_UPLOAD_DM = "upload.dm";
    private static final String TOPIC_UPLOAD_HARDWARE_INFO = "upload.hardware.info";
    private static final String TOPIC_CONFIGURE_ACCESSTOKEN = "local_keys.auth.access_token";
    private static final String TOPIC_UPLOAD_EVENT = "upload.event";
    private static final String TOPIC_CHANGE_AUTH_TYPE = "change.auth.type";
    private static final String TOPIC_SYS_DIALOG_ERROR = "sys.dialog.error";
    private static final String TOPIC_SYS_DIALOG_START = "sys.dialog.start";
    private static final String TOPIC_SYS_DIALOG_END = "sys.dialog.end";
    private static final String TOPIC_UPLOAD_TTS_COST = "upload.tts.cost";
    private static final String TOPIC_UPLOAD_TTS_EXCEPTION = "upload.tts.exception";
    private static final String TOPIC_UPLOAD_DM_COST = "upload.dm.cost";

    /**
     * RPC path answered by onCall. onJoin registers it whether or not USE_UPLOAD is set, so crash
     * logs can be uploaded even with the other upload topics off.
     */
    private static final String RPC_CRASH = "/local_upload/crash";

    public BusClient busClient;
    /**
     * Subscribed as one group in onJoin, and only when the USE_UPLOAD property is true.
     */
    public String[] topics = new String[]{
            TOPIC_UPLOAD_WAKEUP, TOPIC_UPLOAD_AUDIO,
            TOPIC_UPLOAD_NLU, TOPIC_UPLOAD_DM, TOPIC_UPLOAD_HARDWARE_INFO,
            TOPIC_UPLOAD_EVENT, TOPIC_CONFIGURE_ACCESSTOKEN, TOPIC_CHANGE_AUTH_TYPE,
            TOPIC_SYS_DIALOG_ERROR, TOPIC_SYS_DIALOG_START, TOPIC_SYS_DIALOG_END, TOPIC_UPLOAD_TTS_COST, TOPIC_UPLOAD_TTS_EXCEPTION, TOPIC_UPLOAD_DM_COST};

    /**
     * Subscribed in onJoin whatever USE_UPLOAD says, and routed to VocabUploader.
     */
    public String[] vocabTopics = new String[]{"upload.vocab", "upload.vocabs", "upload.contacts"};


    public UploadManager uploadProxy;

    public Context context;

    /**
     * The field stays null until onJoin builds the manager and is null again after onExit releases
     * it.
     */
    public static UploadManager getUploadProxy(UploadNode node) {
        return node.uploadProxy;
    }

    public VocabUploader vocabProxy;

    /**
     * Handles returned by busClient.setTimer in startDelayMonitors. They are kept so that dialog
     * start, the next dialog end and onExit can kill the running timers.
     */
    public long monitorTimer;
    public long preWakeupTimer;
    public long wakeupTimer;

    public UploadNode() {
        // The application context is captured here and later handed to UploadManager in
        // initUploadProxies.
        context = AppContext.getContext();
    }

    @Override
    public boolean useInnerThread() {
        return true;
    }

    @Override
    public void onJoin() {
        super.onJoin();

        // The client has to be fetched before the uploaders are built, because VocabUploader keeps
        // this client to publish upload results and grammar.
        busClient = getBusClient();
        // the uploaders first: a sticky topic (upload.hardware.info) is delivered as soon as it is subscribed
        initUploadProxies();

        // When USE_UPLOAD is not true, no wakeup, ASR, NLU, DM, event, dialog or cost records are
        // produced, but the software-info record sent during initUploadProxies still goes out.
        boolean useUpload = PlayerConfig.getInstance().isPropertyTrue("USE_UPLOAD");

        BusLog.debug(LOG_TAG, "USE_UPLOAD = " + useUpload);
        if (useUpload) {
            busClient.subscribe(topics);
        }

        busClient.subscribe(vocabTopics);

        busClient.subscribeCall(RPC_CRASH);

        BusLog.debug(LOG_TAG, "onJoin...");
    }

    private void initUploadProxies() {
        // Both uploaders are built from this same map, which holds only the token and the user id.
        HashMap<String, Object> config = new HashMap<>();

        // A non-empty local key wins. An empty local value falls back to the PlayerConfig
        // property, and a missing property falls back to an empty string.
        String ACCESS_TOKEN = getConfigOrDefault("/local_keys/auth/access_token", PlayerConfig.getInstance().getPropertyOrDefault("ACCESS_TOKEN", ""));
        String USER_ID = getConfigOrDefault("/local_keys/quavador_user_id", PlayerConfig.getInstance().getPropertyOrDefault("QUAVADOR_USER_ID", ""));

        config.put("token", ACCESS_TOKEN);
        config.put("userId", USER_ID);

        // the access token is kept out of the log
        HashMap<String, Object> loggedConfig = new HashMap<>(config);
        loggedConfig.remove("token");
        BusLog.debug(LOG_TAG, StringUtils.startMessage("config map is -> ").append(loggedConfig.toString()).toString());

        // The manager has to exist before uploadSoftwareInfo runs, because that method uploads
        // through it.
        uploadProxy = new UploadManager(context, config);
        uploadProxy.setUserId(USER_ID);

        uploadSoftwareInfo();

        vocabProxy = new VocabUploader(busClient, config);
        vocabProxy.setUserId(USER_ID);
    }

    private void uploadSoftwareInfo() {
        BusLog.debug(LOG_TAG, "upload software info");
        // The software record has no data and no output. Its input is the version JSON from
        // buildSoftwareInfo.
        UploadBean bean = new UploadBean.Builder()
                .setModelName("local_software")
                .setData(null)
                .setInput(buildSoftwareInfo())
                .setOutput(null)
                .setExtraInfo(buildExtraInfo())
                .create();
        // A JSONException is printed here rather than thrown, so a failed software upload does not
        // stop onJoin from subscribing.
        try {
            uploadProxy.uploadLog(bean);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // busClient is null when onJoin never ran or onExit has already run, so the bus cleanup
        // runs at most once per join.
        if (busClient != null) {
            busClient.unsubscribe(topics);
            busClient.unsubscribe(vocabTopics);
            busClient.unsubscribeCall(RPC_CRASH);
            busClient.killTimer(monitorTimer);
            busClient.killTimer(preWakeupTimer);
            busClient.killTimer(wakeupTimer);
            busClient = null;
        }
        if (uploadProxy != null) {
            // Pending uploads are stopped before the manager is released and dropped.
            uploadProxy.stopAllUploads();
            uploadProxy.release();
            uploadProxy = null;
        }
    }

    @Override
    public void onMessage(String topic, Object... objects) throws Exception {
        // Payloads are positional. Wakeup and ASR both carry audio bytes first and a JSON object
        // second, and most other topics carry a single JSON object. A payload of another type
        // fails its cast with ClassCastException.
        switch (topic) {
            case TOPIC_UPLOAD_WAKEUP:
                byte[] wkpAudio = (byte[]) objects[0];
                handleUploadWakeup((JSONObject) objects[1], wkpAudio);
                break;
            case TOPIC_UPLOAD_AUDIO:
                handleUploadAsr((byte[]) objects[0], (JSONObject) objects[1]);
                break;
            case TOPIC_UPLOAD_NLU:
                handleUploadNlu((JSONObject) objects[0]);
                break;
            case TOPIC_UPLOAD_DM:
                handleUploadDm((JSONObject) objects[0]);
                break;
            case TOPIC_UPLOAD_HARDWARE_INFO:
                String hardwareSnCode = (String) objects[0];
                handleUploadHardwareInfo(hardwareSnCode);
                break;
            case TOPIC_CONFIGURE_ACCESSTOKEN:
                break;
            case "upload.vocab":
                vocabProxy.uploadVocab((JSONObject) objects[0]);
                break;
            case "upload.vocabs":
                vocabProxy.uploadVocabs((JSONObject) objects[0]);
                break;
            case "upload.contacts":
                // Both contact arguments are optional and default to empty strings. VocabUploader
                // answers empty contacts with an empty result and uploads nothing.
                String contacts = objects.length > 0 ? objects[0].toString() : "";
                String reqId = objects.length > 1 ? objects[1].toString() : "";
                vocabProxy.uploadContacts(contacts, reqId);
                break;
            case TOPIC_UPLOAD_EVENT:
                handleUploadEvent((JSONObject) objects[0]);
                break;
            case TOPIC_CHANGE_AUTH_TYPE:
                onAuthTypeChanged();
                break;
            case TOPIC_SYS_DIALOG_ERROR:
                handleDialogError((JSONObject) objects[0]);
                break;
            case TOPIC_SYS_DIALOG_START:
                // Dialog start and end bracket the delayed flushes: the timers are cancelled at
                // start and set again at end.
                stopDelayMonitors();
                break;
            case TOPIC_SYS_DIALOG_END:
                startDelayMonitors();
                break;
            // TTS cost and TTS exception share one handler, and the record's model name comes from
            // the payload's name field.
            case TOPIC_UPLOAD_TTS_COST:
            case TOPIC_UPLOAD_TTS_EXCEPTION:
                handleTtsCost((JSONObject) objects[0]);
                break;
            case TOPIC_UPLOAD_DM_COST:
                handleDmCost((JSONObject) objects[0]);
                break;
        }
    }

    @Override
    public BusClient.RPCResult onCall(String s, Object... objects) throws Exception {
        String result;
        switch (s) {
            case RPC_CRASH:
                String modelName = null;
                String input = null;
                String output = null;

                // The arguments are model name, input and output, in that order, and each one is
                // optional. With a single argument, for example, only the model name is set and
                // input and output stay null.
                if (objects != null && objects.length > 0) {
                    modelName = CompatibleUtil.toStringOrNull(objects[0]);
                    if (objects.length > 1) {
                        input = CompatibleUtil.toStringOrNull(objects[1]);
                    }
                    if (objects.length > 2) {
                        output = CompatibleUtil.toStringOrNull(objects[2]);
                    }
                }
                result = uploadCrashLog(modelName, input, output);
                break;
            // An unknown call path is answered with an empty string.
            default:
                result = "";
        }
        return new BusClient.RPCResult(result);
    }

    /**
     * Crash records carry no data bytes. The method returns succ once uploadLog returns, and a
     * JSONException from uploadLog propagates out of onCall instead.
     */
    private String uploadCrashLog(String modelName, String input, String output) throws JSONException {
        UploadBean bean = new UploadBean.Builder()
                .setModelName(modelName)
                .setInput(input)
                .setOutput(output)
                .setExtraInfo(buildExtraInfo())
                .create();
        uploadProxy.uploadLog(bean);

        return "succ";
    }

    private void handleUploadWakeup(JSONObject wakeup, byte[] wkpAudio) throws JSONException {
        if (wakeup != null) {
            // Input and output are not checked for emptiness here, and optString turns a missing
            // key into an empty string, so any non-null payload is uploaded together with its
            // wakeup audio.
            String input = wakeup.optString("input");
            String output = wakeup.optString("output");

            UploadBean bean = new UploadBean.Builder()
                    .setModelName("local_wakeup")
                    .setInput(input)
                    .setOutput(output)
                    .setData(wkpAudio)
                    .setExtraInfo(buildExtraInfo())
                    .create();
            uploadProxy.uploadLog(bean);
        } else {
            BusLog.warn(LOG_TAG, "handleUploadWakeup,invalid params");
        }
    }

    private void onAuthTypeChanged() {
        // Reads the user id with the same local-key-then-property fallback as initUploadProxies
        // and pushes it to both uploaders.
        String ACCESS_TOKEN = getConfigOrDefault("/local_keys/auth/access_token",
                PlayerConfig.getInstance().getPropertyOrDefault("ACCESS_TOKEN", ""));
        String USER_ID = getConfigOrDefault("/local_keys/quavador_user_id",
                PlayerConfig.getInstance().getPropertyOrDefault("QUAVADOR_USER_ID", ""));
        uploadProxy.setUserId(USER_ID);
        vocabProxy.setUserId(USER_ID);
    }

    private void stopDelayMonitors() {
        // Stops pending uploads and cancels all three timers, so no flush task runs until the
        // dialog ends and startDelayMonitors sets them again.
        uploadProxy.stopAllUploads();

        busClient.killTimer(monitorTimer);
        busClient.killTimer(preWakeupTimer);
        busClient.killTimer(wakeupTimer);
    }

    private void startDelayMonitors() {
        // Each delay is fetched from UploadManager by index: 3 for the monitor flush, 2 for
        // pre-wakeup audio and 1 for wakeup audio.
        long monitorDuration = uploadProxy.getUploadDelay(3);
        long preWakeupAudioDuration = uploadProxy.getUploadDelay(2);
        long wakeupAudioDuration = uploadProxy.getUploadDelay(1);
        BusLog.debug(LOG_TAG, "monitor delay :" + monitorDuration);
        BusLog.debug(LOG_TAG, "preWkp audio delay :" + preWakeupAudioDuration);
        BusLog.debug(LOG_TAG, "wkp audio delay :" + wakeupAudioDuration);

        // The old timers are killed first, so a repeated dialog end does not leave earlier timers
        // running after their handles are overwritten below.
        busClient.killTimer(monitorTimer);
        busClient.killTimer(preWakeupTimer);
        busClient.killTimer(wakeupTimer);

        monitorTimer = busClient.setTimer(new MonitorFlushTask(UploadNode.this), monitorDuration);
        // The pre-wakeup and wakeup timers both run an AudioFlushTask and differ only in their
        // delay.
        preWakeupTimer = busClient.setTimer(new AudioFlushTask(UploadNode.this), preWakeupAudioDuration);
        wakeupTimer = busClient.setTimer(new AudioFlushTask(UploadNode.this), wakeupAudioDuration);
    }

    private void handleUploadAsr(byte[] asrAudio, JSONObject asr) throws JSONException {
        if (asr != null) {
            String input = asr.optString("input");
            String output = asr.optString("output");
            // All three values must be present. Empty input or output, including a missing key, or
            // null audio drops the record silently, without the warning that a null object gets.
            if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(output) && asrAudio != null) {
                UploadBean bean = new UploadBean.Builder()
                        .setModelName("local_asr")
                        .setInput(input)
                        .setOutput(output)
                        .setData(asrAudio)
                        .setExtraInfo(buildExtraInfo())
                        .create();

                uploadProxy.uploadLog(bean);
            }
        } else {
            BusLog.warn(LOG_TAG, "handleUploadAsr,invalid params");
        }
    }

    private void handleUploadNlu(JSONObject asr) throws JSONException {
        if (asr != null) {
            String input = asr.optString("input");
            String output = asr.optString("output");
            // A record with empty input or output is dropped without a log.
            if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(output)) {
                UploadBean bean = new UploadBean.Builder()
                        .setModelName("local_nlu")
                        .setInput(input)
                        .setOutput(output)
                        .setExtraInfo(buildExtraInfo())
                        .create();
                uploadProxy.uploadLog(bean);
            }
        } else {
            BusLog.warn(LOG_TAG, "handleUploadNlu,invalid params");
        }
    }

    private void handleDmCost(JSONObject data) throws JSONException {
        if (data != null) {
            // The model name is the dmCost field with _cost appended, so dmCost "abc" gives
            // "abc_cost", and a missing field gives just "_cost".
            String modelName = data.optString("dmCost");
            String input = data.optString("data");
            String output = data.optString("cost");
            String dmReqType = getConfigOrDefault("/local_keys/upload/cdmrequestType", "");
            BusLog.debug(LOG_TAG, "dmReqType is " + dmReqType);

            // The data field must hold a JSON object text. A missing field reads as an empty
            // string, which makes this constructor throw a JSONException out of onMessage. A null
            // payload uploads nothing and logs nothing.
            JSONObject inputJson = new JSONObject(input);
            //上报的时候可以修正云端dm的requestType
            inputJson.put("requestType", dmReqType);

            UploadBean bean = new UploadBean.Builder()
                    .setModelName(modelName + "_cost")
                    .setInput(inputJson.toString())
                    .setOutput(output)
                    .setExtraInfo(buildExtraInfo())
                    .create();
            uploadProxy.uploadLog(bean);
        }
    }

    private void handleUploadDm(JSONObject dm) throws JSONException {
        if (dm != null) {
            String input = dm.optString("input");
            String output = dm.optString("output");

            // A record with empty input or output is dropped without a log.
            if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(output)) {
                UploadBean bean = new UploadBean.Builder()
                        .setModelName("local_dm")
                        .setInput(input)
                        .setOutput(output)
                        .setExtraInfo(buildExtraInfo())
                        .create();
                uploadProxy.uploadLog(bean);
            }
        } else {
            BusLog.warn(LOG_TAG, "handleUploadDm,invalid params");
        }
    }

    private void handleDialogError(JSONObject obj) throws JSONException {
        JSONObject errObj;
        // obj must not be null, since it is dereferenced here before any check.
        BusLog.debug(LOG_TAG, StringUtils.startMessage("handleDialogErr = ").append(obj.toString()).toString());
        errObj = obj.optJSONObject("error");

        JSONObject object = obj.optJSONObject("input");
        JSONObject input;
        String dmReqType = getConfigOrDefault("/local_keys/upload/cdmrequestType", "");
        StringUtils.logValue("cdmReqType is ", dmReqType, LOG_TAG);
        JSONObject newInput;
        // Each key is copied with its value flattened to a string by optString, so {"a":1} becomes
        // {"a":"1"}. An absent or empty input gives an empty object.
        if (object != null && object.length() != 0) {
            input = object;
            Iterator<String> keys = input.keys();
            newInput = new JSONObject();
            while (keys.hasNext()) {
                String key = keys.next();
                newInput.put(key, input.optString(key));
            }
        } else {
            newInput = new JSONObject();
        }
        // requestType is written after the copy, so it replaces any requestType the input carried.
        newInput.put("requestType", dmReqType);

        // The payload must carry an error object. Only the two error ids checked below lead to an
        // upload, and every other error produces no record.
        int errId = errObj.optInt("errId");// cdm非正常响应

        if (errId == 71303 || errId == 71302) {
            UploadBean bean = new UploadBean.Builder()
                    .setModelName("cloud_dm_exception")
                    .setInput(newInput.toString())
                    .setOutput(errObj.toString())
                    .setExtraInfo(buildExtraInfo())
                    .create();
            uploadProxy.uploadLog(bean);
        }

    }

    private void handleUploadEvent(JSONObject event) throws JSONException {
        if (event != null) {
            String input = event.optString("input");
            String output = event.optString("output");
            if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(output)) {
                UploadBean bean = new UploadBean.Builder()
                        .setModelName("local_event")
                        .setInput(input)
                        .setOutput(output)
                        .setExtraInfo(buildExtraInfo())
                        .create();
                uploadProxy.uploadLog(bean);
            }
        } else {
            BusLog.warn(LOG_TAG, "handleUploadEvent,invalid params");
        }
    }

    private void handleUploadHardwareInfo(String sn) throws JSONException {
        // The serial code is sent as the record's output, and no input is set. An empty code is
        // logged and skipped.
        if (!TextUtils.isEmpty(sn)) {
            UploadBean bean = new UploadBean.Builder()
                    .setModelName("local_hardware_info")
                    .setOutput(sn)
                    .setExtraInfo(buildExtraInfo())
                    .create();
            uploadProxy.uploadLog(bean);
        } else {
            BusLog.warn(LOG_TAG, "handleUploadHardwareInfo,invalid params");
        }
    }

    private void handleTtsCost(JSONObject cost) throws JSONException {
        // cost must not be null. No field is checked, so a missing name, extra or cost becomes an
        // empty string in the record.
        String name = cost.optString("name");
        String input = cost.optString("extra");
        String output = cost.optString("cost");

        UploadBean bean = new UploadBean.Builder()
                .setModelName(name)
                .setInput(input)
                .setOutput(output)
                .setExtraInfo(buildExtraInfo())
                .create();
        uploadProxy.uploadLog(bean);
    }

    private String buildExtraInfo() {
        // Built again for every record, so each record carries the session id current at that
        // moment. sessionId and contextId hold the same value, and an unset product version
        // becomes unknow.
        JSONObject extra = new JSONObject();
        String sessionId = getConfigOrDefault("/local_keys/upload/session_id", "");
        String productVersion = getConfigOrDefault("/local_keys/upload/productVersion", "unknow");
        try {
            extra.put("sessionId", sessionId);
            extra.put("contextId", sessionId);
            extra.put("productVersion", productVersion);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return extra.toString();
    }

    private String buildSoftwareInfo() {
        JSONObject json = new JSONObject();
        // The SDK version falls back to unknow when the property is absent, and the core version
        // is a fixed string.
        String sdkVersion = PlayerConfig.getInstance().getPropertyOrDefault("DDS_SDK_VERSION", "unknow");
        try {
            json.put("sdkVersion", sdkVersion);
            json.put("duicoreVersion", "1.3.0.2");
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return json.toString();
    }
    
    private String getConfigOrDefault(String key, Object defaultValue) {
        // A null or empty local value returns defaultValue.toString(), so defaultValue must not be
        // null. For example, an unset key with default "" returns "".
        String value = LocalKeysUtil.getInstance().getString(key);
        // the access token value is masked in the log
        String loggedValue = "/local_keys/auth/access_token".equals(key) && !TextUtils.isEmpty(value) ? "***" : value;
        BusLog.verbose(LOG_TAG, key + " get value is " + loggedValue);
        return TextUtils.isEmpty(value) ? defaultValue.toString() : value;
    }

    private void putConfig(String key, Object value) {
        LocalKeysUtil.getInstance().setValue(key, value.toString());
    }

    @Override
    public String getName() {
        return "local_upload";
    }
}
