package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Environment;

import com.quavador.auth2.AuthProxy;
import com.quavador.daemon.NodeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A device app's part: build a DDSConfig, call DDS.init and print what the init and auth
 * listeners report. Run: mvn -q -B test -Dtest=SpeechSdkExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeechSdkExample {

    @After
    public void tearDown() {
        DDS.getInstance().release();
        AuthProxy.getInstance().release();
        NodeManager.getInstance().release();
    }

    @Test
    public void deviceAppStartsTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's part: the app is installed signed, and the storage has room.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);

        DDSConfig config = new DDSConfig();
        config.addConfig(DDSConfig.K_PRODUCT_ID, "278000001");
        config.addConfig(DDSConfig.K_API_KEY, "example-api-key");
        config.addConfig(DDSConfig.K_ALIAS_KEY, "prod");
        config.addConfig(DDSConfig.K_DUICORE_ZIP, "speech_duicore.zip");
        config.addConfig(DDSConfig.K_CUSTOM_ZIP, "speech_custom.zip");
        config.addConfig("ENABLE_DYNAMIC_PORT", "true");
        config.addConfig("INIT_TIMEOUT", "3");
        // Every server the SDK names, on this machine.
        for (String host : new String[]{"AUTH_SERVER", "PUSH_SERVER", "RESOURCE_SERVER", "UPLOAD_ADDR",
                "CINFO_ADDR", "CBRIDGE_ADDR", "TTS_SERVER"}) {
            config.addConfig(host, "http://127.0.0.1:1/" + host.toLowerCase());
        }

        final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        DDS.getInstance().init(app, config, new DDSInitListener() {
            @Override
            public void onInitComplete(boolean isFull) {
                reports.add("onInitComplete(" + isFull + ")");
            }

            @Override
            public void onError(int what, String msg) {
                reports.add("onError(" + what + ", " + msg + ")");
            }
        }, new DDSAuthListener() {
            @Override
            public void onAuthSuccess() {
                reports.add("onAuthSuccess()");
            }

            @Override
            public void onAuthFailed(String errId, String error) {
                reports.add("onAuthFailed(" + errId + ", " + error + ")");
            }
        });

        String auth = reports.poll(10, TimeUnit.SECONDS);
        System.out.println("[example] " + auth);
        // The auth node may ask again (and be refused again) before the init listener reports.
        String init;
        while ((init = reports.poll(10, TimeUnit.SECONDS)) != null && init.startsWith("onAuthFailed(")) {
        }
        System.out.println("[example] " + init);
        assertEquals(true, auth.startsWith("onAuthFailed("));
        assertEquals("onError(" + DDS.ERROR_KERNEL_READY_TIMEOUT + ", )", init);
    }
}
