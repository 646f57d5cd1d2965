package com.quavador.dev.assistant.speechSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.quavador.auth2.AuthProxy;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.dds.DDS;
import com.quavador.dev.assistant.dds.DuiMainProcess;
import com.quavador.dev.core.global.GlobalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A device host's part: the host app, with the microphone granted, calls SpeechManager.init once
 * with its Application; the assistant sets up its managers and starts the speech engine, whose
 * device authorisation the licence server's stand-in refuses. Run: mvn -q -B test -Dtest=DeviceHostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceHostExample.HostApp.class)
public class DeviceHostExample {

    /** The device host app. */
    public static class HostApp extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            // the run's settings: the assistant's backend and the speech SDK's servers are on this
            // machine (nothing listens here)
            System.setProperty("dev.api.server", "http://127.0.0.1:1/");
            System.setProperty("dev.mqtt.server", "ssl://127.0.0.1:1");
            System.setProperty("dev.mqtt.time.url", "http://127.0.0.1:1/");
            for (String server : new String[]{"AUTH_SERVER", "PUSH_SERVER", "RESOURCE_SERVER", "UPLOAD_ADDR",
                    "CINFO_ADDR", "CBRIDGE_ADDR", "TTS_SERVER"}) {
                if (System.getProperty(server) == null) { // a test may give its own stand-in first
                    System.setProperty(server, "http://127.0.0.1:1/" + server.toLowerCase());
                }
            }
            // the device's part: the app is installed signed, the storage has room, the microphone is granted
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                    new Signature[]{new Signature("0123456789abcdef")};
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
            shadowOf(this).grantPermissions(Manifest.permission.RECORD_AUDIO);
            // the host's manifest names its speech product: the one whose resources its assets hold
            ApplicationInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo;
            info.metaData = info.metaData == null ? new Bundle() : info.metaData;
            info.metaData.putString("DDS_PRODUCT_ID", "278000001");
            info.metaData.putString("DDS_API_KEY", "test-key");
            SpeechManager.getInstance().init(this, false, Log.DEBUG);
        }
    }

    /** The host's engine stops with the run. */
    @After
    public void stopEngine() {
        DDS.getInstance().release();
        AuthProxy.getInstance().release();
        NodeManager.getInstance().release();
    }

    @Test
    public void deviceHostStartsTheAssistant() throws Exception {
        System.out.println("[host] client " + GlobalInfo.getClientType() + ", wake word " + GlobalInfo.getWakeupWord());
        String refusal = null;
        long end = System.currentTimeMillis() + 10000;
        while (refusal == null && System.currentTimeMillis() < end) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DuiMainProcess")) {
                if (item.msg.startsWith("dds auth failed")) {
                    refusal = item.msg;
                }
            }
            Thread.sleep(50);
        }
        System.out.println("[host] " + refusal);
        assertEquals(GlobalInfo.ClientType.SANY_APP, GlobalInfo.getClientType());
        assertNotNull(refusal);
        assertFalse(DuiMainProcess.get().isDuiInited());
    }
}
