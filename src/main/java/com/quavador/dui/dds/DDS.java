/*
 * Runs a process-wide singleton that starts the voice kit and answers queries about it. init
 * records the context, marks the instance started and posts an InitTask to a dedicated
 * HandlerThread. The task's constructor fills in the config and builds the Agent, Bootloader and
 * DDSUpdater on the caller's thread. Its run method then starts the engine, subscribes a
 * DDSMessageObserver to kernel and auth topics, starts the agent and blocks on initLatch for up to
 * initTimeout seconds. The static accessors let other code read or change the latch, status, start
 * time and port, and queries reach the kernel through the agent's BusClient. releaseSync
 * unregisters the receiver, stops each component, quits the worker thread and clears the
 * singleton, so the next getInstance builds a fresh object.
 */
package com.quavador.dui.dds;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.quavador.audio2.PcmDebugger;
import com.quavador.bootloader.Bootloader;
import com.quavador.bootloader.DDSMessageObserver;
import com.quavador.bus.AuthRpc;
import com.quavador.bus.publish.LocalTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.auth.AccessTokenManager;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.dds.update.DDSUpdater;
import com.quavador.dui.dds.utils.AuthUtil;
import com.quavador.dui.dds.utils.FileUtils;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.DebugImpl;
import com.quavador.json.AppContext;
import com.quavador.json.JsonHelper;
import com.quavador.libbase.debug.DebugBean;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 语音套件对外API接口类
 */
public class DDS {
    public Context mContext;
    /**
     * Declared volatile so the unlocked read in getInstance sees a fully constructed object;
     * releaseSync sets it back to null.
     */
    public static volatile DDS instance;
    public Agent agent;
    public Bootloader engine;
    public DDSUpdater updater;
    public HandlerThread workerThread;
    public Handler workerHandler;

    /**
     * Indexed by a nonzero engine.start() result minus one in InitTask.run, so state 1 reports the
     * first entry.
     */
    public String[] errorMessages = {"解压dds.bin失败",
            "内核执行出错",
            "系统启动超时",
            "存储空间不足",
            "IO异常"};

    /**
     * Changed through setInitStatus by code outside this class and reset to INIT_COMPLETE_NONE by
     * resetState; requireInitialized and requireInitComplete read it through getInitStatus.
     */
    public int initStatus = INIT_COMPLETE_NONE;

    public static final String TAG = "DDS";

    /**
     * Not final: prepareConfig overwrites it when ENABLE_DYNAMIC_PORT is "true", and being static
     * the value outlives a release and is reused by the next init.
     */
    public static String BUS_SERVER_ADDR = "127.0.0.1:50001";

    public static final String DNS_SERVER = "127.0.0.1:5353";

    public static final int AUTH_COMPLETE_NONE = 0;

    public static final int AUTH_COMPLETE_NOT_FULL = 1;

    public static final int AUTH_COMPLETE_FULL = 2;

    public static final int ERROR_EXTRACT_DDS_BIN = 1;

    public static final int ERROR_LASA_EXECUTE_FAILED = 2;

    public static final int ERROR_KERNEL_READY_TIMEOUT = 3;

    public static final int ERROR_NO_SPACE_LEFT = 4;

    public static final String ERROR_MD5SUM_NOT_EXIST_MSG = "md5sum file not exist";

    public static final int ERROR_MD5SUM_NOT_EXIST = 5;

    public static final int STATE_STOPPED = 0;

    public static final int STATE_STARTED = 1;

    /**
     * Read and written only through the static getPort and setPort accessors.
     */
    public int port = 0;

    /**
     * run reports a timeout only while this is false, so an error already flagged during the wait
     * does not produce a second onError.
     */
    public boolean hasError = false;

    /**
     * Guards init and releaseSync against repeated calls; both methods are synchronized on the
     * instance.
     */
    public int runState = STATE_STOPPED;

    /**
     * run waits on this latch and, after a successful wait, replaces it with a new latch of count
     * one.
     */
    public CountDownLatch initLatch = new CountDownLatch(1);

    public long startTime = 0;

    public DDSBroadcastReceiver broadcastReceiver = new DDSBroadcastReceiver();

    /**
     * Seconds, overwritten from the INIT_TIMEOUT config entry; being static, it carries over to
     * later instances.
     */
    public static int initTimeout = 60;

    public Random random = new Random();

    public static final int INIT_COMPLETE_NONE = 0;
    public static final int INIT_COMPLETE_NOT_FULL = 1;
    public static final int INIT_COMPLETE_FULL = 2;

    /**
     * DDS构造函数
     */
    public DDS() {
        // The thread starts in the constructor, so each DDS, including one built again after
        // release, owns a live looper until releaseSync quits it.
        workerThread = new HandlerThread("dds-" + "DDSWorker");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * 获取DDS单例对象
     *
     * @return DDS 对象
     */
    public static DDS getInstance() {
        // Double-checked locking: the unlocked read serves the common case, and the recheck under
        // the class lock stops two threads from both creating an instance.
        if (instance == null) {
            synchronized (DDS.class) {
                if (instance == null) {
                    instance = new DDS();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化语音套件 1.检测相关的运行状态 2.配置初始化 3.启动agent监听bus上的消息 4.设置鉴权监听
     *
     * @param context      上下文
     * @param config       配置类
     * @param initListener 初始化监听
     * @param authListener 鉴权监听
     */
    public synchronized void init(final Context context, DDSConfig config,
                                  DDSInitListener initListener, DDSAuthListener authListener) {

        BusLog.info(TAG, "====> init. Version: " + getVersionName());
        startTime = System.currentTimeMillis();
        // A second init while started is ignored and keeps the first config and listeners, though
        // startTime has already been overwritten.
        if (runState == STATE_STARTED) {
            BusLog.errorRaw(TAG, "already running, ignore.");
            return;
        }
        // Must be assigned before InitTask is constructed, because prepareConfig reads mContext
        // for the package name and key hash.
        mContext = context;

        AccessTokenManager.getInstance(context).clearTasks();
        AppContext.init(context);
        DebugImpl.getInstance().init();
        // Set on the caller's thread before the task runs, so release works even if the posted
        // task has not started yet.
        runState = STATE_STARTED;
        // Only run executes on the worker thread; the InitTask constructor, including
        // prepareConfig, runs here on the caller's thread.
        workerHandler.post(
                new InitTask(context.getApplicationContext(), config, initListener, authListener));
        registerAddressReceiver(mContext);
    }

    private void registerAddressReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach DDSBroadcastReceiver; releaseSync unregisters it.
        intentFilter.addAction("repairman.intent.action.address.get");
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 初始化任务：准备配置、启动内核、订阅消息并等待内核就绪
     */
    public class InitTask implements Runnable {

        public DDSAuthListener authListener;

        public DDSInitListener initListener;
        public String filesPath;
        /**
         * Gives code holding the task, such as the observer created in run, a path back to the
         * enclosing DDS.
         */
        public final DDS owner = DDS.this;

        public static DDSInitListener getInitListener(InitTask task) {
            return task.initListener;
        }

        public static DDSAuthListener getAuthListener(InitTask task) {
            return task.authListener;
        }

        public static String getFilesPath(InitTask task) {
            return task.filesPath;
        }

        /**
         * inittask构造函数
         *
         * @param context      上下文
         * @param initListener 初始化监听
         * @param authListener 鉴权监听
         */
        public InitTask(Context context, DDSConfig ddsConfig,
                        DDSInitListener initListener, DDSAuthListener authListener) {
            this.initListener = initListener;
            this.authListener = authListener;
            // Runs before Bootloader and DDSUpdater receive the config so they see the added
            // entries; a RuntimeException from it propagates out of init.
            prepareConfig(ddsConfig);
            // Assigns the enclosing DDS fields, replacing any components left on this instance.
            agent = new Agent(context);
            engine = new Bootloader(context, ddsConfig);
            updater = new DDSUpdater(context, ddsConfig, agent);
            filesPath = context.getFilesDir().toString();
        }

        @Override
        public void run() {

            // 主要用来解压 dds.bin
            int state = engine.start();
            if (state != 0) {
                initListener.onError(state, errorMessages[state - 1]);
                hasError = true;
                // release quits this worker thread's looper, so run returns at once instead of
                // continuing.
                release();
                return;
            }

            // The observer receives the task itself, so it can reach the listeners, files path and
            // owner through the static getters.
            agent.subscribe(new String[]{"sys.hybrid.missing",
                            "sys.kernel.ready",
                            "local_auth.finish",
                            "sys.token.invalid",
                            "token_refresh.finish",
                            "dds.debug"},
                    new DDSMessageObserver(this));

            // 开启自启的服务
            agent.start();
            try {
                // await returns false when the timeout elapses; an interruption lands in the
                // catch, and hasError alone then decides whether to release.
                if (!initLatch.await(initTimeout, TimeUnit.SECONDS) && !hasError) {
                    initListener.onError(ERROR_KERNEL_READY_TIMEOUT, "");
                    hasError = true;
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
            if (hasError) {
                release();
                return;
            }
            initLatch = new CountDownLatch(1);

            BusLog.warn(TAG, "dds running");
        }

        /**
         * Picks from 50000 to 59999, since nextInt(10000) yields 0 to 9999; for example 7321 gives
         * 57321. It recurses with a fresh random number until a bind succeeds.
         */
        private int allocatePort() {
            int port = 50000 + random.nextInt(10000);
            if (isPortFree(port)) {
                BusLog.debug(TAG, "端口生成成功");
                return port;
            } else {
                BusLog.debug(TAG, "端口被占用--正在尝试重新生成端口");
                return allocatePort();
            }
        }

        /**
         * 检测本机端口是否可以绑定
         */
        private boolean isPortFree(int port) {
            // Binds and closes at once, so true means only that the port was bindable at the
            // moment of the check.
            boolean free = true;

            ServerSocket s = null;
            try {
                s = new ServerSocket();
                // Java requires the reuse-address option to be set before bind for it to take
                // effect.
                s.setReuseAddress(true);
                s.bind(new InetSocketAddress("127.0.0.1", port));
            } catch (Exception e) {
                free = false;
                AIJavaException.printException(e);
            } finally {
                if (s != null) {
                    try {
                        s.close();
                        BusLog.debug(TAG, "=====socket关闭");
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                }
            }
            return free;
        }

        /**
         * 判断字符串是否包含中文
         */
        private boolean containsChinese(String test) {
            boolean isChineses = false;
            // Matches one character in U+4E00 to U+9FA5 anywhere in the string, so "客厅speaker"
            // yields true.
            String regex = "[\u4E00-\u9FA5]";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(test);
            if (matcher.find()) {
                isChineses = true;
            }
            return isChineses;
        }

        private void prepareConfig(DDSConfig ddsConfig) {
            if (TextUtils.equals("none", ddsConfig.getConfig("AUTH_TYPE"))) {
                ddsConfig.addConfig("ACCESS_TOKEN", "geComesHere");
            }
            // Both entries derive from the app's key hash; S_CODE joins the package name and that
            // hash with a colon.
            ddsConfig.addConfig("AUTH_SIGNATURE", AuthUtil.getKeyHash(mContext));
            ddsConfig.addConfig("S_CODE",
                    mContext.getPackageName() + ":" + AuthUtil.getKeyHash(mContext));
            String deviceId = ddsConfig.getConfig("DEVICE_ID");
            String deviceName = ddsConfig.getConfig("DEVICE_NAME");
            // Null or empty names skip the check; a name with any character in that range aborts
            // init with a RuntimeException.
            if (!TextUtils.isEmpty(deviceName) && containsChinese(deviceName)) {
                throw new RuntimeException(
                        "deviceName is " + deviceName + ", can not contains chinese!");
            }
            String apiKey = ddsConfig.getConfig("API_KEY");
            //判断是否为demo包名
            boolean isDemoPackage = mContext.getPackageName().equals("com.quavador.dui.dds.demo");
            // Only the demo package combined with this literal key passes false as getDeviceData's
            // last argument; every other case passes true.
            if (isDemoPackage && (apiKey != null) && (apiKey.equals("YOUR_DEMO_API_KEY"))) {
                ddsConfig.addConfig("DEVICE_INFO", AuthUtil.getDeviceData(mContext,
                        deviceId, deviceName, false));
            } else {
                ddsConfig.addConfig("DEVICE_INFO", AuthUtil.getDeviceData(mContext,
                        deviceId, deviceName, true));
            }
            // The static address is rewritten before LBRIDGE_ADDR is added, so the config and
            // BUS_SERVER_ADDR carry the same value.
            if (TextUtils.equals("true", ddsConfig.getConfig("ENABLE_DYNAMIC_PORT"))) {
                int dynamicPort = allocatePort();
                DDS.BUS_SERVER_ADDR = "127.0.0.1:" + dynamicPort;
            }
            ddsConfig.addConfig("LBRIDGE_ADDR", DDS.BUS_SERVER_ADDR);
            if (ddsConfig.containsConfig("INIT_TIMEOUT")) {
                // Integer.valueOf throws NumberFormatException for a non-numeric value, which also
                // escapes init.
                DDS.initTimeout = Integer.valueOf(ddsConfig.getConfig("INIT_TIMEOUT"));
            }
            BusLog.info(TAG, "BUS_SERVER_ADDR is " + DDS.BUS_SERVER_ADDR);

            BusLog.info(TAG, "config->" + ddsConfig.toString());
        }

    }

    /**
     * These static accessors give outside code access to private members and instance fields,
     * given a DDS reference.
     */
    public static BusClient getBusClientOf(DDS dds) {
        return dds.currentBusClient();
    }

    public static void setInitStatus(DDS dds, int status) {
        dds.initStatus = status;
    }

    public static int readInitStatus(DDS dds) {
        return dds.initStatus;
    }

    public static CountDownLatch getInitLatch(DDS dds) {
        return dds.initLatch;
    }

    public static long getStartTime(DDS dds) {
        return dds.startTime;
    }

    public static void saveDebugData(DDS dds, String path) {
        dds.saveDebugData(path);
    }

    public static void handleDebugData(DDS dds, String data) {
        dds.handleDebugData(data);
    }

    public static int getPort(DDS dds) {
        return dds.port;
    }

    public static void setPort(DDS dds, int port) {
        dds.port = port;
    }

    /**
     * 获取agent，agent类继承自basenode类
     */
    public Agent getAgent() {
        return agent;
    }

    /**
     * 获取初始化状态
     */
    public int getInitStatus() {
        // Any value other than the three constants is reported as INIT_COMPLETE_NONE.
        switch (initStatus) {
            case INIT_COMPLETE_NOT_FULL:
                return INIT_COMPLETE_NOT_FULL;
            case INIT_COMPLETE_FULL:
                return INIT_COMPLETE_FULL;
            case INIT_COMPLETE_NONE:
                return INIT_COMPLETE_NONE;
            default:
                return INIT_COMPLETE_NONE;
        }
    }

    /**
     * 获取更新器
     *
     * @return 更新器
     */
    public DDSUpdater getUpdater() throws DDSNotInitCompleteException {
        requireInitialized();
        return updater;
    }

    /**
     * 开始鉴权
     */
    public void doAuth() throws DDSNotInitCompleteException {
        // Needs only a bus client and makes no init status check; without an agent it logs and
        // returns.
        if (currentBusClient() != null) {
            LocalTopicUtil.startAuth(currentBusClient());
        } else {
            BusLog.errorRaw(TAG, "BusClent is null when call doAuth!");
        }
    }

    /**
     * 认证是否成功
     *
     * @return true-认证成功 false-授权信息过期或其他原因导致认证失败
     */
    public boolean isAuthSuccess() throws DDSNotInitCompleteException {
        // Throws while the status is INIT_COMPLETE_NONE; otherwise it returns true only when the
        // RPC answers exactly "true".
        requireInitialized();
        boolean authResult = false;
        if (currentBusClient() != null) {
            String isValid = AuthRpc.checkProfileValid(currentBusClient());
            return TextUtils.equals("true", isValid);
        } else {
            BusLog.errorRaw(TAG, "BusClent is null when call isAuthSuccess!");
        }
        return authResult;
    }

    /**
     * DDS异常监听器，当前为空实现
     *
     * @param ddsErrorListener 异常监听器
     */
    public void setDDSErrorListener(DDSErrorListener ddsErrorListener) {

    }

    /**
     * 处理调试指令：1-日志调试 2-音频调试 -1-停止调试
     *
     * @param debugData 调试指令的json数据
     */
    private void handleDebugData(String debugData) {
        BusLog.errorRaw(TAG, "debug date is -> " + debugData);

        // A null parse result returns early, before the type switch.
        DebugBean bean = JsonHelper.getInstance().fromJson(debugData, DebugBean.class);
        if (bean == null) {
            return;
        }
        BusLog.errorRaw(TAG, "debugBean is -> " + bean.toString());
        // Type 1 sets log level 2, type 2 turns audio debug on, and -1 calls stopDebug; other
        // types do nothing.
        switch (bean.getDebugType()) {
            case 1:
                setDebugMode(2);
                break;
            case 2:
                setAudioDebug(true);
                break;
            case -1:
                stopDebug();
                break;
            default:
                break;
        }
    }

    /**
     * 将当前时间和调试数据写入文件
     */
    private void saveDebugData(String data) {
        try {
            // IO failures are logged, not thrown to the caller.
            FileUtils.writeFile(String.valueOf(System.currentTimeMillis()), data);
        } catch (IOException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 设置日志级别
     *
     * @param mode 日志级别，小于等于0时不生效
     */
    public boolean setDebugMode(int mode) {
        // A mode of zero or less returns false and leaves the level unchanged.
        if (mode <= 0) {
            return false;
        }
        BusLog.level = mode;
        DebugImpl.getInstance().setLogLevel(mode);
        return true;
    }

    /**
     * 设置日志级别
     *
     * @param mode    日志级别，小于等于0时不生效
     * @param msgLock 未使用
     */
    public boolean setDebugMode(int mode, String msgLock) {
        // Behaves exactly like the single-argument overload.
        if (mode <= 0) {
            return false;
        }
        BusLog.level = mode;
        DebugImpl.getInstance().setLogLevel(mode);
        return true;
    }

    /**
     * 设置音频调试
     *
     * @param audioBool - true-打开 false-关闭
     */
    public boolean setAudioDebug(boolean audioBool) {
        // Keeps DebugImpl and PcmDebugger switched together.
        DebugImpl.getInstance().setAudioDebug(audioBool);
        //设置DDS的debug
        PcmDebugger.setEnable(audioBool);
        return true;
    }

    public void startDebug() {
        setDebugMode(2);
        setAudioDebug(true);
    }

    public void stopDebug() {
        // Sets log level 6 and turns audio debug off, the reverse of startDebug's pair of calls.
        setDebugMode(6);
        setAudioDebug(false);
    }

    public boolean setReverseRecorderDataListener(ReverseRecorderDataListener listener) {
        // Returns false until the InitTask constructor has built the engine and it has a recorder
        // node.
        if (engine != null && engine.recorderNode != null) {
            return engine.recorderNode.setDataListener(listener);
        }
        return false;
    }

    /**
     * 获取当前版本号
     *
     * @return 当前版本
     */
    public String getVersionName() {
        return "2.0.0.1";
    }

    /**
     * 获取设备名
     *
     * @return 设备名称
     */
    public String getDeviceName() throws DDSNotInitCompleteException {
        // Returns an empty string, not null, when there is no agent.
        requireInitialized();
        String deviceName = "";
        if (currentBusClient() != null) {
            deviceName = AuthRpc.getDeviceName(currentBusClient());
        } else {
            BusLog.errorRaw(TAG, "BusClent is null when call getDeviceName!");
        }
        return deviceName;
    }

    public synchronized void release() {
        releaseSync();
    }

    /**
     * 释放DDS：注销广播、重置状态并停止各组件
     */
    public synchronized void releaseSync() {
        BusLog.info(TAG, "=====> release sync");
        // Makes release idempotent: a second call logs and returns.
        if (runState == STATE_STOPPED) {
            BusLog.errorRaw(TAG, "already release, ignore.");
            return;
        }
        try {
            AccessTokenManager.getInstance(mContext).clearTasks();
            // unregisterReceiver throws if the receiver is not registered; catching it here lets
            // the rest of the shutdown run.
            mContext.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        // Node state is reset before the agent, engine and updater are stopped.
        resetState();
        if (agent != null) {
            agent.stop();
        }
        if (engine != null) {
            engine.release();
        }
        if (updater != null) {
            updater.release();
        }
        if (workerThread != null) {
            // Looper quit discards pending messages, so an InitTask posted but not yet run is
            // dropped.
            workerThread.quit();
        }
        runState = STATE_STOPPED;
        // The next getInstance builds a new DDS; references to this object keep seeing the stopped
        // state.
        instance = null;
    }

    //重置初始化状态并释放所有节点
    private void resetState() {
        initStatus = INIT_COMPLETE_NONE;
        NodeManager.getInstance().release();
        hasError = false;
        BusLog.warn(TAG, "dds shutdown");
    }

    /**
     * Performs the same steps as resetState, as a Runnable.
     */
    private class ShutdownTask implements Runnable {

        @Override
        public void run() {
            initStatus = INIT_COMPLETE_NONE;
            NodeManager.getInstance().release();
            hasError = false;
            BusLog.warn(TAG, "dds shutdown");
        }
    }

    public void addCustomNode(BaseNode node) {
        NodeManager.getInstance().addNode(node);
    }

    /**
     * 更新鉴权信息
     *
     * @deprecated
     */
    @Deprecated
    private boolean sendAuthConfig(String authJson)
            throws DDSNotInitCompleteException {
        // Uses the agent's bus client directly, after the same status check as other queries.
        requireInitialized();
        AuthRpc.updateAccessToken(getAgent().getBusClient(), authJson);
        return true;
    }

    /**
     * 标识dds是否初始化完毕
     *
     * @return dds是否初始化完毕
     */
    @Deprecated
    public boolean isInitComplete() {
        // True for either the partial or the full completion state.
        return initStatus == INIT_COMPLETE_FULL
                || initStatus == INIT_COMPLETE_NOT_FULL;
    }

    /**
     * 获取客户端
     *
     * @return 客户端
     */
    private BusClient currentBusClient() {
        if (getAgent() != null) {
            return getAgent().getBusClient();
        } else {
            return null;
        }
    }

    /**
     * 标识DDS初始化是否完成
     *
     * @throws DDSNotInitCompleteException
     */
    private void requireInitComplete()
            throws DDSNotInitCompleteException {
        // Stricter than requireInitialized: only INIT_COMPLETE_FULL passes.
        if (getInitStatus() != INIT_COMPLETE_FULL) {
            throw new DDSNotInitCompleteException();
        }
    }

    private void requireInitialized() throws DDSNotInitCompleteException {
        // Passes for either the partial or the full state, so queries work before full completion.
        if (getInitStatus() == INIT_COMPLETE_NONE) {
            throw new DDSNotInitCompleteException();
        }
    }

    public static int getInitTimeout() {
        return initTimeout;
    }

}
