/*
 * Agent is the app-facing node of the speech SDK on the message bus. Its public methods check the
 * DDS init state, then turn each call into a bus publication or RPC through the publisher helpers.
 * Bus messages come back through onMessage and are run on a private dds-Agent HandlerThread. Three
 * ObserverRegistry instances hold command, native API and plain message observers, and their
 * attach/detach callbacks keep subscribedTopics and the bus subscriptions in step. The expected
 * order is constructor (starts the thread), onCreate (network receiver, phone listener), onJoin
 * (replays subscriptions), onExit and onDestroy (tears engines and threads down).
 */
package com.quavador.dui.dds.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavador.bus.AuthRpc;
import com.quavador.bus.DmRpc;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.tts.TTSEngine;
import com.quavador.dui.dds.agent.tts.TTSRequestListener;
import com.quavador.dui.dds.agent.vprint.VprintEngine;
import com.quavador.dui.dds.agent.wakeup.WakeupEngine;
import com.quavador.dui.dds.auth.AccessTokenManager;
import com.quavador.dui.dds.auth.AuthInfo;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.dds.nodes.RecorderExNode;
import com.quavador.dui.dds.utils.DeviceUtil;
import com.quavador.dui.dds.utils.FileUtils;
import com.quavador.dui.dds.utils.PrefUtil;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.DuiWidget;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.dui.oauth.OAuthSdk;
import com.quavador.dui.oauth.TokenListener;
import com.quavador.dui.oauth.TokenResult;
import com.quavador.json.JsonHelper;
import com.quavador.json.UuidUtils;
import com.quavador.local.CostTimeTracker;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus2.BusLog;
import com.quavador.network.IpAddressUtil;
import com.quavador.network.NetworkTypeUtil;
import com.quavador.observer.ObserverRegistry;
import com.quavador.player.PlayerNode;
import com.quavador.player.TtsControlNode;
import com.quavador.bus.publish.AgentTopicUtil;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus.publish.DialogPublisher;
import com.quavador.bus.publish.PlayerPublisher;
import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus.publish.UploadPublisher;
import com.quavador.bus.publish.VoipTopicUtil;
import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ObserverCallback lets the three registries, which get this instance as listener in
 * the constructor, report when a topic gains its first observer or loses its last one. Those
 * callbacks drive the bus subscriptions.
 */
public class Agent extends BaseNode implements ObserverRegistry.ObserverCallback {

    public static final String TAG = "Agent";
    public PhoneStateListener phoneStateListener;
    public TelephonyManager telephonyManager;
    public DMCallback dmCallback;

	/**
	 * Holds every topic passed to onFirstObserverAttached and not yet passed to
	 * onNoObserverAttached. Entries are added even while bc is null, so onJoin can subscribe them
	 * once the bus client exists. A concurrent set is used because the registry callbacks write it
	 * on the work thread while onJoin and getSubscribedTopics read it from other threads.
	 */
	public Set<String> subscribedTopics = new ConcurrentSkipListSet<>();

    /**
     * 内部订阅的消息topic
     */
    public String[] internalTopics = new String[]{
            "dms.task.callback",
            "auth.code.set",
            "wkup.callback",
    };

    /**
     * RPC urls this node answers in onCall. They are registered with subscribeCall in onJoin and
     * removed with unsubscribeCall in onExit.
     */
    public String[] internalCallTopics = new String[]{
        "/Agent/getDMOperation",
        "/Agent/audio_focus/notify",
    };

    public Context context;
    public ObserverRegistry<NativeApiObserver> nativeApiObservers;
    public ObserverRegistry<CommandObserver> commandObservers;
    public ObserverRegistry<MessageObserver> messageObservers;

    public DMTaskCallback dmTaskCallback;
    public DMWkupRetCallback dmWkupRetCallback;

    /**
     * Becomes null in onDestroy, after which postToWorkThread returns false and posted work is
     * dropped.
     */
    public Handler workHandler;
    public HandlerThread handlerThread;

    /**
     * Only onJoin synchronizes on this object, around the replay of bus subscriptions.
     */
    public final Object lock = new Object();
    public AudioFocusCallback audioFocusCallback;

    /**
     * 消息上行设置类型
     */
    public enum RecorderMode {
        /**
         * The constant's name() is what setRecorderMode sends, both to RecorderExNode and over the
         * bus, so renaming a constant changes the value the receivers get.
         */
        PCM,
        SBC,
        OPUS

    }

    /**
     * 全双工 or 半双工模式设置
     */
    public enum DuplexMode {
        /**
         * setDuplexMode sends name(), and getDuplexMode compares the stored policy string to
         * "FULL_DUPLEX". The spelling of these names is therefore part of the stored and
         * transmitted format.
         */
        HALF_DUPLEX,
        FULL_DUPLEX
    }

    private class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The manager is looked up on each broadcast. If it is unavailable the broadcast is
            // ignored, and no type is published.
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectMgr == null) return;

            NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
            // Each broadcast builds a fresh payload with the current IP and MAC, so the published
            // type always travels with up-to-date addresses.
            JSONObject net = buildNetworkInfo();

            // A null active network means no connection. Message observers of
            // "sys.fatal.exception" are called on the work thread with null content, and type
            // "none" is published.
            if (activeNetInfo != null) {
                // type 0 代表2g 3g 4g网络
                switch (activeNetInfo.getType()) {
                    // Only ethernet, mobile and wifi publish a type. Any other active network type
                    // falls into default and publishes nothing.
                    case ConnectivityManager.TYPE_ETHERNET:
                        if (bc != null) {
                            try {
                                net.put("type", "ETHERNET");
                                SysTopicUtil.publishNetworkType(bc, net);
                            } catch (Exception e) {
                                AIJavaException.printException(e);
                            }
                        }
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        // Worked example for the subtype mapping: subtype 15 gives "HSPA+", which
                        // contains "HS" and becomes "3G". Subtype 13 gives "LTE", which becomes
                        // "4G". Subtype 7 gives "1xRTT", which matches none of the tests and is
                        // published as "TYPE_MOBILE". The 2G test is checked first, so "CDMA" is
                        // never caught by the later contains checks.
                        String networkTypeName = getNetworkTypeName(
                                activeNetInfo.getSubtype());

                        String networkType = "3G";
                        if (networkTypeName.equals("GPRS")
                                || networkTypeName.equals("EDGE")
                                || networkTypeName.equals("CDMA")) {
                            networkType = "2G";
                        } else if (networkTypeName.equals("UMTS")
                                || networkTypeName.equals("HSDPA")
                                || networkTypeName.equals("TD_SCDMA")
                                || networkTypeName.contains("EVDO")
                                || networkTypeName.contains("HS")) {
                            networkType = "3G";
                        } else if (networkTypeName.equals("LTE")) { // level 13
                            networkType = "4G";
                        } else {
                            networkType = "TYPE_MOBILE";
                        }

                        if (bc != null) {
                            try {
                                net.put("type", networkType);
                                SysTopicUtil.publishNetworkType(bc, net);
                            } catch (Exception e) {
                                AIJavaException.printException(e);
                            }
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        if (bc != null) {
                            try {
                                net.put("type", "WIFI");
                                BusLog.errorRaw(TAG, "net = " + net.toString());
                                SysTopicUtil.publishNetworkType(bc, net);
                            } catch (Exception e) {
                                AIJavaException.printException(e);
                            }
                        }
                    default:
                        break;
                }
            } else {
                // 无网络时候的回调
                postToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<MessageObserver> observers = messageObservers
                                .getObservers("sys.fatal.exception");
                        if (observers != null) {
                            for (final MessageObserver observer : observers) {
                                try {
                                    BusLog.errorRaw(TAG, "MESSAGE_FATAL_EXCEPTION for TVUI!");
                                    observer.onMessage("sys.fatal.exception", null);
                                } catch (Exception ex) {
                                    AIJavaException.printException(ex);
                                }
                            }
                        }
                    }
                });

                if (bc != null) {
                    try {
                        net.put("type", "none");
                        SysTopicUtil.publishNetworkType(bc, net);
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                }
            }
        }
    }

    public ConnectionChangeReceiver connectionChangeReceiver;

    /**
     * All three registries share this Agent as listener, so the attach callbacks fire no matter
     * which kind of observer created the topic.
     */
    public Agent(Context context) {
        this.context = context;
        this.nativeApiObservers = new ObserverRegistry<>();
        this.commandObservers = new ObserverRegistry<>();
        this.messageObservers = new ObserverRegistry<>();
        this.nativeApiObservers.setListener(this);
        this.commandObservers.setListener(this);
        this.messageObservers.setListener(this);

        // The work thread is started here rather than in onCreate, so subscribe calls made right
        // after construction can already be queued.
        startWorkThread();
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Network and phone listeners need the Context and are set up here. onDestroy undoes both.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //注册网络监听广播
        connectionChangeReceiver = new Agent.ConnectionChangeReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From now on, CONNECTIVITY_ACTION broadcasts reach ConnectionChangeReceiver.onReceive,
        // which classifies the network and publishes it when bc exists.
        context.registerReceiver(connectionChangeReceiver, mFilter);

        // 注册监听电话状态的监听
        setupPhoneStateListener();
    }

    /**
     * Teardown removes the phone listener and the connectivity receiver, then destroys the engine
     * singletons, quits the work thread and forgets the subscribed topics. After this, async
     * subscribe calls are dropped and the sync variants return at once, because workHandler is
     * null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregistration is posted to the same main-looper handler that registered the
        // listener. Both run on that looper in posting order, so the listener is removed after the
        // registration task has run.
        if (phoneStateHandler != null) {
            Runnable mPhoneStateTask = new Runnable() {
                @Override
                public void run() {
                    if (telephonyManager != null && phoneStateListener != null) {
                        try {
                            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                        }catch (Exception e){
                            AIJavaException.printException(e);
                        }
                    }

                    phoneStateListener = null;
                    telephonyManager = null;
                }
            };
            phoneStateHandler.post(mPhoneStateTask);
        }
        // The handler references are cleared right after posting. The task already queued still
        // runs, because it holds no reference to these fields.
        phoneStateHandler = null;
        workHandler = null;
        try {
            // An exception from unregisterReceiver, for example when the receiver was never
            // registered because onCreate did not run, is swallowed so the rest of the teardown
            // goes on.
            if (context != null && connectionChangeReceiver != null) {
                context.unregisterReceiver(connectionChangeReceiver);
            }
        } catch (Exception e) {
        }

        // Each engine is released only if its static instance exists. This avoids creating an
        // engine through getInstance during shutdown.
        if (TTSEngine.instance != null) {
            TTSEngine.instance.destroy();
        }

        if (ASREngine.instance != null) {
            ASREngine.instance.releaseInstance();
        }
        if (WakeupEngine.instance != null) {
            WakeupEngine.instance.destroy();
        }
        if (VprintEngine.mInstance != null) {
            VprintEngine.mInstance.destroy();
        }

        // quit stops the looper without running tasks still queued. handlerThread is then nulled
        // so postToWorkThread no longer tries to start it.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (subscribedTopics != null) {
            subscribedTopics.clear();
        }
        telephonyManager = null;
    }

    @Override
    public void onExit() {
        // Only the internal topics and call urls are removed here. subscribedTopics keeps its
        // entries, so a later onJoin can subscribe them again.
        if (bc != null) {
            bc.unsubscribe(internalTopics);
            bc.unsubscribeCall(internalCallTopics);
        }
        super.onExit();
    }

    @Override
    public void onFirstObserverAttached(String topic) {
        // The topic is remembered before the bus call, so it is restored on the next onJoin even
        // when bc is null right now.
        StringUtils.logValue("onFirstObserverAttached: ", topic, TAG);

        subscribedTopics.add(topic);

        if(bc != null) {
            bc.subscribe(topic);
        }
    }

    @Override
    public void onNoObserverAttached(String topic) {
        // Removing the topic from the set also keeps onJoin from subscribing it again later.
        StringUtils.logValue("onNoObserverAttached: ", topic, TAG);

        subscribedTopics.remove(topic);

        if(bc != null) {
            bc.unsubscribe(topic);
        }
    }

    /**
     * Runs when the bus client joins. It subscribes every remembered app topic, then the internal
     * topics and call urls, then reports hardware and network info before handing on to the base
     * class.
     */
    @Override
    public void onJoin() {

        synchronized (lock) {
            for (String topic : subscribedTopics) {
                bc.subscribe(topic);
            }

            bc.subscribe(internalTopics);
            bc.subscribeCall(internalCallTopics);
        }
        // Called before super.onJoin, so the hardware and network type are published as soon as
        // the node joins.
        reportHardwareInfo();
        super.onJoin();
    }

    /**
     * Answers the two internal RPC urls. Any other url, or a call without arguments, returns null.
     */
    @Override
    public BusClient.RPCResult onCall(String url, Object... args) throws Exception {
        // With no DMCallback the input is parsed and sent back unchanged, for example {"a":1}
        // returns {"a":1}. With a callback, its returned JSON is the reply. If the callback
        // returns null the method falls through and returns null.
        if(url.equals("/Agent/getDMOperation")) {
            if(args.length > 0) {
                JSONObject result = new JSONObject(args[0].toString());
                if (dmCallback == null) {
                    return new BusClient.RPCResult(result.toString());
                }
                result = dmCallback.onDMResult(result);
                if(result != null) {
                    return new BusClient.RPCResult(result.toString());
                }
            }
        } else if (TextUtils.equals(url, "/Agent/audio_focus/notify")) {
            // The "action" field selects the callback: "request" calls onRequest and "abandon"
            // calls onAbandon. Other values do nothing, and a missing callback is only logged.
            if (args.length > 0) {
                JSONObject obj = new JSONObject(args[0].toString());
                if (audioFocusCallback != null) {
                    String action = obj.optString("action");
                    if (TextUtils.equals(action, "request")) {
                        audioFocusCallback.onRequest();
                    } else if (TextUtils.equals(action, "abandon")) {
                        audioFocusCallback.onAbandon();
                    }
                } else {
                    BusLog.warn(TAG, "url : " + url + "  mAudioFocusCallback is null");
                }
            }
        }

        return null;
    }

    /**
     * Bus delivery is moved onto the work thread, so observer callbacks never run on the bus
     * thread and are ordered with registrations. Exceptions from handleInnerMessage are logged
     * here and not returned to the bus.
     */
    @Override
    public void onMessage(final String topic, final Object... args) throws Exception {
        postToWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    handleInnerMessage(topic, args);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        });
    }

    /**
     * 获取ASR 设置入口
     */
    public ASREngine getASREngine() {
        return ASREngine.getInstance();
    }

    /**
     * 获取TTS 设置入口
     */
    public TTSEngine getTTSEngine() {
        return TTSEngine.getInstance();
    }

    /**
     * 获取唤醒设置入口
     */
    public WakeupEngine getWakeupEngine() {
        return WakeupEngine.getInstance();
    }

    /**
     * 获取声纹注册的设置 和 声纹识别入口
     */
    public VprintEngine getVprintEngine() {
        return VprintEngine.getInstance();
    }

    /**
     * 获取已订阅的topic
     */
    public Set<String> getSubscribedTopics() {
        // Returns the live concurrent set and not a copy, so callers see later additions and
        // removals.
        return subscribedTopics;
    }

    /**
     * 告诉引擎TTS播放结束，以便后续逻辑的处理
     */
    public void notifyTTSEnd() {
        TtsControlNode.notifyTTSEnd();
    }

    /**
     * 设置TTS请求监听
     *
     * @param listener
     * @throws DDSNotInitCompleteException
     */
    public void setTTSRequestListener(TTSRequestListener listener) throws DDSNotInitCompleteException {
        // Throws DDSNotInitCompleteException unless DDS reports INIT_COMPLETE_FULL, as every
        // method that calls checkDdsStarted does.
        checkDdsStarted();
        TtsControlNode.setListener(listener);
    }

    /**
     * 发送文本输入
     *
     * @param text
     * @throws DDSNotInitCompleteException
     */
    public void sendText(String text) throws DDSNotInitCompleteException {
        // The init check comes first, so an incomplete DDS throws even when bc is set. When DDS is
        // started but bc is null, the text is only logged as failed and nothing is published. Most
        // public methods below follow this same order.
        checkDdsStarted();
        if (bc != null) {
            DialogPublisher.publishInputText(bc, text);
        } else {
            BusLog.errorRaw(TAG, "feedText failed due to null busclient");
        }
    }


    public void avatarClick() throws DDSNotInitCompleteException {
        // The no-argument form sends an empty argument with the "tap" action.
        avatarClick("");
    }

    /**
     * 模拟点击小v
     *
     * @throws DDSNotInitCompleteException
     */
    public void avatarClick(String arg) throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            // The three avatar methods differ only in the action string they send: "tap", "press"
            // or "release". Press and release always send an empty argument.
            DialogPublisher.publishAvatarClick(bc, "tap", arg);
        } else {
            BusLog.errorRaw(TAG, "avatarClick failed due to null busclient");
        }
    }


    /**
     * 模拟按下小v
     *
     * @throws DDSNotInitCompleteException
     */
    public void avatarPress() throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            DialogPublisher.publishAvatarClick(bc, "press", "");
        } else {
            BusLog.errorRaw(TAG, "avatarPress failed due to null busclient");
        }
    }


    /**
     * 模拟松开小v
     *
     * @throws DDSNotInitCompleteException
     */
    public void avatarRelease() throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            DialogPublisher.publishAvatarClick(bc, "release", "");
        } else {
            BusLog.errorRaw(TAG, "avatarRelease failed due to null busclient");
        }
    }

    /**
     * 打开提示
     *
     * @throws DDSNotInitCompleteException
     */
    public void openTip() throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            DialogPublisher.publishTipCtrl(bc, "open");
        } else {
            BusLog.errorRaw(TAG, "openTip failed due to null busclient");
        }
    }

    /**
     * 关闭提示
     *
     * @throws DDSNotInitCompleteException
     */
    public void closeTip() throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            DialogPublisher.publishTipCtrl(bc, "close");
        } else {
            BusLog.errorRaw(TAG, "closeTip failed due to null busclient");
        }
    }

    /**
     * 设置授权码，换取 access token
     *
     * @throws DDSNotInitCompleteException
     */
    public void setAuthCode(AuthInfo authInfo, final TokenListener listener) throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            // A null listener ends the call with only a warning, because there would be no way to
            // report the result. The later checks report through the listener with error id -1.
            if (listener == null) {
                BusLog.warn(TAG, "setAuthCode : TokenListener is null ");
                return;
            }
            if (authInfo == null) {
                listener.onError(-1, "authInfo is null !!! ");
                return;
            }
            // The fields are checked in a fixed order: clientId, userId, authCode, codeVerifier.
            // Only the first empty one is reported. redirectUri is not checked and is passed on as
            // is.
            String clientId = authInfo.getClientId();
            if (TextUtils.isEmpty(clientId)) {
                listener.onError(-1, "clientId is empty");
                return;
            }

            String userId = authInfo.getUserId();
            if (TextUtils.isEmpty(userId)) {
                listener.onError(-1, "userId is empty");
                return;
            }

            String authCode = authInfo.getAuthCode();
            if (TextUtils.isEmpty(authCode)) {
                listener.onError(-1, "authCode is empty");
                return;
            }

            String codeVerifier = authInfo.getCodeVerifier();
            if (TextUtils.isEmpty(codeVerifier)) {
                listener.onError(-1, "codeVerifier is empty");
                return;
            }
            // 不记录授权码和 codeVerifier
            BusLog.info(TAG, "setAuthCode, clientId: " + clientId + ", userId: " + userId);
            // The OAuth SDK is initialized with the client id before the exchange starts, so the
            // token request below runs with this client.
            OAuthSdk.initialize(context, authInfo.getClientId(), "dds");
            // On success the auth type switches to "quavador_id", the user id is stored,
            // "change.auth.type" is published sticky and the client id is saved. clearAuthCode
            // resets these same values under the same preference key.
            AccessTokenManager.getInstance(context).start(authInfo.getAuthCode(), authInfo.getCodeVerifier(), authInfo.getRedirectUri(), new TokenListener() {
                @Override
                public void onSuccess(TokenResult result) {
                    LocalKeysUtil.getInstance().setValue("/local_keys/auth_type", (Object) "quavador_id");
                    LocalKeysUtil.getInstance().setValue("/local_keys/quavador_user_id", (Object) authInfo.getUserId());
                    bc.publishSticky("change.auth.type");
                    PrefUtil.setString(context, "auth_type_cliendId", authInfo.getClientId());
                    listener.onSuccess(result);
                }

                @Override
                public void onError(int errId, String errMsg) {
                    BusLog.warn(TAG, "setAuthCode failed due to TokenListener onError");
                    listener.onError(errId, errMsg);
                }
            });
        } else {
            BusLog.errorRaw(TAG, "setAuthCode failed due to null busclient");
        }

    }

    /**
     * 清除认证信息
     *
     * @throws DDSNotInitCompleteException
     */
    public void clearAuthCode() throws DDSNotInitCompleteException {
        // Pending token exchanges are cleared before bc is checked, so a running setAuthCode is
        // cancelled even when the bus client is missing.
        checkDdsStarted();
        AccessTokenManager.getInstance(context).clearTasks();
        if (bc != null) {
            // 置回默认 auth 模式
            LocalKeysUtil.getInstance().setValue("/local_keys/auth_type", (Object) "profile");
            LocalKeysUtil.getInstance().setValue("/local_keys/quavador_user_id", (Object) "");
            AuthRpc.updateAccessToken(bc, "");
            bc.publishSticky("change.auth.type");
            PrefUtil.setString(context, "auth_type_cliendId", "");
        } else {
            BusLog.errorRaw(TAG, "clearAuthCode failed due to null busclient");
        }
    }

    /**
     * 获取资源包的版本号
     *
     * @return 资源包的版本号，读取失败为null
     */
    public String getResourceVersion() {
        // The file read is custom_home + "/product.cfg" when custom_home is set, otherwise the
        // app's files/dds/custom directory. No init check is made. The method returns the
        // "version" field, which is an empty string when the key is missing, or null when the file
        // is empty or unreadable or its JSON cannot be parsed.
        String filePath = context.getFilesDir().getAbsolutePath() + "/dds/custom/";
        String home = LocalKeysUtil.getInstance().getString("/local_keys/custom_home");

        if (!TextUtils.isEmpty(home)) {
            filePath = home;
        }


        String content = FileUtils.readFileContent(filePath + "/product.cfg");
        if (!TextUtils.isEmpty(content)) {
            try {
                return new JSONObject(content).optString("version");
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
        return null;
    }

    /**
     * 获取产品配置中的技能列表
     *
     * @throws DDSNotInitCompleteException
     */
    public List<SkillConfig> getSkillList() throws DDSNotInitCompleteException {
        List<SkillConfig> skillList = new ArrayList<>();
        // Only checkDdsReady is used here, so this works in any init state other than
        // INIT_COMPLETE_NONE.
        checkDdsReady();
        String home = LocalKeysUtil.getInstance().getString("/local_keys/custom_home");
        if (TextUtils.isEmpty(home)) {
            BusLog.errorRaw(TAG, "Never Happened! invalid custom_home");
            return skillList;
        }
        String content = null;
        try {
            content = FileUtils.readFile(home + "/product.cfg");
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        if (TextUtils.isEmpty(content)) {
            BusLog.errorRaw(TAG, "Never Happened! invalid product.cfg");
            return skillList;
        }
        try {
            // Parsing stops at the first malformed entry, and the skills already read are
            // returned. With three entries where the second has no "name", the list holds only the
            // first. A missing "skill_list" array returns an empty list.
            JSONArray skills = new JSONObject(content).getJSONArray("skill_list");
            for (int i = 0; i < skills.length(); i++) {
                JSONObject skill = skills.getJSONObject(i);
                SkillConfig config = new SkillConfig();
                config.setId(skill.getString("id"));
                config.setName(skill.getString("name"));
                BusLog.info(TAG, config.toString());
                skillList.add(config);
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return skillList;
    }

    /**
     * 获取当前双工模式
     */
    public DuplexMode getDuplexMode() throws DDSNotInitCompleteException {
        checkDdsStarted();
        DuplexMode duplexMode = DuplexMode.HALF_DUPLEX;
        String duplex = LocalKeysUtil.getInstance().getString("/local_keys/processor/policy");
        // Any stored policy other than exactly "FULL_DUPLEX", including null, reads as
        // HALF_DUPLEX.
        if (TextUtils.equals("FULL_DUPLEX", duplex)) {
            duplexMode = DuplexMode.FULL_DUPLEX;
        }
        return duplexMode;
    }


    /**
     * 设置双工模式
     */
    public void setDuplexMode(DuplexMode duplex) throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            DmRpc.setDuplexMode(bc, duplex.name());
        }else{
            BusLog.errorRaw(TAG, "setDuplexMode failed due to null busclient");
        }
    }

    /**
     * 设置是否开启 voip
     * @param enable
     */
    public void setEnableVoip(boolean enable) throws DDSNotInitCompleteException {
        // Unlike its neighbours, this checks no init state. With a null bc the call does nothing,
        // without a log.
        if (bc != null) {
            VoipTopicUtil.setVoipEnable(bc, enable);
        }
    }

    /**
     * 设置DDS模式：0、1 为播放模式，2、3 为近场/远场拾音
     */
    public void setDDSMode(int mode) throws DDSNotInitCompleteException {
        checkDdsStarted();
        // Modes 0 and 1 set the player debug level and publish the player mode. Mode 2 publishes
        // pickup "near" and mode 3 publishes "far". Any other value is only logged.
        switch (mode) {
            case 0:
            case 1:

                PlayerNode.sDebugLevel = mode;
                PlayerPublisher.publishPlayerMode(bc, mode);
                break;

            case 2:
            case 3:

                if (bc != null) {
                    JSONObject req = new JSONObject();
                    try {
                        req.put("module", "pickup");
                        String value = mode == 2 ? "near" : "far";
                        req.put("config", value);
                        AgentTopicUtil.publishSettings(bc, req);
                    } catch (JSONException e) {
                        BusLog.errorRaw(TAG, "setDDSMode failed due to JSONException");
                        AIJavaException.printException(e);
                    }
                }else{
                    BusLog.errorRaw(TAG, "setDDSMode failed due to null busclient");
                }

                break;
            default:
                BusLog.errorRaw(TAG, "setDDSMode: not support.");
                break;
        }
    }


    /**
     * 设置录音上行模式
     */
    public void setRecorderMode(RecorderMode mode) throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            // The local recorder mode is set before the mode is published, so the recorder node
            // already uses the new format when the bus subscribers hear of it.
            RecorderExNode.setMode(mode.name());
            RecorderTopicUtil.publishAudioMode(bc, mode.name());
        }else{
            BusLog.errorRaw(TAG, "setRecorderMode failed due to null busclient");
        }
    }

    /**
     * 送入sbc数据
     *
     * @param data sbc数据
     */

    public void feedSbc(byte[] data) {
        // The three feed methods pass raw bytes straight to RecorderExNode without any init or bus
        // check. Which one to call should match the format chosen with setRecorderMode.
        RecorderExNode.feedSbc(data);
    }

    /**
     * 送入pcm数据
     *
     * @param data pcm数据
     **/
    public void feedPcm(byte[] data) {
        RecorderExNode.feedPcm(data);

    }

    /**
     * 送入opus数据
     *
     * @param data opus数据
     */
    public void feedOpus(byte[] data) {
        RecorderExNode.feedOpus(data);
    }


    /**
     * 更新技能设置
     *
     * @param srcJson
     * @return 会话id
     */
    public String updateSkillContext(ContextIntent srcJson) throws DDSNotInitCompleteException {
        checkDdsStarted();

        // An empty skillId is rejected with IllegalArgumentException before any id is generated or
        // anything is published.
        if (TextUtils.isEmpty(srcJson.getSkillId())) {
            throw new IllegalArgumentException("updateSkillContext, ContextIntent must set skillId!");
        }

        // The session id is created before the bus check and returned even when nothing was
        // published, so callers cannot tell a null-bus failure from the id alone.
        String sessionId = UuidUtils.generate();

        if (bc != null) {
            AsrTopicUtil.publishSkillSettings(bc,
                    srcJson.keyValue2JSONArray(),
                    sessionId,
                    srcJson.getSkillId(),
                    srcJson.getOption());
        }else{
            BusLog.errorRaw(TAG, "updateSkillContext failed due to null busclient");
        }

        return sessionId;
    }

    /**
     * 更新产品设置
     *
     * @param srcJson
     * @return 会话id
     */
    public String updateProductContext(ContextIntent srcJson) throws DDSNotInitCompleteException {
        checkDdsStarted();
        // Serves as the shared path for updateDeviceInfo and clearDeviceInfo. The returned id is
        // generated whether or not the publish happened.
        String sessionId = UuidUtils.generate();
        if (bc != null)
            AsrTopicUtil.publishSystemSettings(bc,
                    srcJson.keyValue2JSONArray(),
                    sessionId,
                    srcJson.getOption());
        else
            BusLog.errorRaw(TAG, "updateProductContext failed due to null busclient");
        return sessionId;
    }

    /**
     * 更新设备信息
     *
     * @return 会话id
     */
    @Deprecated
    public String updateDeviceInfo(String deviceInfo) throws DDSNotInitCompleteException {
        checkDdsStarted();
        try {
            // Only the first key the iterator yields is sent, with its value as a string. An empty
            // object, invalid JSON, or a null value for that key ends in null.
            JSONObject obj = new JSONObject(deviceInfo);
            Iterator<String> iterator = obj.keys();
            if (iterator.hasNext()) {
                String key = iterator.next();
                ContextIntent intent = new ContextIntent(key, obj.opt(key).toString());
                return updateProductContext(intent);
            }

        } catch (Exception e) {
            AIJavaException.printException(e);
        }

        return null;
    }

    /**
     * 删除设备信息
     * @param key
     * @return 会话id
     * @throws DDSNotInitCompleteException
     */
    public String clearDeviceInfo(String key) throws DDSNotInitCompleteException {
        // An empty key returns "" before the init check, so this case never throws
        // DDSNotInitCompleteException.
        if(TextUtils.isEmpty(key)){
           return "";
        }

        checkDdsStarted();

        ContextIntent intent = new ContextIntent(key, "");
        // The delete option, together with an empty value, makes updateProductContext publish a
        // removal of that key rather than setting it.
        intent.setOption("delete");

        return updateProductContext(intent);
    }

    /**
     * 获取product-context-》system_settings
     * @param key
     */
    public Object getProductContext(String key) throws DDSNotInitCompleteException {
        checkDdsStarted();
        // Reads the system_settings JSON and returns the raw value of the key. The result is null
        // when the setting is missing, is not valid JSON, or lacks the key.
        return getLocalKeyJsonValue(key, "/local_keys/system_settings", null);
    }

    /**
     * 获取skill-context-》skillid
     * @param key
     * @param skillId
     * @throws DDSNotInitCompleteException
     */
    public Object getSkillContext(String skillId, String key) throws DDSNotInitCompleteException {
        checkDdsStarted();
        // The stored key is "/local_keys/" followed by the skill id. For example, skill "s1" reads
        // "/local_keys/s1" and returns the value under the given key.
        return getLocalKeyJsonValue(key, "/local_keys/", skillId);
    }

    /**
     * 获取设备信息 getProductContext
     *
     * @return 设备信息
     */
    public String getDeviceInfo() throws DDSNotInitCompleteException {
        checkDdsStarted();
        // system_settings takes priority, and device_info is read only when it is empty or null.
        String setting = LocalKeysUtil.getInstance().getString("/local_keys/system_settings");
        if (TextUtils.isEmpty(setting)) {
            setting = LocalKeysUtil.getInstance().getString("/local_keys/device_info");
        }
        return setting;
    }

    /**
     * 播放文本
     *
     * @param text  播放的文本
     * @param level 播放级别
     * @throws DDSNotInitCompleteException
     */
    @Deprecated
    public void speak(String text, int level) throws DDSNotInitCompleteException {
        // These deprecated methods hand off to the engine singletons and make no init check of
        // their own here. Any such check is left to the engine.
        TTSEngine.getInstance().speak(text, level);
    }

    /**
     * 播放文本
     *
     * @param text  播放的文本
     * @param level 播放级别
     * @param audioType 播放类型
     * @param sampling   采样频率
     * @throws DDSNotInitCompleteException
     */
    @Deprecated
    public void speak(String text, int level, String audioType, int sampling) throws DDSNotInitCompleteException {
        TTSEngine.getInstance().speak(text, level, audioType, sampling);
    }


    /**
     * 停止合成
     *
     * @param utteranceId
     * @throws DDSNotInitCompleteException
     */
    @Deprecated
    public void shutup(String utteranceId) throws DDSNotInitCompleteException {
        TTSEngine.getInstance().shutup(utteranceId);
    }


    /**
     * 更新主次唤醒词
     *
     * @param wakeupWords      主唤醒词
     * @param minorWakupWord   次唤醒词
     * @param dictInPackage    唤醒词典
     * @param shortcutKeywords 快捷词
     */
    @Deprecated
    public void updateMinorWakeupWord(final String wakeupWords,
                                      final String minorWakupWord,
                                      final String dictInPackage,
                                      final String[] shortcutKeywords) throws DDSNotInitCompleteException {
        WakeupEngine.getInstance().updateMinorWakeupWord(wakeupWords, minorWakupWord, dictInPackage, shortcutKeywords);
    }


    /**
     * 获取主唤醒词
     */
    @Deprecated
    public String[] getWakeupWords() throws DDSNotInitCompleteException {
        return WakeupEngine.getInstance().getWakeupWords();
    }


    /**
     * 获取次唤醒词
     */
    @Deprecated
    public String getMinorWakeupWord() throws DDSNotInitCompleteException {
        return WakeupEngine.getInstance().getMinorWakeupWord();
    }

    /**
     * 开启唤醒
     *
     * @throws DDSNotInitCompleteException
     */
    @Deprecated
    public void enableWakeup() throws DDSNotInitCompleteException {
        WakeupEngine.getInstance().enableWakeup();
    }

    /**
     * 关闭唤醒
     *
     * @throws DDSNotInitCompleteException
     */
    @Deprecated
    public void disableWakeup() throws DDSNotInitCompleteException {
        WakeupEngine.getInstance().disableWakeup();
    }

    /**
     * 设置VAD停顿时间
     *
     * @param millisecond 单位毫秒
     */
    @Deprecated
    public boolean setVadPauseTime(long millisecond) throws DDSNotInitCompleteException {
        return ASREngine.getInstance().setVadPauseTime(millisecond);
    }


    /**
     * 获取VAD停顿时间
     */
    @Deprecated
    public long getVadPauseTime() throws DDSNotInitCompleteException {
        return ASREngine.getInstance().getVadPauseTime();
    }


    /**
     * 更新命令唤醒词
     *
     * @param wakeupWords      唤醒词
     * @param minorWakupWord   次唤醒词
     * @param dictInPackage    唤醒词典
     * @param vocab            语法词典名字
     * @param shortcutKeywords 快捷词
     */
    @Deprecated
    public void updateCommandWakeupWord(String[] wakeupWords,
                                        String[] minorWakupWord,
                                        String[] dictInPackage,
                                        String[] vocab,
                                        String[][] shortcutKeywords) throws DDSNotInitCompleteException {
        WakeupEngine.getInstance().updateCommandWakeupWord(wakeupWords, minorWakupWord, dictInPackage, vocab, shortcutKeywords);
    }


    /**
     * 清除命令唤醒词
     *
     * @throws DDSNotInitCompleteException
     */
    @Deprecated
    public void clearCommandWakeupWord() throws DDSNotInitCompleteException {
        checkDdsStarted();
        // Passing null as the new name is how the command wakeup words are cleared.
        WakeupTopicUtil.renameWakeupWord(bc, null);
    }


    /**
     * 更新快捷词唤醒词
     *
     * @param shortcutKeywords 快捷词
     * @param vocab            语法词典名字
     * @param dictionaryPath   词典路径
     */
    @Deprecated
    public void updateShortcutWakeupWord(String[] shortcutKeywords,
                                         String[] vocab,
                                         String[] dictionaryPath) throws DDSNotInitCompleteException {
        WakeupEngine.getInstance().updateShortcutWakeupWord(shortcutKeywords, vocab, dictionaryPath);
    }


    /**
     * 清除快捷唤醒词
     */
    @Deprecated
    public void clearShortCutWakeupWord() throws DDSNotInitCompleteException {
        WakeupEngine.getInstance().clearShortCutWakeupWord();
    }


    // ------------------------------DMS 相关接口----------------------------------------
    /**
     * 开启对话
     *
     * @throws DDSNotInitCompleteException
     */
    public void startDialog() throws DDSNotInitCompleteException {
        startDialog(null);
    }

    /**
     * Publishes the three known call states as "idle", "offhook" and "ringing". Any other state
     * value publishes nothing, and nothing is published while bc is null.
     */
    private class PhoneCallListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            try {
                if (bc == null) {
                    return;
                }
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        SysTopicUtil.publishCallState(bc, "idle");
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        SysTopicUtil.publishCallState(bc, "offhook");
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        SysTopicUtil.publishCallState(bc, "ringing");
                        break;
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    public Handler phoneStateHandler;

    /**
     * The TelephonyManager lookup happens on the calling thread. Creating the listener and
     * registering it are posted to the main looper, so the listener is built and registered on the
     * main thread.
     */
    private void setupPhoneStateListener() {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateHandler = new Handler(context.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // Create Listener
                phoneStateListener = new PhoneCallListener();
                if (telephonyManager != null) {
                    try {
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }catch (Exception e){
                        AIJavaException.printException(e);
                    }

                }
            }
        };
        phoneStateHandler.post(myRunnable);
    }

    private void startWorkThread() {
        handlerThread = new HandlerThread("dds-Agent");
        handlerThread.start();
        // handleMessage adds nothing, because all work arrives as posted Runnables rather than
        // Messages.
        workHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Silently drops the runnable when workHandler is null, i.e. after onDestroy, and returns
     * whether it was queued.
     */
    private boolean postToWorkThread(Runnable r) {
        if (handlerThread != null) {
            if(!handlerThread.isAlive()) {
                handlerThread.start();
            }
        }
        Handler handler = workHandler;
        // The handler is copied to a local first, so a concurrent onDestroy that nulls workHandler
        // cannot cause a null dereference between the check and the post.
        return handler != null && handler.post(r);
    }

    /**
     * Queues the FutureTask on the work thread and blocks the caller in get until it finishes. An
     * exception from the task or the wait is logged, not rethrown.
     */
    private <T> void runTaskAndWait(FutureTask<T> task) {
        try {
            if (handlerThread != null) {
                if(!handlerThread.isAlive()) {
                    handlerThread.start();
                }
            }
            if (workHandler != null) {
                workHandler.post(task);
            }
            task.get();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 添加附加参数的对话开始接口
     *
     * @param opts 附加参数
     * @throws DDSNotInitCompleteException
     */
    public void startDialog(JSONObject opts) throws DDSNotInitCompleteException {
        // "start" and "close" are sent with optional extra options through publishDialogCtrl.
        // pause and resume use publishDialogCtrlType with "freeze" and "resume" and no options.
        checkDdsStarted();//判断dds状态

        if (bc != null) {
            DialogPublisher.publishDialogCtrl(bc, "start", opts);
        }else{
            BusLog.errorRaw(TAG, "startDialog failed due to null busclient");
        }
    }


    /**
     * 暂停dms
     *
     * @throws DDSNotInitCompleteException
     */
    public void pauseDialog() throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            DialogPublisher.publishDialogCtrlType(bc, "freeze");
        }else{
            BusLog.errorRaw(TAG, "pauseDialog failed due to null busclient");
        }
    }

    /**
     * 继续dms
     *
     * @throws DDSNotInitCompleteException
     */
    public void resumeDialog() throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            DialogPublisher.publishDialogCtrlType(bc, "resume");
        }else{
            BusLog.errorRaw(TAG, "resumeDialog failed due to null busclient");
        }
    }

    /**
     * 停止Dialog
     *
     * @throws DDSNotInitCompleteException
     */
    public void stopDialog() throws DDSNotInitCompleteException {
        stopDialog(null);
    }

    /**
     * 停止对话
     *
     * @param opts 附加参数
     * @throws DDSNotInitCompleteException
     */
    public void stopDialog(JSONObject opts) throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            DialogPublisher.publishDialogCtrl(bc, "close", opts);
        }else{
            BusLog.errorRaw(TAG, "stopDialog failed due to null busclient");
        }
    }

    /**
     * 更新词库
     *
     * @return 请求id
     */
    @Deprecated
    public String updateVocab(String vocabName, String[] vocabs, boolean isUpdate) throws DDSNotInitCompleteException {
        // The request id is returned even if the JSON build fails or bc is null. A null vocabs
        // array leaves the "vocabs" key out.
        checkDdsStarted();
        String reqId = UuidUtils.generate();
        if (bc != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("reqId", reqId);
                obj.put("type", "vocab");
                obj.put("vocabName", vocabName);
                if (vocabs != null) {
                    JSONArray vocArr = new JSONArray();
                    for (String voc : vocabs) {
                        vocArr.put(voc);
                    }
                    obj.put("vocabs", vocArr);
                }
                // isUpdate true sends method "POST" to add entries. false sends "DELETE" to remove
                // the named entries.
                String method = isUpdate ? "POST" : "DELETE";
                obj.put("method", method);
            } catch (JSONException e) {
                BusLog.errorRaw(TAG, "updateVocab failed due to JSONException");
                AIJavaException.printException(e);
            }

            UploadPublisher.publishVocab(bc, obj);

        }else{
            BusLog.errorRaw(TAG, "updateVocab failed due to null busclient");
        }

        return reqId;
    }

    /**
     * 更新词库
     *
     * @return 请求id
     */
    public String updateVocabs(VocabIntent... vocabs) throws DDSNotInitCompleteException {
        // Each VocabIntent is serialized through its own toJson and parsed back into the array. An
        // empty argument list sends an empty "vocabs" array.
        checkDdsStarted();
        String reqId = UuidUtils.generate();
        if (bc != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("reqId", reqId);
                JSONArray vocArr = new JSONArray();
                for (VocabIntent intent : vocabs) {
                    vocArr.put(new JSONObject(intent.toJson()));
                }
                obj.put("vocabs", vocArr);
            } catch (JSONException e) {
                BusLog.errorRaw(TAG, "updateVocabs failed due to JSONException");
                AIJavaException.printException(e);
            }
            UploadPublisher.publishVocabs(bc, obj);
        }else{
            BusLog.errorRaw(TAG, "updateVocabs failed due to null busclient");
        }

        return reqId;
    }

    /**
     * 更新短语提示，传入null时上传空列表
     */
    public void updatePhraseHints(PhraseHintsIntent... args) throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            // The default "[]" is what clears the hints when the varargs array itself is null.
            String ret = "[]";
            if (args != null) {
                ret = JsonHelper.getInstance().toJson(args);
            }
            AsrTopicUtil.uploadPhraseHints(bc, ret);
        }else{
            BusLog.errorRaw(TAG, "updatePhraseHints failed due to null busclient");
        }
    }

    /**
     * 触发技能意图
     *
     * @throws DDSNotInitCompleteException
     */
    public void triggerIntent(String skillName, String taskName, String intentName, String slots) throws DDSNotInitCompleteException {
        // The skill id is left empty, so the intent is identified by skill name, task and intent
        // name.
        SkillIntent skillintent = new SkillIntent("", taskName, intentName, slots);
        skillintent.setSkillName(skillName);
        triggerIntent(skillintent);
    }

    /**
     * 触发技能意图
     *
     * @param skillIntent
     * @throws DDSNotInitCompleteException
     */
    public void triggerIntent(SkillIntent skillIntent) throws DDSNotInitCompleteException {
        BusLog.info(TAG, StringUtils.startBuilder("triggerIntent, skillIntent ").append(skillIntent.toString()).toString());
        checkDdsStarted();
        if (bc != null) {
            try {
                DialogPublisher.publishInputIntent(bc, new JSONObject(skillIntent.toJson()));
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }else{
            BusLog.errorRaw(TAG, "triggerIntent failed due to null busclient");
        }
    }

    /**
     * 订阅action(应用使用)
     *
     * @param names    格式 广播Action的NAME
     * @param observer CommandObserver实例
     */
    public void subscribe(final String[] names, final CommandObserver observer) {
        // Registration is queued on the work thread and done after this returns, so a message
        // arriving right away may miss the new observer. subscribeSync waits for the registration
        // instead.
        postToWorkThread(new Runnable() {
            @Override
            public void run() {
                for (String name : names)
                    registerCommandObserver(name, observer);
            }
        });
    }

    /**
     * 订阅action，同步接口
     * @param names
     * @param observer
     */
    public void subscribeSync(final String[] names, final CommandObserver observer) {
        // The caller takes waitLock before posting, so the worker cannot reach notifyAll until
        // wait() has released the lock, and the notify is never lost. This must not be called on
        // the dds-Agent thread itself, because the posted task only runs after this method
        // returns. When the task cannot be posted, it returns without waiting.
        final Object waitLock = new Object();
        synchronized (waitLock) {
            boolean posted = postToWorkThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (waitLock) {
                        for (String name : names)
                            registerCommandObserver(name, observer);
                        waitLock.notifyAll();
                    }
                }
            });
            if (!posted) {
                return;
            }

            try {
                waitLock.wait();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    /**
     * 订阅action(应用使用)
     *
     * @param name     Action的NAME，注册时加上 command:// 前缀
     * @param observer CommandObserver实例
     */
    public void subscribe(final String name, final CommandObserver observer) {
        postToWorkThread(new Runnable() {
            @Override
            public void run() {
                registerCommandObserver(name, observer);
            }
        });
    }

    /**
     * 取消订阅action
     *
     * @param observer CommandObserver实例
     */
    public void unSubscribe(final CommandObserver observer) {

        postToWorkThread(new Runnable() {
            @Override
            public void run() {
                commandObservers.removeObserver(observer);
            }
        });
    }

    /**
     * 取消订阅action，同步接口
     * @param observer
     */
    public void unSubscribeSync(final CommandObserver observer) {
        // Works like subscribeSync: the caller holds waitLock until wait releases it, so the
        // worker's notifyAll always follows the wait. It must not be called from the dds-Agent
        // thread.
        final Object waitLock = new Object();
        synchronized (waitLock) {
            boolean posted = postToWorkThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (waitLock) {
                        commandObservers.removeObserver(observer);
                        waitLock.notifyAll();
                    }
                }
            });
            if (!posted) {
                return;
            }

            try {
                waitLock.wait();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    /**
     * 订阅regular的回调
     *
     * @param names
     * @param observer
     */
    public void subscribe(final String[] names, final NativeApiObserver observer) {
        postToWorkThread(new Runnable() {
            @Override
            public void run() {
                for (String name : names)
                    registerNativeApiObserver(name, observer);
            }
        });
    }

    /**
     * 订阅regular的回调，同步接口
     * @param names
     * @param observer
     */
    public void subscribeSync(final String[] names, final NativeApiObserver observer) {
        // Same wait-and-notify handshake as the command variant. It returns early if the work
        // thread is gone.
        final Object waitLock = new Object();
        synchronized (waitLock) {
            boolean posted = postToWorkThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (waitLock) {
                        for (String name : names)
                            registerNativeApiObserver(name, observer);
                        waitLock.notifyAll();
                    }
                }
            });
            if (!posted) {
                return;
            }

            try {
                waitLock.wait();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    /**
     * 订阅regular的回调
     *
     * @param name
     * @param observer
     */
    public void subscribe(final String name, final NativeApiObserver observer) {
        postToWorkThread(new Runnable() {
            @Override
            public void run() {
                registerNativeApiObserver(name, observer);
            }
        });
    }

    /**
     * 取消订阅regular
     *
     * @param observer
     */
    public void unSubscribe(final NativeApiObserver observer) {
        postToWorkThread(new Runnable() {
            @Override
            public void run() {
                nativeApiObservers.removeObserver(observer);
            }
        });
    }

    /**
     * 取消订阅regular，同步接口
     * @param observer
     */
    public void unSubscribeSync(final NativeApiObserver observer) {
        final Object waitLock = new Object();
        synchronized (waitLock) {
            boolean posted = postToWorkThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (waitLock) {
                        nativeApiObservers.removeObserver(observer);
                        waitLock.notifyAll();
                    }
                }
            });
            if (!posted) {
                return;
            }

            try {
                waitLock.wait();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    /**
     * 订阅自定义消息通道,支持更多通用Action回调
     *
     * @param names    消息topic
     * @param observer 监听action消息
     */
    public void subscribe(final String[] names, final MessageObserver observer) {
        postToWorkThread(new Runnable() {
            @Override
            public void run() {
                for (String name : names)
                    registerMessageObserver(name, observer);
            }
        });
    }

    /**
     * 订阅自定义消息通道,支持更多通用Action回调，同步接口
     * @param names
     * @param observer
     */
    public void subscribeSync(final String[] names, final MessageObserver observer) {
        // Same handshake as the other sync variants. Message topics are registered without a
        // prefix, unlike command and native names.
        final Object waitLock = new Object();
        synchronized (waitLock) {
            boolean posted = postToWorkThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (waitLock) {
                        for (String name : names)
                            registerMessageObserver(name, observer);
                        waitLock.notifyAll();
                    }
                }
            });
            if (!posted) {
                return;
            }

            try {
                waitLock.wait();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    /**
     * 订阅自定义消息通道,支持更多通用Action回调
     *
     * @param name     消息topic
     * @param observer 监听action消息
     */
    public void subscribe(final String name, final MessageObserver observer) {
        postToWorkThread(new Runnable() {
            @Override
            public void run() {
                registerMessageObserver(name, observer);
            }
        });
    }

    /**
     * 取消订阅自定义消息通道
     *
     * @param observer 监听action消息
     */
    public void unSubscribe(final MessageObserver observer) {
        postToWorkThread(new Runnable() {
            @Override
            public void run() {
                messageObservers.removeObserver(observer);
            }
        });
    }

    /**
     * 取消订阅自定义消息通道，同步接口
     * @param observer
     */
    public void unSubscribeSync(final MessageObserver observer) {
        // Same handshake as the other sync variants. Once it returns, the observer gets no further
        // messages from the work thread.
        final Object waitLock = new Object();
        synchronized (waitLock) {
            boolean posted = postToWorkThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (waitLock) {
                        messageObservers.removeObserver(observer);
                        waitLock.notifyAll();
                    }
                }
            });
            if (!posted) {
                return;
            }

            try {
                waitLock.wait();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    /**
     * 设置DMCallback监听
     * @param callback
     */
    @Deprecated
    public void setDMCallback(DMCallback callback) {
        // Publishes whether a callback is now set. onCall uses dmCallback for
        // "/Agent/getDMOperation", and with no callback it echoes the input.
        this.dmCallback = callback;
        if(bc != null) {
            DialogPublisher.publishWaitOperation(bc, dmCallback != null);
        }else{
            BusLog.errorRaw(TAG, "setDMCallback failed due to null busclient");
        }
    }

    /**
     * The enabled flag is published so the other side sends "dms.task.callback" messages only
     * while a callback is registered. handleInnerMessage passes those through the callback.
     */
    public void setDMTaskCallback(DMTaskCallback callback) {
        dmTaskCallback = callback;
        if (bc != null) {
            DialogPublisher.publishTaskOperationEnable(bc, dmTaskCallback != null);
        } else {
            BusLog.errorRaw(TAG, "setDMTaskCallback failed due to null busclient");
        }
    }

    public void setDMWkupRetCallback(DMWkupRetCallback callback){
        dmWkupRetCallback = callback;

        // A non-null callback publishes state "enable" and null publishes "disable". Either way,
        // handleInnerMessage answers "wkup.callback" messages, falling back to the raw payload.
        if(dmWkupRetCallback != null){
            if(bc != null) {
                JSONObject js = new JSONObject();
                try {
                    js.put("state", "enable");
                    DialogPublisher.publishWakeupOperationEnable(bc, js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                BusLog.errorRaw(TAG, "setDMWkupRetCallback failed due to null busclient");
            }
        }else{
            if(bc != null) {
                JSONObject js = new JSONObject();
                try {
                    js.put("state", "disable");
                    DialogPublisher.publishWakeupOperationEnable(bc, js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                BusLog.errorRaw(TAG, "setDMWkupRetCallback null failed due to null busclient");
            }
        }

    }

    /**
     * 设置音频焦点回调
     * @param callback
     */
    public void setAudioFocusCallback(AudioFocusCallback callback) {
        this.audioFocusCallback = callback;
        // Only a non-null callback publishes the sticky notice. Clearing the callback publishes
        // nothing, and later notify calls are then just logged as warnings.
        if (callback != null) {
            if (bc != null) {
                bc.publishSticky("audio.focus.callback");
            } else {
                BusLog.errorRaw(TAG, "setAudioFocusCallback failed due to null busclient");
            }
        }
    }

    /**
     * 派发事件，附带生成的 requestId
     *
     * @param jsonObject
     * @return requestId，失败时为null
     */
    public String updateDispatchEvent(JSONObject jsonObject) throws DDSNotInitCompleteException {
        checkDdsStarted();
        // A null bc and a null jsonObject both lead to the same log line and a null return. On
        // success, the generated id is written into the caller's object as "requestId" and then
        // returned.
        if (bc != null && jsonObject != null) {
            String sessionId = UuidUtils.generate();

            try {
                jsonObject.put("requestId", sessionId);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
            DialogPublisher.publishDispatchEvent(bc, jsonObject);
            return sessionId;
        }
        BusLog.errorRaw(TAG, "updateDispatchEvent failed due to null busclient");

        return null;
    }

    /**
     * 结束当前技能
     *
     * @return requestId
     */
    @Deprecated
    public String endSkillInDialog() throws DDSNotInitCompleteException {
        JSONObject obj = new JSONObject();
        try {
            // The flag is stored as the string "true", not a boolean, and the publish goes through
            // updateDispatchEvent, which adds the requestId.
            obj.put("endSkill", "true");
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return updateDispatchEvent(obj);
    }

    /**
     * 设置自定义提示
     */
    public void setCustomTips(JSONObject jsonObject) throws DDSNotInitCompleteException {
        checkDdsStarted();
        if (bc != null) {
            DialogPublisher.publishCustomTips(bc, jsonObject);
        }else{
            BusLog.errorRaw(TAG, "setCustomTips failed due to null busclient");
        }
    }

    /**
     * 更新永久技能
     *
     * @param jsonArray
     */
    public void updatePermanentSkill(JSONArray jsonArray) throws DDSNotInitCompleteException {
        // A null array is logged and dropped rather than published.
        checkDdsStarted();
        if (bc != null) {
            if (jsonArray != null) {
                DialogPublisher.publishPermanentSkill(bc, jsonArray);
            } else {
                BusLog.errorRaw(TAG, "updatePermanentSkill failed due to null jsonArray");
            }
        }else{
            BusLog.errorRaw(TAG, "updatePermanentSkill failed due to null busclient");
        }
    }

    //------------------------DSK UI端 回调混合-------------------

    public void feedbackNativeApiResult(String regular, DuiWidget duiWidget) {
        if (bc == null) return;
        if (duiWidget == null) {
            JSONObject data = StringUtils.newJsonBuilder("errId", "080012",
                    "errMsg", "查询异常，暂时不能为你提供服务")
                    .put("nativeApi", "native://" + regular)
                    .build();
            DialogPublisher.publishInputDmError(bc, data);
        } else {
            JSONObject jsonObject = duiWidget.getJsonObject();
            try {
                jsonObject.put("nativeApi", "native://" + regular);
                DialogPublisher.publishInputDmData(bc, jsonObject);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
    }

    //-------------------------私有工具方法-----------------------------

    /**
     * 获取ui端h5的path路径
     *
     * @return 页面文件不存在时为null
     */
    public String getValidH5Path() throws DDSNotInitCompleteException {
        checkDdsStarted();
        String pathTemplate = "file://";
        String relativePath = "/ui/index.html";
        String home = LocalKeysUtil.getInstance().getString("/local_keys/custom_home");
        String uiPath = "";
        if (TextUtils.isEmpty(home)) {
            uiPath = StringUtils.startBuilder(pathTemplate)
                    .append(context.getFilesDir().getAbsolutePath())
                    .append("/dds/custom")
                    .append(relativePath)
                    .toString();
        } else {
            uiPath = StringUtils.concat3(pathTemplate, home, relativePath);
        }
        String path = uiPath.replace(pathTemplate, "");

        File dir = new File(path);
        if (!dir.exists()) {
            return null;
        } else {
            // h5的端口 也要给到他
            String p = uiPath + "?" + "port=" + getUiagentProt();
            StringUtils.logInfoValue("getValidH5Path uiPath->", p, TAG);
            return p;
        }
    }

    /**
     * Starts from 50002. When ENABLE_DYNAMIC_UIAGENT_PORT is true and productVersion is set, the
     * parsed version is added, so version "7" gives 50009. A non-numeric version makes parseInt
     * throw NumberFormatException to the caller.
     */
    public int getUiagentProt(){
        int prt = 50002;
        if (PlayerConfig.getInstance().isPropertyTrue("ENABLE_DYNAMIC_UIAGENT_PORT")) {
            String dslversion = LocalKeysUtil.getInstance().getString("/local_keys/upload/productVersion");
            if (!TextUtils.isEmpty(dslversion)) {
                prt += Integer.parseInt(dslversion);
            }
        }
        return prt;
    }

    /**
     * Every network publication carries this IP, MAC and a fixed "inteface" value of "wlan0",
     * whatever kind of network it is. Callers add the "type" key afterwards.
     */
    private JSONObject buildNetworkInfo() {
        JSONObject net = new JSONObject();

        // 获取ip地址
        String ipAddress = IpAddressUtil.getIpAddress(context);
        StringUtils.logDebugValue("ipAddress : ", ipAddress, TAG);

        // 获取mac地址
        String mac = DeviceUtil.getMacAddress(context);
        StringUtils.logDebugValue("mac : ", mac, TAG);

        try {
            net.put("ip", ipAddress);
            net.put("mac", mac);
            net.put("inteface", "wlan0");
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return net;
    }

    /**
     * Maps a mobile subtype code to a name. The receiver then matches that name to a generation.
     * Codes not listed return "UNKNOWN", which the receiver publishes as "TYPE_MOBILE".
     */
    private String getNetworkTypeName(int type) {
        String netName = "UNKNOWN";
        switch (type) {
            case 5:
                netName = "EVDO revision 0";
                break;
            case 6:
                netName = "EVDO revision A";
                break;
            case 13:
                netName = "LTE";
                break;
            case 15:
                netName = "HSPA+";
                break;
            case 1:
                netName = "GPRS";
                break;
            case 2:
                netName = "EDGE";
                break;
            case 4:
                netName = "CDMA";
                break;
            case 7:
                netName = "1xRTT";
                break;
            case 3:
                netName = "UMTS";
                break;
            case 8:
                netName = "HSDPA";
                break;
            case 9:
                netName = "HSUPA";
                break;
            case 10:
                netName = "HSPA";
                break;
            case 14:
                netName = "eHRPD";
                break;
            case 11:
                netName = "iDen";
                break;
            case 12:
                netName = "EVDO revision B";
                break;
            case 16:
                netName = "GSM";
                break;
            case 17:
                netName = "TD_SCDMA";
                break;
            case 18:
                netName = "IWLAN";
        }
        return netName;
    }

    /**
     * Run from onJoin. The network type here comes from NetworkTypeUtil, not from the receiver's
     * own classification, so its values may be formatted differently.
     */
    private void reportHardwareInfo() {

        String product = DeviceUtil.queryHardwareInfo(context);
        SysTopicUtil.publishHardwareInfo(bc, product);

        try {
            JSONObject net = buildNetworkInfo();
            net.put("type", NetworkTypeUtil.getNetworkType(context));
            SysTopicUtil.publishNetworkType(bc, net);

        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    private void handleInnerMessage(final String topic, final Object... args) throws Exception {
        BusLog.debug(TAG, "onInnerThreadMessage topic = " + topic);
        if (topic.startsWith("command://")) {
            ArrayList<CommandObserver> observers = commandObservers.getObservers(topic);

            if (observers != null) {
                {
                    // The size is re-read on each pass, and a null entry ends the loop. The
                    // observer gets the topic without its prefix, plus the first argument as a
                    // string or null.
                    for (int i = 0; i < observers.size(); i++) {
                        final CommandObserver observer;
                        if (i < observers.size()) {
                            observer = observers.get(i);
                        } else {
                            observer = null;
                        }
                        if (observer != null) {
                            try {
                                BusLog.debug(TAG, "observer.onCall topic = " + topic);
                                observer.onCall(topic.replaceFirst("command://", ""),
                                        args != null && args.length > 0 ? args[0].toString() : null);
                                BusLog.debug(TAG, "observer.onCall topic = " + topic + ", end...");
                            } catch (Exception e) {
                                // An observer exception is wrapped and rethrown, which skips the
                                // rest of the observers for this message. onMessage's runnable
                                // then logs it.
                                throw new BusClient.BusClientImplementException(e);
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } else if (topic.startsWith("native://")) {
            ArrayList<NativeApiObserver> observers = nativeApiObservers.getObservers(topic);

            if (observers != null) {
                {
                    for (int i = 0; i < observers.size(); i++) {
                        NativeApiObserver observer;
                        if (i < observers.size()) {
                            observer = observers.get(i);
                        } else {
                            observer = null;
                        }
                        if (observer != null) {
                            try {
                                observer.onQuery(topic.replaceFirst("native://", ""),
                                        args != null && args.length > 0 ? args[0].toString() : null);
                            } catch (Exception e) {
                                throw new BusClient.BusClientImplementException(e);
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } else if (topic.equals("dms.task.callback")) {
            // The payload must be a JSONObject, because the cast fails otherwise. The callback's
            // answer gets the request's watchId so the reply can be matched. If there is no
            // callback, or it returns null, the original object is sent back unchanged.
            JSONObject dmStateJsObj = (JSONObject) args[0];
            DMTaskCallback.Type type = DMTaskCallback.Type.getTypeByVal(dmStateJsObj.optString("from"));

            if(dmTaskCallback != null){
                JSONObject jsonObject = dmTaskCallback.onDMTaskResult(dmStateJsObj, type);
                if (jsonObject != null) {
                    jsonObject.put("watchId", dmStateJsObj.optString("watchId", ""));
                }
                DialogPublisher.publishTaskOperation(bc, jsonObject!=null?jsonObject:dmStateJsObj);
            } else {
                DialogPublisher.publishTaskOperation(bc, dmStateJsObj);
            }
        }else if(topic.equals("auth.code.set")) {
            if (bc != null) {
                // The sticky copy is removed before the exchange so the same code is not delivered
                // and used again. Missing JSON fields become empty strings through optString, and
                // the first empty required one is reported by setAuthCode.
                bc.removeSticky(topic);
            }
            setAuthCodeFromJson(args[0].toString());
        }
        else if(topic.equals("wkup.callback")){
            // Handled like dms.task.callback: the callback's answer gets the request's watchId,
            // and the raw payload is returned when there is no callback or it returns null.
            JSONObject wkupRetJsonObject = (JSONObject) args[0];

            if(dmWkupRetCallback != null){
                JSONObject jsonObject = dmWkupRetCallback.onDMWkupRetCallback(wkupRetJsonObject);
                if(jsonObject != null){
                    jsonObject.put("watchId", wkupRetJsonObject.optString("watchId",""));
                }
                DialogPublisher.publishWakeupOperation(bc, jsonObject!=null?jsonObject:wkupRetJsonObject);
            }else{
                BusLog.debug(TAG, "return raw obj publishWkupOperationRet wkupRetJsonObject");
                DialogPublisher.publishWakeupOperation(bc, wkupRetJsonObject);
            }

        }
        else {
            // Runs only when the topic has observers, so dispatchContextText is not called for
            // topics no one listens to. Each observer gets the first argument's string form or
            // null. An exception stops the loop and is logged here, not rethrown.
            ArrayList<MessageObserver> observers =
                    messageObservers.getObservers(topic);
            if (observers != null) {
                try {
                    Object content = null;
                    if (args != null && args.length > 0) {
                        content = args[0];
                    }
                    BusLog.debug(TAG, "observer.onMessage topic = " + topic);
                    String text = content != null ? content.toString() : null;
                    dispatchContextText(topic, text);

                    {
                        for (int i = 0; i < observers.size(); i++) {
                            MessageObserver observer;
                            if (i < observers.size()) {
                                observer = observers.get(i);
                            } else {
                                observer = null;
                            }
                            if (observer != null) {
                                observer.onMessage(topic, text);
                                BusLog.debug(TAG, "observer.onMessage topic = " + topic + ", end...");
                            } else {
                                break;
                            }
                        }
                    }
                } catch(Exception e){
                    AIJavaException.printException(e);
                }
            }
        }
    }

    /**
     * 记录输入输出文本
     */
    private void dispatchContextText(String topic, String text) {
        // For "context.input.text", the text is parsed as JSON, and a "topic" of
        // "asr.speech.result" counts as the input result while anything else counts as the first
        // input. "context.output.text" marks the output result. Null or invalid text throws inside
        // the try and is only logged.
        try {
            if (TextUtils.equals(topic, "context.input.text")) {
                if (TextUtils.equals("asr.speech.result", new JSONObject(text).optString("topic"))) {
                    CostTimeTracker.getInstance().asrTimer.onAgentSendInputResult(text);
                } else {
                    CostTimeTracker.getInstance().asrTimer.onAgentFirstSendInput(text);
                }
            } else if (TextUtils.equals(topic, "context.output.text")) {
                CostTimeTracker.getInstance().asrTimer.onAgentSendOutputResult(text);
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Runs on the work thread. It goes through the public setAuthCode, so a DDS that is not fully
     * started throws to handleInnerMessage, and the outcome is only logged here.
     */
    private void setAuthCodeFromJson(String json) throws JSONException, DDSNotInitCompleteException {
        JSONObject obj = new JSONObject(json);

        AuthInfo authInfo = new AuthInfo();
        authInfo.setClientId(obj.optString("clientId"));
        authInfo.setAuthCode(obj.optString("authCode"));
        authInfo.setUserId(obj.optString("userId"));
        authInfo.setCodeVerifier(obj.optString("codeVerifier"));
        authInfo.setRedirectUri(obj.optString("redirectUri"));

        setAuthCode(authInfo, new TokenListener() {
            @Override
            public void onError(int errId, String errMsg) {
                StringUtils.logDebugValue("DLA setAuthCode failed, errInfo -> ", String.format(
                        "errId=%s, errMsg=%s", errId, errMsg), TAG);
            }

            @Override
            public void onSuccess(TokenResult result) {
                // 不记录 token 内容
                BusLog.debug(TAG, "DLA setAuthCode successful");
            }
        });

    }

    /**
     * 检查目前初始化状态
     *
     * @throws DDSNotInitCompleteException 未初始化
     */
    private void checkDdsReady() throws DDSNotInitCompleteException {
        // A looser check than checkDdsStarted: only INIT_COMPLETE_NONE is rejected, so partially
        // initialized states pass.
        if (DDS.getInstance().getInitStatus() == DDS.INIT_COMPLETE_NONE) {
            throw new DDSNotInitCompleteException();
        }
    }

    private void registerCommandObserver(String name, CommandObserver observer) {
        String rpcName = StringUtils.concat("command://", name);

        commandObservers.addObserver(rpcName, observer);
    }

    private void registerNativeApiObserver(String name, NativeApiObserver observer) {
        String rpcName = StringUtils.concat("native://", name);

        nativeApiObservers.addObserver(rpcName, observer);
    }

    private void registerMessageObserver(String name, MessageObserver observer) {
        // Message topics are used as given, so the bus topic and the registry key are the same
        // string.
        messageObservers.addObserver(name, observer);
    }

    /**
     * 从local_keys获取数据
     *
     * @param key
     * @throws DDSNotInitCompleteException
     */
    private String getLocalKey(final String key) throws DDSNotInitCompleteException {
        checkDdsReady();

        return LocalKeysUtil.getInstance().getString(key);
    }

    /**
     * 获取本地key,如果value为空,使用默认值返回。
     *
     * @param key
     * @param defaultValue
     * @throws DDSNotInitCompleteException
     */
    private String getLocalKeyOrDefault(final String key, final String defaultValue) throws DDSNotInitCompleteException {
        // Both null and "" fall back to the default. For example, an unset key with default "x"
        // returns "x".
        checkDdsReady();
        String result=LocalKeysUtil.getInstance().getString(key);
        return result!=null&&!"".equals(result)?result:defaultValue;
    }

    /**
     * 专用于local_keys.json里面数组json格式的读取
     *
     * @param key            json key
     * @param parentKey      json 父节点
     * @param jsonSubKeyName 子节点名，为null时直接读取父节点
     */
    private Object getLocalKeyJsonValue(String key, String parentKey, String jsonSubKeyName) {
        // With a sub-key name, the stored key is parentKey followed directly by that name, with no
        // separator added. Without one, parentKey itself is read. Any failure, such as a missing
        // or invalid string, returns null instead of throwing.
        String deviceState = LocalKeysUtil.getInstance()
                .getString(jsonSubKeyName != null ? StringUtils.concat(parentKey, jsonSubKeyName) : parentKey);
        try {
            JSONObject jsonObject = new JSONObject(deviceState);
            return jsonObject.opt(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 检查DDS是否已启动完成
     */
    private void checkDdsStarted() throws DDSNotInitCompleteException {
        // Only INIT_COMPLETE_FULL passes. Every other init state throws
        // DDSNotInitCompleteException, which the public API methods pass on to their callers.
        int ddsState = DDS.getInstance().getInitStatus();
        if (ddsState != DDS.INIT_COMPLETE_FULL) {
            throw new DDSNotInitCompleteException();
        }
    }
}
