/*
 * Connects the app to a text-to-speech service that it reaches over a message bus. A single shared
 * engine joins the bus as a node. Caller requests for settings, speech and player control go out
 * as published messages or RPC calls. Incoming bus events come back as calls on one registered
 * listener. Outgoing calls first check the DDS init status, then take a bus client from
 * StringUtils.getBusClient(); when that client is missing they log instead of throwing. Incoming
 * events pass through the node's onMessage, which maps each event name to a dispatch helper.
 * Subscription needs three shared fields, the listener, the event list and the node's bus client,
 * so it is tried both when the node joins and when a listener is registered.
 */
package com.quavador.dui.dds.agent.tts;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavador.config.AIConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.tts.bean.CustomAudioBean;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.bus2.BusLog;
import com.quavador.bus.publish.PlayerPublisher;
import com.quavador.bus.publish.TtsStateHelper;
import com.google.gson.reflect.TypeToken;
import com.quavador.bus.TtsSettingsRpc;
import com.quavador.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音合成实例
 */
public class TTSEngine {

    public interface SpeechProcessorListener {
        void onSpeechProgress(String currentTTSId, int currentWordIndex, int totalWordIndex, boolean endOfData);
    }
    /**
     * TTS回调函数
     */
    public interface Callback {
        /**
         * 错误回调
         *
         * @param error 错误信息
         */
        void error(String error);

        /**
         * 语音合成开始回调
         */
        void beginning(String utteranceID);

        /**
         * 音频完成回调
         *
         * @param audio 音频数据
         */
        void received(byte[] audio);

        /**
         * 语音合成结束回调，播放完毕
         *
         * @param status 结束状态
         */
        void end(String utteranceID, int status);

    }

    /**
     * TTS回调抽象类，优化版。
     * 可使用CallbackOptimize替代Callback与TTSEngine.setListener(CallbackOptimize)方法，防止不必要的方法回调监听
     */
    public static abstract class CallbackOptimize {

        /**
         * Created once per listener object in the constructor. The engine stores this adapter as
         * its callback, not the CallbackOptimize itself, and onMessage detects it by type to
         * deliver progress events.
         */
        public InnerCallback mInnerCallback;

        public CallbackOptimize() {
            this.mInnerCallback = new InnerCallback(this);
        }

        public abstract void beginning(String utteranceID);

        public abstract void error(String error);

        public abstract void end(String utteranceID, int status);

        public void onSpeechProgress(String currentTTSId, int currentWordIndex, int totalWordIndex, boolean endOfData) {
        }

        /**
         * Adapts the abstract listener to the Callback interface by forwarding to the outer
         * object. Its empty received() means PCM audio is dropped for listeners registered this
         * way.
         */
        private class InnerCallback implements Callback {

            public CallbackOptimize optimize;

            public InnerCallback(CallbackOptimize optimize) {
                this.optimize = optimize;
            }

            @Override
            public void beginning(String utteranceID) {
                optimize.beginning(utteranceID);
            }

            @Override
            public void end(String utteranceID, int status) {
                optimize.end(utteranceID, status);
            }

            /**
             * Intentionally empty, so optimized listeners never see raw audio bytes.
             */
            @Override
            public void received(byte[] audio) {
            }

            @Override
            public void error(String error) {
                optimize.error(error);
            }

            /**
             * This method is not part of Callback, so it is reached only through the cast in
             * onMessage after an instanceof check.
             */
            public void onSpeechProgress(String currentTTSId, int currentWordIndex, int totalWordIndex, boolean endOfData) {
                optimize.onSpeechProgress(currentTTSId, currentWordIndex, totalWordIndex, endOfData);
            }

        }
    }

    public static final String TAG = "TTSEngine";
    public static final String TEXT = "text";
    public static final String SSML = "ssml";

    /********语音合成模式**********/
    /**
     * 本地语音合成
     */
    public static final int LOCAL = 0;
    /**
     * 云端语音合成
     */
    public static final int CLOUD = 1;

    /**
     * Marked volatile so the double-checked locking in both getInstance overloads publishes a
     * fully constructed engine to other threads.
     */
    public static volatile TTSEngine instance = null;
    public Callback callback;

    /**
     * Creates the engine lazily and at most once per lifetime of the static field. Whichever
     * overload runs first decides the address. A later getInstance(address) call returns the
     * existing engine and ignores its argument until destroy() clears the field.
     */
    public static TTSEngine getInstance() {
        if (instance == null) {
            synchronized (TTSEngine.class) {
                if (instance == null) {
                    instance = new TTSEngine();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the current engine without creating one. This is null before the first getInstance
     * or after destroy().
     */
    public static TTSEngine getInstanceSnapshot() {
        return instance;
    }

    /**
     * An empty value makes the node fall back to DDS.BUS_SERVER_ADDR. The no-argument constructor
     * leaves it empty unless it is assigned later.
     */
    public String address = "";
    /**
     * Set by the listener setters and read both by subscribe() and by onExit() for unsubscribing.
     * A null value means no listener has been registered yet.
     */
    public String[] subscribedEvents;

    /**
     * Captured from the node when it joins the bus. subscribe() refuses to run until this is
     * non-null; the command methods do not use it.
     */
    public BusClient busClient;
    public BaseNode node;

    public TTSEngine() {
        node = new BaseNode() {

            @Override
            public String getName() {
                return TAG;
            }

            @Override
            public String getAddress() {
                // Reads the address field each time it is called, so a value set before the node
                // asks for it takes effect.
                return !TextUtils.isEmpty(address) ? address : DDS.BUS_SERVER_ADDR;
            }

            @Override
            public void onJoin() {
                // The parent join logic runs first, presumably making bc available. The client is
                // then stored and a subscription is tried, which covers a listener that was
                // registered before the node joined.
                super.onJoin();
                busClient = bc;
                subscribe();
            }

            @Override
            public void onExit() {
                // Unsubscribes only if a listener setter has filled the event list and the node
                // still has a client.
                if (subscribedEvents != null && bc != null) {
                    bc.unsubscribe(subscribedEvents);
                }
            }

            @Override
            public void onMessage(String eventName, Object... eventData) {
                // A missing or empty ttsId is reported as "0", so listeners never receive an empty
                // utterance ID at the beginning.
                if ("sys.tts.begin".equals(eventName)) {
                    JSONObject json = (JSONObject) eventData[0];
                    String utteranceID = json.optString("ttsId");
                    utteranceID = TextUtils.isEmpty(utteranceID) ? "0" : utteranceID;
                    dispatchBeginning(utteranceID);
                } else if ("local_tts.pcm".equals(eventName)) {
                    byte[] pcm = (byte[]) eventData[0];
                    dispatchReceived(pcm);
                } else if ("local_tts.speak.pcm".equals(eventName)) {
                    byte[] pcm = (byte[]) eventData[0];
                    dispatchReceived(pcm);
                } else if ("sys.tts.error".equals(eventName)) {
                    String result = eventData[0].toString();
                    dispatchError(result);
                } else if ("sys.player.end".equals(eventName)) {
                    JSONObject json = (JSONObject) eventData[0];
                    // The defaults differ from the sys.tts.end branch below. For {"status":1}
                    // without ttsId, this branch calls end("0", 1), while sys.tts.end would call
                    // end("", 1).
                    String utteranceID = json.optString("ttsId", "0");
                    int status = json.optInt("status", 0);
                    dispatchEnd(utteranceID, status);
                } else if ("sys.tts.end".equals(eventName)) {
                    JSONObject json = (JSONObject) eventData[0];
                    String utteranceID = json.optString("ttsId");
                    int status = json.optInt("status");
                    dispatchEnd(utteranceID, status);
                } else if ("sys.player.process".equals(eventName)) {
                    // Progress is forwarded only when the listener was registered through a
                    // CallbackOptimize. The frame counts map onto the word-index parameters, and a
                    // plain Callback never receives progress.
                    if (callback != null && callback instanceof CallbackOptimize.InnerCallback) {
                        JSONObject json = (JSONObject) eventData[0];
                        String utteranceID = json.optString("ttsId");
                        int currentIndex = json.optInt("currentFrame");
                        int totalIndex = json.optInt("totalFrame");
                        boolean endOfData = json.optBoolean("isDataEnd");
                        ((CallbackOptimize.InnerCallback)callback).onSpeechProgress(utteranceID, currentIndex, totalIndex, endOfData);
                    }
                }
            }

            @Override
            public BusClient.RPCResult onCall(String methodName, Object... args) throws Exception {
                // The node exposes no RPC methods; every call to it yields null.
                return null;
            }
        };
        node.start();
    }

    public TTSEngine(String address) {
        // Same event handling as the no-argument constructor, but the address is read through
        // TTSEngine.this explicitly.
        node = new BaseNode() {

            @Override
            public String getName() {
                return TAG;
            }

            @Override
            public String getAddress() {
                return !TextUtils.isEmpty(TTSEngine.this.address) ? TTSEngine.this.address : DDS.BUS_SERVER_ADDR;
            }

            @Override
            public void onJoin() {
                super.onJoin();
                busClient = bc;
                subscribe();
            }

            @Override
            public void onExit() {
                if (subscribedEvents != null && bc != null) {
                    bc.unsubscribe(subscribedEvents);
                }
            }

            @Override
            public void onMessage(String eventName, Object... eventData) {
                if ("sys.tts.begin".equals(eventName)) {
                    JSONObject json = (JSONObject) eventData[0];
                    String utteranceID = json.optString("ttsId");
                    utteranceID = TextUtils.isEmpty(utteranceID) ? "0" : utteranceID;
                    dispatchBeginning(utteranceID);
                } else if ("local_tts.pcm".equals(eventName)) {
                    byte[] pcm = (byte[]) eventData[0];
                    dispatchReceived(pcm);
                } else if ("local_tts.speak.pcm".equals(eventName)) {
                    byte[] pcm = (byte[]) eventData[0];
                    dispatchReceived(pcm);
                } else if ("sys.tts.error".equals(eventName)) {
                    String result = eventData[0].toString();
                    dispatchError(result);
                } else if ("sys.player.end".equals(eventName)) {
                    JSONObject json = (JSONObject) eventData[0];
                    String utteranceID = json.optString("ttsId", "0");
                    int status = json.optInt("status", 0);
                    dispatchEnd(utteranceID, status);
                } else if ("sys.tts.end".equals(eventName)) {
                    JSONObject json = (JSONObject) eventData[0];
                    String utteranceID = json.optString("ttsId");
                    int status = json.optInt("status");
                    dispatchEnd(utteranceID, status);
                } else if ("sys.player.process".equals(eventName)) {
                    if (callback != null && callback instanceof CallbackOptimize.InnerCallback) {
                        JSONObject json = (JSONObject) eventData[0];
                        String utteranceID = json.optString("ttsId");
                        int currentIndex = json.optInt("currentFrame");
                        int totalIndex = json.optInt("totalFrame");
                        boolean endOfData = json.optBoolean("isDataEnd");
                        ((CallbackOptimize.InnerCallback)callback).onSpeechProgress(utteranceID, currentIndex, totalIndex, endOfData);
                    }
                }
            }

            @Override
            public BusClient.RPCResult onCall(String methodName, Object... args) throws Exception {
                return null;
            }
        };
        // Assigned before start() so that the node sees the caller's address if it asks during
        // startup. A null or empty address still falls back to the default server.
        this.address = address;
        node.start();
    }

    /**
     * Only the first creation uses the address. If an engine already exists, it is returned
     * unchanged.
     */
    public static TTSEngine getInstance(String address) {
        if (instance == null) {
            synchronized (TTSEngine.class) {
                if (instance == null) {
                    instance = new TTSEngine(address);
                }
            }
        }

        return instance;
    }

    /**
     * 销毁TTS对象
     */
    public void destroy() {
        // Acts on the static singleton rather than on this. It stops its node and clears the
        // field, so the next getInstance builds a new engine and node, and the old listener is not
        // carried over.
        if (instance != null) {
            if (instance.node != null) {
                instance.node.stop();
            }
            instance = null;
        }
    }

    /**
     * 开启/关闭 播放音频音频焦点请求
     *
     * @param enable true/false
     */
    public void enableFocus(boolean enable) throws DDSNotInitCompleteException {
        // Throws before anything is published if DDS has not finished initializing.
        ensureInitialized();

        // Commands use the client from StringUtils.getBusClient(), not the busClient field
        // captured on join. A null client is only logged, so the caller gets no error.
        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            PlayerPublisher.publishEnableFocus(bc, enable);
        } else {
            BusLog.errorRaw(TAG, "enableFocus failed due to null busclient");
        }
    }

    /**
     * 获取自定义语音
     * @return 自定义语音列表
     */
    public List<CustomAudioBean> getCustomAudio() throws DDSNotInitCompleteException{
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            // The settings RPC returns a JSON array string. An empty or null string yields null,
            // and "[]" yields an empty list.
            String data = TtsSettingsRpc.getCustomAudio(bc);
            if (!TextUtils.isEmpty(data)) {
                // The anonymous TypeToken subclass keeps the ArrayList<CustomAudioBean> element
                // type, which erasure would otherwise lose, so Gson builds beans instead of maps.
                Type customAudioDef = new TypeToken<ArrayList<CustomAudioBean>>() {
                }.getType();
                return gson.fromJson(data, customAudioDef);
            }
        } else {
            BusLog.errorRaw(TAG, "getCustomAudio failed due to null busclient");
        }
        return null;
    }

    /**
     * 获取当前设置的发音人
     *
     * @return 当前设置的发音人
     */
    public String getSpeaker() throws DDSNotInitCompleteException {
        ensureInitialized();

        // Stays null when no bus client is available, which callers cannot tell apart from the
        // service returning null.
        String speaker = null;

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            speaker = TtsSettingsRpc.getSpeaker(bc);
        } else {
            BusLog.errorRaw(TAG, "getCurrentSpeaker failed due to null busclient");
        }
        return speaker;
    }

    /**
     * 获取当前设置的语速值
     *
     * @return 当前设置的语速值
     */
    public float getSpeed() throws DDSNotInitCompleteException {
        ensureInitialized();

        // A missing bus client returns 0, the same as a real speed of 0.
        float speed = 0;

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            speed = TtsSettingsRpc.getSpeed(bc);
        } else {
            BusLog.errorRaw(TAG, "getCurrentSpeed failed due to null busclient");
        }
        return speed;
    }

    /**
     * 获取语音合成风格
     * @return 风格
     */
    public String getStyle() throws DDSNotInitCompleteException {
        ensureInitialized();

        String style = null;

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            style = TtsSettingsRpc.getStyle(bc);
        } else {
            BusLog.errorRaw(TAG, "getStyle failed due to null busclient");
        }
        return style;
    }

    /**
     * 返回tts的相应参数。
     *
     * @return tts的参数
     */
    public String getTtsAIConf() {
        // Reads only the tts section of the config and renames its keys: voice becomes speaker and
        // type becomes mode. For example {"voice":"a","type":"cloud","volume":50,"speed":1.0}
        // becomes {"speaker":"a","mode":"cloud","volume":50,"speed":1.0}. A missing speed gives
        // NaN, which org.json refuses to put, so the catch returns the raw section unchanged.
        String conf = AIConfig.getInstance().getConfig(new String[]{"tts"});
        try {
            JSONObject json = new JSONObject(conf);
            String speaker = json.optString("voice");
            String mode = json.optString("type");
            int volume = json.optInt("volume");
            double speed = json.optDouble("speed");
            json = new JSONObject();
            json.put("speaker", speaker);
            json.put("mode", mode);
            json.put("volume", volume);
            json.put("speed", speed);
            conf = json.toString();
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return conf;
    }

    /**
     * 获取当前设置的音量值
     *
     * @return 当前设置的音量值
     */
    public int getVolume() throws DDSNotInitCompleteException {
        ensureInitialized();

        // A missing bus client returns 0, the same as a real volume of 0.
        int volume = 0;

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            volume = TtsSettingsRpc.getVolume(bc);
        } else {
            BusLog.errorRaw(TAG, "getCurrentVolume failed due to null busclient");
        }
        return volume;
    }

    /**
     * 请求播放器静音操作
     */
    public void mutePlayer() throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            // Muting is sent as the string command "mute" through the volume channel; unmutePlayer
            // sends "unmute" through the same channel.
            PlayerPublisher.publishSetVolume(bc, "mute");
        } else {
            BusLog.errorRaw(TAG, "mutePlayer failed due to null busclient");
        }
    }

    /**
     * 移除语音合成风格
     */
    public void removeStyle() throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            // Removal publishes an empty style with the "remove" action. setStyle uses the same
            // helper with "update".
            TtsStateHelper.updateStyleAction(bc, "", "remove");
        } else {
            BusLog.errorRaw(TAG, "removeStyle failed due to null busclient");
        }
    }

    /**
     * Shared Gson instance, used to serialize custom audio in setCustomAudio and to parse it in
     * getCustomAudio.
     */
    public Gson gson = new Gson();

    /**
     * 自定义语音
     *
     * @param customAudio 自定义语音。格式请参考<code>CustomAudioBean</code>
     */
    public void setCustomAudio(List<CustomAudioBean> customAudio) throws DDSNotInitCompleteException {
        ensureInitialized();

        // A null list is sent as an empty JSON array, so passing null clears the custom audio
        // instead of being ignored.
        String data = "[]";
        if (customAudio != null) {
            data = gson.toJson(customAudio);
        }
        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            TtsStateHelper.publishCustomAudio(bc, data);
        } else {
            BusLog.errorRaw(TAG, "setCustomAudio failed due to null busclient");
        }
    }

    /**
     * 设置合成音频的事件监听器
     *
     * @param callback 回调函数
     */
    public void setListener(Callback callback) throws DDSNotInitCompleteException {
        ensureInitialized();

        // The callback and event list are stored before subscribe() runs. If the node has not
        // joined yet, subscribe() only logs, and onJoin subscribes later. This list includes the
        // PCM events, which only a plain Callback acts on.
        this.callback = callback;
        this.subscribedEvents = new String[]{
                "sys.tts.begin",
                "local_tts.pcm",
                "local_tts.speak.pcm",
                "sys.tts.error",
                "sys.player.end"
        };
        subscribe();
    }

    /**
     * 设置播放进度监听器
     * <p>
     * 与setListener互斥，后调用者会覆盖先调用者。不建议同时调用，可能存在逻辑被覆盖的情况。
     * @param listener 播放音频进度监听器
     */
    public void setListenerByProcess(final CallbackOptimize listener) throws DDSNotInitCompleteException{
        ensureInitialized();

        // A null listener clears the callback and turns progress publishing off. subscribe() then
        // logs "Listener is null" and returns without subscribing.
        boolean enableProcess = false;
        if(listener != null){
            enableProcess = true;
            callback = listener.mInnerCallback;
        }else {
            enableProcess = false;
            callback = null;
        }
        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            // Asks the player to start or stop emitting progress events, independent of whether
            // the subscription below succeeds.
            PlayerPublisher.publishEnableProcess(bc, enableProcess);
        } else {
            BusLog.errorRaw(TAG, "setListenerByProcress failed due to null busclient");
        }

        // Adds sys.player.process and leaves out the PCM events, since the optimized adapter
        // ignores audio bytes.
        this.subscribedEvents = new String[]{
                "sys.tts.begin",
                "sys.tts.error",
                "sys.player.end",
                "sys.player.process"
        };
        subscribe();
    }

    /**
     * 设置合成方式，云端或者本地
     *
     * @param mode 0代表本地合成，1代表在线合成
     */
    public void setMode(int mode) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        // The mode is validated after the client is fetched but before anything is sent. Here 0
        // publishes "local", 1 publishes "cloud", and any other value such as 2 is logged and
        // dropped.
        if (mode != LOCAL && mode != CLOUD) {
            BusLog.errorRaw(TAG, "setMode param is no support, ignore");
            return;
        }
        if (bc != null) {
            TtsStateHelper.publishMode(bc, mode == LOCAL ? "local" : "cloud");
        } else {
            BusLog.errorRaw(TAG, "setMode failed due to null busclient");
        }
    }

    /**
     * 设置播放指令处理时，指定一段时间后处理
     *
     * @param ms 时间 , 以毫秒为单位。
     */
    public void setPlayAfterTime(int ms) throws DDSNotInitCompleteException{
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            // Publishes the delay value as given, with no range check on ms.
            PlayerPublisher.publishAfterTime(bc, ms);
        } else {
            BusLog.errorRaw(TAG, "setPlayAfterTime failed due to null busclient");
        }
    }

    /**
     * 设置发音人
     *
     * @param speaker 发音人
     */
    public void setSpeaker(String speaker) throws DDSNotInitCompleteException {
        // Delegates with an empty style, so the full overload's init check and null-client
        // handling apply.
        setSpeaker(speaker, "");
    }

    /**
     * 设置语速
     *
     * @param speed 语速
     */
    public void setSpeed(float speed) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            // Sends the speed tagged with the action string "absolute", the same form that
            // setVolume uses.
            TtsStateHelper.publishSpeed(bc, "absolute", speed);
        } else {
            BusLog.errorRaw(TAG, "setSpeed failed due to null busclient");
        }
    }
    
    /**
     * 设置TTS播放的音频流StreamType，用于Android平台
     * @param streamType 音频流类型
     */
    public void setStreamType(int streamType) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            TtsStateHelper.publishStreamType(bc, streamType);
        } else {
            BusLog.errorRaw(TAG, "setStreamType failed due to null busclient");
        }
    }

    /**
     * 设置语音合成风格
     * @param style 风格
     */
    public void setStyle(String style) throws DDSNotInitCompleteException {
        ensureInitialized();

        // A null or empty style is rejected with a warning. Clearing a style goes through
        // removeStyle instead.
        if (TextUtils.isEmpty(style)) {
            BusLog.warn(TAG, "setStyle style is Empty!!!");
            return;
        }

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            TtsStateHelper.updateStyleAction(bc, style, "update");
        } else {
            BusLog.errorRaw(TAG, "setStyle failed due to null busclient");
        }
    }

    /**
     * 设置tts合成服务地址
     *
     * @param addr tts服务地址
     */
    public void setTtsServer(String addr) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            TtsStateHelper.publishTtsServer(bc, addr);
        } else {
            BusLog.errorRaw(TAG, "setTtsServer failed due to null busclient");
        }
    }

    
    /**
     * 设置TTS播放的音频使用的AudioAttributes
     *
     * @param contentType 内容类型
     * @param usage       用途
     */
    public void setUsage(int contentType,int usage) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            TtsStateHelper.publishUsage(bc, contentType, usage);
        } else {
            BusLog.errorRaw(TAG, "setContentType failed due to null busclient");
        }
    }

    /**
     * 设置音量大小
     *
     * @param volume 音量大小
     */
    public void setVolume(int volume) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            TtsStateHelper.publishVolume(bc, "absolute", volume);
        } else {
            BusLog.errorRaw(TAG, "setVolume failed due to null busclient");
        }
    }

    /**
     * 打断正在播报的语音合成
     *
     * @param content 语音合成文本
     */
    public void shutup(String content) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            // A null content is sent as an empty string so the published message always carries a
            // text value.
            TtsStateHelper.publishShutup(bc, content == null ? "" : content);
        } else {
            BusLog.errorRaw(TAG, "shutup failed due to null busclient");
        }
    }

    /**
     * 传入文本合成语音
     *
     * @param content 文本内容
     * @param type    文本类型。包括<code>TEXT</code>和<code>SSML</code>,<code>TEXT</code>表示传入的文本，而<code>SSML</code> 标记语言
     */
    public void speak(String content, int type) throws DDSNotInitCompleteException {
        // Every speak overload funnels into the five-argument form. The defaults are an empty
        // speaker, priority -1 and an empty refText.
        speak(content, type, "", -1, "");
    }

    /**
     * 请求播放器取消静音操作
     */
    public void unmutePlayer() throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            PlayerPublisher.publishSetVolume(bc, "unmute");
        } else {
            BusLog.errorRaw(TAG, "unmutePlayer failed due to null busclient");
        }
    }

    /**
     * Called both from onJoin and from each listener setter, so whichever of the two happens last
     * performs the subscription. A null event list makes it return silently, without a log line.
     */
    private void subscribe() {
        if (busClient == null || callback == null || subscribedEvents == null) {
            if (busClient == null) {
                BusLog.errorRaw(TAG, "subscribe error -> bc is null");
            }
            if (callback == null) {
                BusLog.errorRaw(TAG, "subscribe error -> Listener is null");
            }
            return;
        }
        busClient.subscribe(subscribedEvents);
    }

    /**
     * 设置发音人
     *
     * @param speaker 语音合成发音人
     * @param style 语音合成风格
     */
    public void setSpeaker(String speaker, String style) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            TtsStateHelper.publishSpeaker(bc, speaker, style);
        } else {
            BusLog.errorRaw(TAG, "setSpeaker failed due to null busclient");
        }
    }

    /**
     * 传入文本合成语音
     *
     * @param content 文本内容
     * @param type    文本类型。包括<code>TEXT</code>和<code>SSML</code>,<code>TEXT</code>表示传入的文本，而<code>SSML</code> 标记语言
     * @param speaker speaker 语音合成发音人
     */
    public void speak(String content, int type, String speaker) throws DDSNotInitCompleteException {
        // Same defaults as the two-argument form, except that the speaker is supplied.
        speak(content, type, speaker, -1, "");
    }

    /**
     * This and the other dispatch helpers check for null, so events that arrive before a listener
     * is set or after it is cleared are dropped.
     */
    private void dispatchBeginning(String utteranceID) {
        if (callback != null) {
            callback.beginning(utteranceID);
        }
    }

    /**
     * 传入文本合成语音
     *
     * @param content 文本内容
     * @param type    文本类型。包括<code>TEXT</code>和<code>SSML</code>,<code>TEXT</code>表示传入的文本，而<code>SSML</code> 标记语言
     * @param speaker speaker 语音合成发音人
     * @param priority 播放等级
     */
    public void speak(String content, int type, String speaker, int priority) throws DDSNotInitCompleteException {
        // Only refText is defaulted, to an empty string.
        speak(content, type, speaker, priority, "");
    }

    /**
     * 传入文本合成语音
     *
     * @param content 文本内容
     * @param type    文本类型。包括<code>TEXT</code>和<code>SSML</code>,<code>TEXT</code>表示传入的文本，而<code>SSML</code> 标记语言
     * @param speaker speaker 语音合成发音人
     * @param priority 播放等级
     * @param refText 附加内容
     */
    public void speak(String content, int type, String speaker, int priority, String refText) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient bc = StringUtils.getBusClient();
        if (bc != null) {
            // Content, type, speaker, priority and refText are passed through as given, with no
            // validation in this method.
            TtsStateHelper.publishSpeak(bc, content, type, speaker, priority, refText);
        } else {
            BusLog.errorRaw(TAG, "speak failed due to null busclient");
        }
    }

    /**
     * 设置合成音频的事件监听器
     *
     * @param callback 优化后的回调函数
     */
    public void setListener(CallbackOptimize callback) throws DDSNotInitCompleteException {
        ensureInitialized();
        
        // Stores the adapter rather than the listener itself. The event list has no progress or
        // PCM events, so progress needs setListenerByProcess.
        this.callback = callback.mInnerCallback;
        this.subscribedEvents = new String[]{
                "sys.tts.begin",
                "sys.tts.error",
                "sys.player.end"
        };
        subscribe();
    }

    /**
     * Receives PCM from both local audio events and passes the bytes on unchanged.
     */
    private void dispatchReceived(byte[] pcm) {
        if (callback != null) {
            callback.received(pcm);
        }
    }

    private void dispatchError(String error) {
        if (callback != null) {
            callback.error(error);
        }
    }

    private void dispatchEnd(String utteranceID, int status) {
        if (callback != null) {
            callback.end(utteranceID, status);
        }
    }

    /**
     * Checks the DDS init status on every call. Any value other than 2 throws a checked exception,
     * so callers must wait until initialization finishes before using the public operations.
     */
    private void ensureInitialized() throws DDSNotInitCompleteException {
        // 2: 初始化完成
        if (DDS.getInstance().getInitStatus() != 2) {
            throw new DDSNotInitCompleteException();
        }
    }
}
