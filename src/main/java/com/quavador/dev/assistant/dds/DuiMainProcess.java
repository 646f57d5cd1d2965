/*
 * Starts and drives the DDS engine in the main process through one shared instance. startDui
 * builds the SDK config from manifest meta-data, fixed settings, optional system properties and
 * the stored user id, then calls DDS init. Only a full init records the device name in GlobalInfo
 * and sends ACTION_DDS_INIT within this app, which DuiDialogMainProcessService waits for. feedPcm
 * forwards audio only after full init, and speak logs a not-ready engine instead of throwing.
 * setAuthInfo takes effect at the next startDui.
 */
package com.quavador.dev.assistant.dds;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.quavador.dev.assistant.common.AppUtils;
import com.quavador.dev.assistant.speechSdk.SpeechManager;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSAuthListener;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.DDSInitListener;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

/**
 * 主进程中的对话引擎（DDS）：启动后广播 ACTION_DDS_INIT；喂录音、播报文本
 */
public class DuiMainProcess {
    private static final String TAG = "DuiMainProcess";
    /**
     * Shared with DuiDialogMainProcessService, which registers its receiver for this exact string.
     */
    public static final String ACTION_DDS_INIT = "app.intent.action.ACTION_DDS_INIT";

    /** SDK 的服务地址与设备名配置项；各由同名的设置（系统属性）给出，未设置时不带 */
    private static final String[] SERVER_KEYS = {"AUTH_SERVER", "PUSH_SERVER", "RESOURCE_SERVER",
            "UPLOAD_ADDR", "CINFO_ADDR", "CBRIDGE_ADDR", "TTS_SERVER", "ASR_SERVER", "DEVICE_NAME"};

    private static final DuiMainProcess INSTANCE = new DuiMainProcess();
    /**
     * Volatile so a value set from one thread is seen by startDui on another.
     */
    private volatile AuthInformation authInfo;

    public static DuiMainProcess get() {
        return INSTANCE;
    }

    public boolean isDuiInited() {
        // Only INIT_COMPLETE_FULL counts. While init is partial, feedPcm drops its data.
        return DDS.getInstance().getInitStatus() == DDS.INIT_COMPLETE_FULL;
    }

    /** 启动 DDS；完整初始化后广播 ACTION_DDS_INIT（本应用内） */
    public void startDui() {
        final Application app = SpeechManager.getInstance().getApplication();
        // Without an Application from SpeechManager, DDS is not started and no broadcast is ever
        // sent.
        if (app == null) {
            ALog.e(TAG, "startDui: not init");
            return;
        }
        DDSConfig config = new DDSConfig();
        config.addConfig(DDSConfig.K_PRODUCT_ID, AppUtils.getDdsProductId());
        config.addConfig(DDSConfig.K_API_KEY, AppUtils.getDdsApiKey());
        config.addConfig(DDSConfig.K_ALIAS_KEY, "prod");
        config.addConfig(DDSConfig.K_DUICORE_ZIP, "speech_duicore.zip");
        config.addConfig(DDSConfig.K_CUSTOM_ZIP, "speech_custom.zip");
        config.addConfig("ENABLE_DYNAMIC_PORT", "true");
        config.addConfig("RECORDER_MODE", "external"); // 录音由 RecorderController 经 feedPcm 喂入
        for (String key : SERVER_KEYS) {
            // Each key is read from JVM system properties. An unset or empty one is left out of
            // the config.
            String server = System.getProperty(key);
            if (!TextUtils.isEmpty(server)) {
                config.addConfig(key, server);
            }
        }
        // Read once into a local so the null check and getUserId see the same object even if
        // setAuthInfo runs in between.
        AuthInformation info = authInfo;
        if (info != null && !TextUtils.isEmpty(info.getUserId())) {
            config.addConfig(DDSConfig.QUAVADOR_USER_ID_KEY, info.getUserId());
        }
        DDS.getInstance().init(app, config, new DDSInitListener() {
            @Override
            public void onInitComplete(boolean isFull) {
                ALog.d(TAG, "onInitComplete: " + isFull);
                // A partial init only logs, so subscribers waiting for ACTION_DDS_INIT are not
                // told.
                if (isFull) {
                    try {
                        // If getDeviceName throws, the broadcast is still sent, and GlobalInfo
                        // keeps its earlier device id.
                        GlobalInfo.setDeviceId(DDS.getInstance().getDeviceName());
                    } catch (DDSNotInitCompleteException e) {
                        ALog.e(TAG, "getDeviceName: " + e);
                    }
                    // setPackage limits delivery to receivers in this app's own package.
                    app.sendBroadcast(new Intent(ACTION_DDS_INIT).setPackage(app.getPackageName()));
                }
            }

            @Override
            public void onError(int what, String msg) {
                ALog.e(TAG, "dds init error: " + what + ", " + msg);
            }
        }, new DDSAuthListener() {
            @Override
            public void onAuthSuccess() {
                ALog.d(TAG, "dds auth success");
            }

            @Override
            public void onAuthFailed(String errId, String error) {
                ALog.e(TAG, "dds auth failed: " + errId + ", " + error);
            }
        });
    }

    /** 外部录音数据（16k 单声道 16bit PCM） */
    public void feedPcm(byte[] data) {
        // Audio that arrives before full init, or while there is no agent, is dropped, not
        // buffered.
        if (isDuiInited() && DDS.getInstance().getAgent() != null) {
            DDS.getInstance().getAgent().feedPcm(data);
        }
    }

    /** 播报 text（deviceId 为播报所属的设备） */
    public void speak(String deviceId, String text) {
        ALog.d(TAG, "speak for " + deviceId + ": " + text);
        try {
            // deviceId appears only in the log; the engine speaks the text alone.
            DDS.getInstance().getAgent().getTTSEngine().speak(text, 1);
        } catch (DDSNotInitCompleteException | NullPointerException e) {
            ALog.e(TAG, "speak: dds not ready " + e);
        }
    }

    /** 登录后的授权信息，下次启动 DDS 时带上用户 */
    public void setAuthInfo(AuthInformation authInfo) {
        this.authInfo = authInfo;
    }

    public AuthInformation getAuthInfo() {
        return authInfo;
    }
}
