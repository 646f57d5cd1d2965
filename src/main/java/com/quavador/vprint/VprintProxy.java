/*
 * Wraps the voiceprint engine: construction picks resource paths from the hardware type and
 * initializes the engine with a VprintListener, whose callbacks come back to the inner
 * EngineCallback. EngineCallback parses each JSON result by its option and publishes state, result
 * or error messages on the bus. queryModel turns the asynchronous Query reply into a blocking call
 * by sharing querySemaphore and queryResult with the callback and listener. Audio is forwarded as
 * PCM or TLV depending on the hardware type.
 */
package com.quavador.vprint;

import android.text.TextUtils;

import com.quavador.engine.EngineFactory;
import com.quavador.bus.VprintRpc;
import com.quavador.bus.publish.VprintTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.export.bean.VprintIntent;
import com.quavador.libcomm.abslite.IVprintEngine;
import com.quavador.libcomm.bean.vprint.VprintCfg;
import com.quavador.util.StringUtils;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VprintProxy
 * <p>声纹引擎代理：构造时初始化引擎，并把引擎的结果发布到总线
 */
public class VprintProxy {

    public final String logTag = LogTags.vprintTag("proxy");

    public BusClient bus;

    public IVprintEngine engine;

    public EngineCallback callback = new EngineCallback();

    /**
     * Hardware type: selects the model file names and the audio format, and a value of 0 skips
     * reading channel counts in startIntent.
     */
    public int type = 0;

    /**
     * Holds the Query reply handed over by EngineCallback; reset to empty after each queryModel.
     */
    public String queryResult = "";

    public String configDump;

    /**
     * Text of the last intent passed to startIntent, shown by describeConfig.
     */
    public String startConfig = "";

    /**
     * Field initializers run before the constructor body, so the listener already exists when
     * initEngine passes it to the engine.
     */
    public IVprintEngine.OnVprintListener listener = new VprintListener(this);

    /**
     * Non-null only while queryModel is waiting; Query results and errors release it, and replies
     * after it is cleared are ignored.
     */
    public Semaphore querySemaphore;

    public VprintProxy(BusClient bc, int hw) {
        this.bus = bc;
        this.type = hw;
        initEngine();
    }

    public static BusClient getBus(VprintProxy proxy) {
        return proxy.bus;
    }

    public static EngineCallback getCallback(VprintProxy proxy) {
        return  proxy.callback;
    }

    public static String getLogTag(VprintProxy proxy) {
        return proxy.logTag;
    }

    /**
     * 通过总线读取配置信息（包含 aecChan、bfChan）
     *
     * @return 配置信息
     */
    private String readConfig() {
        return VprintRpc.getVprintInfo(bus);
    }

    private void initEngine() {
        BusLog.debug(logTag, "init...");
        String asrppBin = PlayerConfig.getInstance().getProperty("GENDER_BIN");
        if (TextUtils.isEmpty(asrppBin)) {
            // Without GENDER_BIN the bundled gender model resource is used.
            asrppBin = PlayerConfig.getInstance().getDuiResPath("vprint/asrpp_gender.bin");
        }
        // The model file name carries the type, e.g. type 3 gives model_data/vprint_mode_hw_3.bin
        // in the data directory.
        String vprintModePath = PlayerConfig.getInstance().getDataPath(
                StringUtils.startBuilder("model_data/vprint_mode_hw_").append(type).append(".bin").toString());
        String mVprintBin = PlayerConfig.getInstance().getProperty("VPRINT_BIN");
        if (TextUtils.isEmpty(mVprintBin)) {
            // Types share resource files, e.g. 3 and 8 both use vprint_6.bin; type 4, or any type
            // not listed, leaves the VPRINT_BIN value as it was read.
            switch (type) {
                case 0:
                case 1:
                case 2:
                    mVprintBin = PlayerConfig.getInstance().getDuiResPath("vprint/vprint_1.bin");
                    break;
                case 3:
                case 8:
                    mVprintBin = PlayerConfig.getInstance().getDuiResPath("vprint/vprint_6.bin");
                    break;
                case 5:
                case 7:
                    mVprintBin = PlayerConfig.getInstance().getDuiResPath("vprint/vprint_2.bin");
                    break;
                case 6:
                    mVprintBin = PlayerConfig.getInstance().getDuiResPath("vprint/vprint_4.bin");
                    break;
                default:
                    break;
            }
        }
        VprintCfg cfg = new VprintCfg();
        cfg.setAsrppResBin(asrppBin);
        cfg.setVprintModelPath(vprintModePath);
        cfg.setVprintResBin(mVprintBin);
        // The config text is kept for describeConfig dumps.
        configDump = cfg.toString();
        BusLog.debug(logTag, StringUtils.startBuilder("init config = ").append(configDump).toString());
        engine = EngineFactory.createVprintEngine();
        engine.init(cfg, listener);
    }

    /**
     * 取消当前引擎操作
     */
    public void cancelEngine() {
        if (engine != null) {
            engine.cancel();
        }
    }

    /**
     * 设置查询结果
     */
    public static String setQueryResult(VprintProxy proxy, String queryResult) {
        proxy.queryResult = queryResult;
        return queryResult;
    }

    /**
     * 发送命令查询模型，最多等待3秒结果
     */
    public String queryModel() {
        // The semaphore is created with no permits before the query is sent, so a reply arriving
        // during engine.queryModel still finds it and releases it.
        querySemaphore = new Semaphore(0);
        engine.queryModel();
        try {
            // Waits at most 3 seconds; on timeout the result is whatever queryResult holds,
            // usually the empty string.
            querySemaphore.tryAcquire(3, TimeUnit.SECONDS);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        String result = queryResult;
        // Clearing both fields before returning means a reply arriving later leaves the result
        // untouched and releases nothing.
        queryResult = "";
        querySemaphore = null;
        return result;
    }

    public void destroyEngine() {
        BusLog.debug(logTag, "release begin...");
        if (engine != null) {
            engine.destroy();
        }
        BusLog.debug(logTag, "release suceess...");
    }

    public  String describeConfig() {
       return StringUtils.joinValues(StringUtils.appendText(StringUtils.joinValues(StringUtils.startBuilder("NewCfg:\t"), configDump, "\n"), "StartCfg:\t"), startConfig, "\n").toString();
    }

    /**
     * Passes the wakeup result text to the engine as an event.
     */
    public void notifyWakeup(String value) {
        StringUtils.logMessage("setWakeupResult = ", value, logTag);
        engine.notifyEvent(value);
    }


    /**
     * 根据intent 启动vprint
     * @param intent
     */
    public void startIntent(VprintIntent intent) {
        String cfgInfo = readConfig();
        // Channel counts are only applied for a non-zero type and a non-empty reply from the bus.
        boolean emptyOrIllegal = TextUtils.isEmpty(cfgInfo) || this.type == 0;
        if (!emptyOrIllegal) {
            try {
                JSONObject object = new JSONObject(cfgInfo);
                // Expects JSON such as {"aecChan":2,"bfChan":1}, which sets bfChannelNum 1 and
                // aecChannelNum 2; both keys are read before either is set, so a missing key
                // leaves the intent unchanged.
                int aecChan = object.getInt("aecChan");
                int bfChan = object.getInt("bfChan");
                intent.setBfChannelNum(bfChan);
                intent.setAecChannelNum(aecChan);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
        // Recorded after any channel changes so the dump shows the parameters the engine actually
        // gets.
        startConfig = intent.toString();
        StringUtils.logBuilder(StringUtils.startBuilder("start params = "), startConfig, logTag);
        engine.start(intent);
    }

    /**
     * 根据vprint type 接收收到的语音帧
     *
     * @param bytes
     */
    public void feedAudio(byte[] bytes) {
        BusLog.verbose(logTag, StringUtils.startBuilder("feed").append(bytes.length).toString());
        //type 0、1 送 PCM，其余送 TLV
        if (type == 0 || type == 1) {
            engine.feedPcm(bytes);
        } else {
            engine.feedTLV(bytes);
        }
    }

    public void reset() {

    }

    class EngineCallback {

        /**
         * Called from VprintListener.onError; errors go straight to the bus.
         */
        public static void dispatchError(EngineCallback callback, int what, String event, String message) {
            callback.sendError(what, event, message);
        }

        /**
         * Called from VprintListener.onResults with non-empty text.
         */
        public static void dispatchResult(EngineCallback callback, String data) {
            callback.handleResult(data);
        }

        private void sendState(String option, String state) {
            // If building the JSON fails, an empty attach string is still published.
            String attach = "";
            try {
                JSONObject object = new JSONObject();
                object.put("option", option);
                object.put("state", state);
                attach = object.toString();
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
            StringUtils.logMessage("sendVprintState = ", attach, logTag);
            VprintTopicUtil.publishState(bus, attach);
        }

        /**
         * 判别引擎返回的声纹操作结果，进行不同的处理
         */
        private void handleResult(String message) {
            try {
                BusLog.debug(logTag, "result = " + message);
                JSONObject object = new JSONObject(message);
                // A missing option yields an empty string, which matches no branch and is dropped.
                String option = object.optString("option");

                //开始注册、测试、更新和追加
                if (TextUtils.equals(option, "RegisterStart")
                        || TextUtils.equals(option, "TestStart")
                        || TextUtils.equals(option, "UpdateStart")
                        || TextUtils.equals(option, "AppendStart")) {
                    sendState(option, "success");
                    return;
                }
                // A missing state reads as 0 and so counts as success.
                int state = object.optInt("state");
                //注册、更新、追加与注销
                if (TextUtils.equals(option, "Register")
                        || TextUtils.equals(option, "Update")
                        || TextUtils.equals(option, "Append")
                        || TextUtils.equals(option, "UnRegisterALL")
                        || TextUtils.equals(option, "UnRegister")) {
                    // For example {"option":"Register","state":8} publishes continue, while state
                    // 0 publishes stop and then success.
                    if (state == 8) {
                        sendState(option, "continue");
                    } else if (state == 0) {
                        // 注册、更新、追加成功后通知停止
                        if (TextUtils.equals(option, "Register")
                                || TextUtils.equals(option, "Update")
                                || TextUtils.equals(option, "Append")) {
                                // Only Register, Update and Append publish stop; the unregister
                                // options report success without it.
                                VprintTopicUtil.stop(bus);
                        }
                        sendState(option, "success");
                    } else {
                        sendState(option, "failed");
                    }
                    return;
                }

                // Test replies are published unchanged as the result.
                if (TextUtils.equals(option, "Test")) {
                    sendResult(message);
                }
                if (TextUtils.equals(option, "Query")) {
                    Semaphore semaphore = querySemaphore;
                    // A Query reply is stored only while queryModel is waiting; otherwise it is
                    // discarded.
                    if (semaphore != null) {
                        VprintProxy.setQueryResult(VprintProxy.this, message);
                        semaphore.release();
                    }
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }

        private void sendError(int what, String event, String message) {
            VprintTopicUtil.publishError(bus, what, event, message);
        }

        private void sendResult(String result) {
            StringUtils.logMessage("sendVprintResult = ", result, logTag);
            VprintTopicUtil.publishResult(bus, result);
        }
    }
}
