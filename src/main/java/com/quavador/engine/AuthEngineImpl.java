/*
 * Holds DUILite SDK configuration built from a DdsAuthConfig and runs the SDK's initialisation to
 * authorise the device. init must come first, because doAuth passes the config field that init
 * fills to DUILiteSDK.init. doAuth then sets the authorized flag. The getters and isAuthorized
 * consult the SDK only once that flag is set, and otherwise return an empty string or false.
 */
package com.quavador.engine;

import com.quavador.AIEchoConfig;
import com.quavador.DUILiteConfig;
import com.quavador.DUILiteSDK;
import com.quavador.bus2.BusLog;
import com.quavador.config.PlayerConfig;
import com.quavador.json.AppContext;
import com.quavador.libcomm.abslite.IAuthEngine;
import com.quavador.libcomm.bean.auth.DdsAuthConfig;

public class AuthEngineImpl implements IAuthEngine {

    /**
     * The flag is set right after DUILiteSDK.init returns, whatever outcome is later reported to
     * the listener. Volatile makes that write visible to getter calls on other threads.
     */
    public volatile boolean authorized = false;
    public DUILiteConfig config;


    @Override
    public void doAuth(AIAuthListener listener) {
        DUILiteSDK.init(AppContext.getContext(),
                config,
                new AuthInitListener(this, listener));
        authorized = true;

    }

    @Override
    public String getAuthParams(String key) {

        if (authorized) {
            return DUILiteSDK.getAuthParams(key);
        }

        return "";
    }

    @Override
    public String getDeviceId() {
        if (authorized) {
            return DUILiteSDK.getDeviceId(AppContext.getContext());
        }

        return "";
    }

    @Override
    public String getDeviceName() {
        if (authorized) {
            return DUILiteSDK.getDeviceName();
        }

        return "";
    }

    @Override
    public void init(DdsAuthConfig ddsAuthConfig) {
        config = new DUILiteConfig(
                ddsAuthConfig.apiKey,
                ddsAuthConfig.productId,
                ddsAuthConfig.productKey,
                ddsAuthConfig.productSecret);
        config.setLocalSaveAudioPath(ddsAuthConfig.cachePath, false);
        config.setExtraParameter("DEVICE_ID", ddsAuthConfig.deviceId);
        config.setExtraParameter("CUSTOM_SHA256", ddsAuthConfig.customSha256);
        config.setExtraParameter("DEVICE_NAME", ddsAuthConfig.deviceName);
        config.setAuthTimeout(5000);
        config.setIgnoreLogin(true);
        config.setAuthServer(ddsAuthConfig.authServer);
        config.setOfflineProfileName(ddsAuthConfig.offlineProfileName);
        config.setDeviceProfileDirPath(ddsAuthConfig.profilePath);
        config.setUpdateTrailProfileToOnlineProfile(ddsAuthConfig.needReplaceProfile);
        config.setCallbackInThread(true);
        // MIC_TYPE selects the audio recorder type
        int micType = Integer.parseInt(
                PlayerConfig.getInstance().getPropertyOrDefault("MIC_TYPE", "0"));
        BusLog.debug("IAuthEngine", "micType :" + micType);
        // MIC_TYPE values map to recorder types with different numbers: 0→0, 1→4, 2→2, 3→3, 4→5
        // and 5→1. Any other value leaves the recorder type unset.
        switch (micType) {
            case 0:
                config.setAudioRecorderType(0);
                break;
            case 1:
                config.setAudioRecorderType(4);
                // Only this case also attaches an echo configuration: the aec/aec.bin file from
                // the DUI resource path, 2 channels, 1 microphone and record channel 1.
                AIEchoConfig echoConfig = new AIEchoConfig();
                echoConfig.setAecResource(PlayerConfig.getInstance().getDuiResPath("aec/aec.bin"));
                echoConfig.setChannels(2);
                echoConfig.setMicNumber(1);
                echoConfig.setRecChannel(1);
                config.setEchoConfig(echoConfig);
                break;
            case 2:
                config.setAudioRecorderType(2);
                break;
            case 3:
                config.setAudioRecorderType(3);
                break;
            case 4:
                config.setAudioRecorderType(5);
                break;
            case 5:
                config.setAudioRecorderType(1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isAuthorized() {

        // Both the local flag and the SDK must agree. Before doAuth this returns false without
        // calling the SDK.
        if (authorized) {
            return DUILiteSDK.isAuthorized(AppContext.getContext());
        }

        return false;
    }
}
