/*
 * Runs voiceprint on the message bus as the node named local_vprint. On joining it subscribes to
 * the start and stop commands and the getMode call, then an Initializer picks the microphone
 * hardware type and builds the VprintProxy that wraps the engine. Audio frames and wakeup results
 * are subscribed only while a register, append, update or test intent runs, and are dropped again
 * on stop. Operations go through checkProxy, so calls made before the proxy exists are logged and
 * ignored; on exit the subscriptions are removed and the engine destroyed.
 */
package com.quavador.vprint;

import android.text.TextUtils;

import com.quavador.audio2.CompatibleUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.libbase.export.bean.VprintIntent;
import com.quavador.local.NodeEnableChecker;
import com.quavador.util.StringUtils;

import java.io.PrintWriter;

/**
 * VprintNode
 */
public class VprintNode extends BaseNode {

    public final String logTag = LogTags.vprintTag("node");

    /**
     * Created in onJoin; it owns the audio topic list that startVprintIntent and stopVprint
     * subscribe and unsubscribe.
     */
    public Initializer initializer;

    /**
     * Null until the Initializer has run initProxy, which is why the public operations check it
     * through checkProxy first.
     */
    public  VprintProxy proxy;

    /**
     * Subscribed for the node's whole life, unlike the audio topics held by the Initializer.
     */
    public String[] subscribedTopics = new String[]{
                "command://vprint.start_intent",
                "command://vprint.stop"
        };

    /**
     * 获取Node的名字
     *
     * @return 返回Node的名字
     */
    @Override
    public String getName() {
        return "local_vprint";
    }


    @Override
    public void dump(PrintWriter pw) {
        pw.println("vprintProxy:\t" + (proxy != null ? proxy.describeConfig() : "is null"));
    }


    @Override
    public void onJoin() {
        super.onJoin();
        //先订阅，再初始化
        bc.subscribe(subscribedTopics);
        bc.subscribeCall("/local_vprint/getMode");
        // Builds the proxy synchronously, which also creates and initializes the engine.
        startInitializer();
    }

    /**
     * 接收订阅的消息
     *
     * @param topic 消息主题
     */
    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        BusLog.verbose(logTag, "onMessage topic = " + topic);
        // The last two topics arrive only while the Initializer's topics are subscribed.
        switch (topic) {
            case "command://vprint.start_intent": {
                // Expects at least one argument; the first is converted to a VprintIntent before
                // starting.
                Object arg = args[0];
                VprintIntent intent = CompatibleUtil.castTo(arg, VprintIntent.class);
                startVprintIntent(intent);
                break;
            }
            case "command://vprint.stop": {
                // 声纹停止
                stopVprint();
                break;
            }
            case "local_vprint.pcm": {
                byte[] audio = (byte[]) args[0];
                feed(audio);
                break;
            }
            case "local_wakeup.vprint_result": {
                String result = CompatibleUtil.toStringOrNull(args[0]);
                setWakeupResult(result);
                break;
            }
        }
    }

    /**
     * 接收服务调用的请求，返回本地声纹的模型类型
     *
     * @param url 请求的服务地址
     * @param args 接收的参数
     * @return 调用结果
     * @throws Exception
     */
    @Override
    public BusClient.RPCResult onCall(String url, Object... args) throws Exception {
        BusLog.debug(logTag, "onCall url = " + url);
        String value;
        switch (url) {
            case "/local_vprint/getMode": {
                value = getVprintMode();
                break;
            }
            // Any other URL is answered with an empty string rather than an error.
            default: {
                value = "";
                break;
            }

        }
        return new BusClient.RPCResult(value);
    }


    /**
     * 启用时启动node
     *
     * @return 启用时返回 super.start() 的结果，否则返回 false
     */
    @Override
    public synchronized boolean start() {
        // A node disabled by NodeEnableChecker never starts and reports false.
        if (NodeEnableChecker.isNodeEnabled(this.getName())) {
            return super.start();
        }
        return false;
    }


    /**
     * 离开服务的时候，调用注销函数
     */
    @Override
    public void onExit() {
        super.onExit();
        // Each step is guarded so exit still proceeds when the bus client, initializer or proxy
        // was never set.
        if (bc != null) {
            bc.unsubscribe(subscribedTopics);
            bc.unsubscribeCall("/local_vprint/getMode");
        }
        if (initializer != null) {
            Initializer.unsubscribeInit(initializer);
        }
        if (proxy != null) {
            proxy.destroyEngine();
        }
    }


    /**
     * 检查代理是否为空
     *
     * @param methodName 方法名，方便报错
     */
    private boolean checkProxy(String methodName) {
        boolean isValidProxy = proxy != null;
        if (!isValidProxy) {
            StringUtils.logWarning("mVprintProxy is null when call ", methodName, logTag);
        }
        return isValidProxy;
    }

    /**
     * Keeps the Initializer on the node so later intents reuse its topic list.
     */
    private void startInitializer() {
        (initializer = new Initializer()).init();
    }

    /**
     * 初始化声纹代理，并管理音频相关 topic 的订阅
     */
    private class Initializer {

        public String micCache;
        /**
         * Stays "near" when the pickup config enables neither near nor far field.
         */
        public String micMode = "near";
        public GlobalConfig.PickupBean mPickup;
        public GlobalConfig.PickupBean.FarNearBean mActiveBean;
        /**
         * Hardware type passed to the proxy; 0 unless MIC_TYPE or the pickup module supplies one.
         */
        public int hwType = 0;
        /**
         * Audio and wakeup-result topics, subscribed only for the duration of a voiceprint intent.
         */
        public String[] topics = new String[]{
                "local_vprint.pcm",
                "local_wakeup.vprint_result"
        };


        /**
         * 订阅初始化 topics
         *
         * @param inner
         */
        public static void subscribeInit(Initializer inner) {
             inner.subscribeTopics();
        }

        /**
         * 取消订阅初始化Topics
         *
         * @param inner
         */
        public static void unsubscribeInit(Initializer inner) {
             inner.unsubscribeTopics();
        }

        /**
         * 取出初始化参数 初始化
         */
        public void init() {
            BusLog.debug(logTag, "InnerInit.init start...");
            // initHw must run before initProxy, since the proxy is constructed with hwType.
            initHw();
            initProxy();
            BusLog.debug(logTag, "InnerInit.init end...");
        }

        /**
         * 初始化硬件类型：优先使用 MIC_TYPE 配置，否则取拾音配置中的模块类型
         */
        private void initHw() {
            String configHw = PlayerConfig.getInstance().getProperty("MIC_TYPE");
            BusLog.debug(logTag, "initHw : config.hw = " + configHw);
            if (!TextUtils.isEmpty(configHw)) {
                // A MIC_TYPE such as "3" sets hwType to 3; a non-numeric value makes parseInt
                // throw.
                hwType = Integer.parseInt(configHw);
            } else {
                initPickup();
                // Without MIC_TYPE, the active pickup bean's module type is used, falling back to
                // 0 when the bean or its module is missing.
                hwType = mActiveBean != null && mActiveBean.getModule() != null ? mActiveBean.getModule().getType() : 0;
            }
            StringUtils.logBuilderInt(StringUtils.startBuilder("initHw : mHw = "), hwType, logTag);
        }

         /**
          * 初始化拾音配置，选择近场或远场拾音
          */
        private void initPickup() {
            GlobalConfig globalConfig = AIConfig.getInstance().getGlobalConfig();
            mPickup = globalConfig != null ? globalConfig.getPickup() : null;

            boolean enableNear = mPickup != null && mPickup.getNear() != null && mPickup.getNear().isEnable();
            boolean enableFar = mPickup != null && mPickup.getFar() != null && mPickup.getFar().isEnable();
            // Both enabled gives "far", near alone gives "near", far alone gives "far".
            if (enableNear && enableFar) {
                micMode = "far";
            } else if (enableNear) {
                micMode = "near";
            } else if (enableFar) {
                micMode = "far";
            }

            // The bean for the chosen mode becomes active, so hwType follows the far module
            // whenever far is selected.
            if (micMode.equals("near")) {
                mActiveBean = mPickup != null ? mPickup.getNear() : null;
            } else {
                mActiveBean = mPickup != null ? mPickup.getFar() : null;
            }
            StringUtils.logBuilder(StringUtils.startBuilder("initPickup : mPickup = "), micMode, logTag);
        }

        /**
         * 新建proxy，是对于Node下层的包装
         */
        private void initProxy() {
            setProxy(VprintNode.this, new VprintProxy(getBusClient(), hwType));
        }


        /**
         * 订阅Topics
         */
        private void subscribeTopics() {
            // Subscribing is skipped silently when the node has no bus client.
            if (peekBus(VprintNode.this) != null) {
                subscribeBus(VprintNode.this).subscribe(topics);
            }
        }

        /**
         * 取消订阅 Topics
         */
        private void unsubscribeTopics() {
            if (checkBus(VprintNode.this) != null) {
                unsubscribeBus(VprintNode.this).unsubscribe(topics);
            }
        }

    }


    public void startVprintIntent(VprintIntent intent) {
        if (!checkProxy("startVprintIntent")) {
            return;
        }
        // Any running session is cancelled and its audio topics dropped before the new intent
        // starts.
        stopVprint();
        if (intent != null) {
            VprintIntent.Action action = intent.getAction();
            // Only these actions need audio and wakeup frames; other actions, or a null intent,
            // reach the engine without subscribing.
            boolean checkIntentAction = action == VprintIntent.Action.REGISTER
                                     || action == VprintIntent.Action.APPEND
                                     || action == VprintIntent.Action.UPDATE
                                     || action == VprintIntent.Action.TEST;
            if (checkIntentAction) {
                Initializer.subscribeInit(initializer);
            }
        }
        proxy.startIntent(intent);
    }


    /**
     * Used both for the stop command and at the start of every new intent; it drops the audio
     * topics and cancels whatever the engine is doing.
     */
    public void stopVprint() {
        if (!checkProxy("stopVprint")) {
            return;
        }
        Initializer.unsubscribeInit(initializer);
        proxy.cancelEngine();
    }


    /**
     * 将字节转换成字符串
     * @param value
     * @return
     */
    private String bytesToString(byte[] value) {
        return value != null ? new String(value) : null;
    }

    /**
     * 返回声纹的获取模型类型
     * @return
     */
    public String getVprintMode() {
        // Blocks the caller for up to 3 seconds while the proxy waits for the engine's Query
        // reply; without a proxy it returns an empty string at once.
        if (!checkProxy("getVprintMode")) {
            return "";
        }
        return proxy.queryModel();
    }

    /**
     * 接收audio的sound数据
     * @param bytes
     */
    public void feed(byte[] bytes) {
        if (!checkProxy("feed")) {
            return;
        }
        proxy.feedAudio(bytes);
    }

    /**
     * 设置声纹唤醒结果
     * @param value
     */
    public void setWakeupResult(String value) {
        if (!checkProxy("setWakeupResult")) {
            return;
        }
        // Empty or null wakeup results are not forwarded to the engine.
        if (!TextUtils.isEmpty(value)) {
            proxy.notifyWakeup(value);
        }
    }

    public void releaseNode() {
        BusLog.debug(logTag, "release begin...");
        // Release is only the node's stop; the engine itself is destroyed in onExit.
        stop();
        BusLog.debug(logTag, "release success...");
    }

    /**
     * Like the three accessors below, returns the node's bus client, which may be null; the
     * Initializer checks it before subscribing.
     */
    public static BusClient peekBus(VprintNode node) {
        return node.bc;
    }

    public static BusClient subscribeBus(VprintNode node) {
        return  node.bc;
    }

    public static BusClient checkBus(VprintNode node) {
        return node.bc;
    }

    public static BusClient unsubscribeBus(VprintNode node) {
        return node.bc;
    }

    public static String getLogTag(VprintNode node) {
        return node.logTag;
    }

    @Override
    public String getAddress() {
        // The bus address comes from the LBRIDGE_ADDR property.
        return PlayerConfig.getInstance().getProperty("LBRIDGE_ADDR");
    }

    public static VprintProxy setProxy(VprintNode node, VprintProxy proxy) {
        node.proxy = proxy;
        return  node.proxy;
    }

}
