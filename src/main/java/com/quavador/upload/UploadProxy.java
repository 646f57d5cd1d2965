/*
 * Holds the upload clients created through EngineFactory: a monitor for text logs and two audio
 * uploaders, one for pre-wakeup and one for wakeup audio, plus a config client, all built in the
 * constructor. Both audio uploaders are created from one UploadParam whose uploadType is changed
 * between creations, while the monitor gets its own parameters. updateConfig starts a background
 * ConfigUpdateTask that fetches upload config and initialises both audio uploaders from it. It
 * does so only if no fetch is running and 24 hours have passed since the last successful one.
 * getAudioUploader returns an empty placeholder instead of null.
 */
package com.quavador.upload;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.audio3.AudioEncoder;
import com.quavador.auth2.AuthProxy;
import com.quavador.bus2.BusLog;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IUploadAnalysisAudio;
import com.quavador.libcomm.abslite.IUploadAnalysisConfig;
import com.quavador.libcomm.abslite.IUploadAnalysisMonitor;
import com.quavador.libcomm.bean.upload.UploadParam;
import com.quavador.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadProxy {

    public static final String logTag = "DDS-UploadProxy";
    /**
     * Shared by both audio uploaders; initPreWakeupAudio sets uploadType 1 and initWakeupAudio
     * then sets 0 on the same object.
     */
    public UploadParam uploadParam;
    public IUploadAnalysisAudio wakeupAudio;
    public IUploadAnalysisAudio preWakeupAudio;
    public IUploadAnalysisMonitor monitor;
    public IUploadAnalysisConfig config;

    /**
     * Stays null unless the LOG_ADDR property is non-empty.
     */
    public String uploadUrl = null;
    /**
     * 181 tags the audio uploaders and the config request; 180 tags the monitor.
     */
    public static final int audioLogId = 181;
    public static final int monitorLogId = 180;

    public Context appContext;
    /**
     * Selectors for getAudioUploader.
     */
    public static final int uploadTypePre = 1;
    public static final int uploadTypeWake = 2;

    /**
     * initParam must run before the two audio initialisers because they write into uploadParam.
     * The config client is only used later by ConfigUpdateTask.
     */
    public UploadProxy(Context context) {
        appContext = context.getApplicationContext();
        initParam();
        initMonitor();
        initPreWakeupAudio();
        initWakeupAudio();
        initConfig();
    }

    private void initParam() {
        String t = PlayerConfig.getInstance().getProperty(
                "LOG_ADDR");
        if (!TextUtils.isEmpty(t)) {
            uploadUrl = t;
        }
        uploadParam = new UploadParam();
        uploadParam.context = appContext;
        uploadParam.uploadUrl = uploadUrl;
        uploadParam.logID = audioLogId;
        uploadParam.project = "dui";
        uploadParam.callerType = "dds";
        uploadParam.productId = AuthProxy.getInstance().getProductId();
        uploadParam.deviceId = AuthProxy.getInstance().getDeviceId();
        uploadParam.sdkVersion = PlayerConfig.getInstance().getProperty("DDS_SDK_VERSION");
        uploadParam.logcatDebugable = true;
        uploadParam.logfilePath = "";
        uploadParam.uploadImmediately = false;
        uploadParam.maxCacheNum = 100;
    }

    private void initConfig() {
        config = EngineFactory.createConfig();
    }


    private void initMonitor() {
        String t = PlayerConfig.getInstance().getProperty("LOG_ADDR");
        if (!TextUtils.isEmpty(t)) {
            uploadUrl = t;
        }
        Map<String, Object> add = new HashMap<>();
        add.put("platType", "android");

        UploadParam param = new UploadParam();
        param.context = appContext;
        param.uploadUrl = uploadUrl;
        param.logID = monitorLogId;
        param.project = "dui";
        param.callerType = "dds";
        param.productId = AuthProxy.getInstance().getProductId();
        param.deviceId = AuthProxy.getInstance().getDeviceId();
        param.sdkVersion = PlayerConfig.getInstance().getProperty("DDS_SDK_VERSION");
        param.logcatDebugable = true;
        param.logfilePath = "";
        param.uploadImmediately = false;
        // The monitor may cache up to 500 entries, against 100 for the audio uploaders, and sends
        // "platType" as an extra field.
        param.maxCacheNum = 500;
        param.map = add;

        // The monitor is bound to this proxy through UploadEncodeCallback and has upload enabled
        // at creation.
        monitor = EngineFactory.createMonitor(param, new UploadEncodeCallback(this));
        monitor.enableUpload();
    }

    private void initPreWakeupAudio() {
        uploadParam.uploadType = 1;
        preWakeupAudio = EngineFactory.createAudio(uploadParam);
    }

    private void initWakeupAudio() {
        uploadParam.uploadType = 0;
        wakeupAudio = EngineFactory.createAudio(uploadParam);
    }

    /**
     * Null checks cover clients that were never created. updating is reset so the flag is not left
     * set after shutdown.
     */
    public void release() {
        if (monitor != null) {
            monitor.release();
        }
        if (wakeupAudio != null) {
            wakeupAudio.release();
        }
        if (preWakeupAudio != null) {
            preWakeupAudio.release();
        }
        executor.shutdown();
        updating = false;
    }

    /**
     * Synchronised with the task's finally block. For example, after a success at time T, calls
     * before T plus 86 400 000 ms return at once, as does any call while a fetch is still running.
     */
    public synchronized void updateConfig() {
        // 24h update once
        if (System.currentTimeMillis() - lastUpdateTime < 24 * 3600 * 1000) {
            return;
        }
        if (updating) return;
        updating = true;
        BusLog.debug(logTag, "start updateConfig");
        new Thread(configTask).start();
    }

    /**
     * Selector 2 gives the wakeup uploader and 1 the pre-wakeup one. An unknown selector or a
     * missing uploader gives IUploadAnalysisAudio.Empty.INSTANCE.
     */
    public IUploadAnalysisAudio getAudioUploader(int wkType) {
        IUploadAnalysisAudio r;
        if (wkType == uploadTypeWake) {
            r = wakeupAudio;
            if (null == r) {
                r = IUploadAnalysisAudio.Empty.INSTANCE;
            }
        } else if (wkType == uploadTypePre) {
            r = preWakeupAudio;
            if (null == r) {
                r = IUploadAnalysisAudio.Empty.INSTANCE;
            }
        } else {
            BusLog.debug(logTag, "wkType invalid");
            r = IUploadAnalysisAudio.Empty.INSTANCE;
        }
        return r;
    }

    /**
     * Returned as is, with no placeholder, unlike getAudioUploader.
     */
    public IUploadAnalysisMonitor getMonitor() {
        return monitor;
    }


    /**
     * lastUpdateTime is changed only under this proxy's lock. updating is volatile because release
     * writes it without the lock.
     */
    public long lastUpdateTime = 0L;
    public volatile boolean updating = false;
    /**
     * Built with argument 5, reachable through the static getExecutor and shut down by release.
     */
    public AudioEncoder executor = new AudioEncoder(5);

    public static AudioEncoder getExecutor(UploadProxy proxy) {
        return proxy.executor;
    }
    /**
     * One Runnable is shared by every fetch thread; the updating flag keeps at most one running at
     * a time.
     */
    public final ConfigUpdateTask configTask = new ConfigUpdateTask();

    private class ConfigUpdateTask implements Runnable {


        @Override
        public void run() {
            // Any Throwable from the fetch leaves config null, which is then handled like an empty
            // config.
            String config = null;
            try {
                config = getConfig().getUploadConfig(appContext,
                        new int[]{audioLogId}, AuthProxy.getInstance().getProductId(),
                        AuthProxy.getInstance().getDeviceName());
            } catch (Throwable t) {
                // 获取失败时按无配置处理
            }
            BusLog.debug(logTag, "config: " + config);
            boolean isCloudSuccess = false;
            JSONObject preJson = null;
            JSONObject wakeJson = null;
            // Only the first element of "data" is read. Its preWakeUp and wakeUp objects get
            // dBName "dds-1" and "dds-2"; if either is missing it stays null.
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject uploadJson = new JSONObject(config);
                    isCloudSuccess = uploadJson.optBoolean("isCloud");
                    JSONArray jsonArray = uploadJson.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject jsonWakeConfig = jsonArray.getJSONObject(0);
                        preJson = jsonWakeConfig.optJSONObject("preWakeUp");
                        wakeJson = jsonWakeConfig.optJSONObject("wakeUp");
                        if (preJson != null) {
                            preJson.put("dBName", "dds-1");
                            BusLog.debug(logTag, "preWakeUpJson is : " + preJson.toString());
                        }
                        if (wakeJson != null) {
                            wakeJson.put("dBName", "dds-2");
                            BusLog.debug(logTag, "wakeUpJson is : " + wakeJson.toString());
                        }
                    }
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
            // Cleared after init runs, so no new fetch starts while init is still in progress.
            boolean initPreSuccess = false;
            boolean initWakeSuccess = false;
            // Both uploaders are initialised even when their JSON is null.
            try {
                initPreSuccess = getAudioUploader(UploadProxy.uploadTypePre).init(preJson);
                initWakeSuccess = getAudioUploader(UploadProxy.uploadTypeWake).init(wakeJson);
            } finally {
                synchronized (UploadProxy.this) {
                    // If both inits fail and isCloud is false, lastUpdateTime is kept, so the next
                    // updateConfig fetches again at once. The finally block clears updating even
                    // if init throws.
                    if (initPreSuccess || initWakeSuccess || isCloudSuccess) {
                        lastUpdateTime = System.currentTimeMillis();
                    }
                    updating = false;
                }
            }
            StringUtils.logFlag(new StringBuilder().append("initPreWakeup ").append(initPreSuccess)
                    .append(" initWakeup ").append(initWakeSuccess).append(" isCloud "),
                    isCloudSuccess, logTag);

        }
    }

    private IUploadAnalysisConfig getConfig() {
        return this.config;
    }
}
