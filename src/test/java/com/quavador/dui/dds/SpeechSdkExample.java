package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quavador.auth2.AuthProxy;
import com.quavador.daemon.InitConfig;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.BaseNode;
import com.quavador.dui.dds.utils.AssetsUtil;
import com.quavador.json.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A device app's part: build a DDSConfig, bring up the SDK's kernel the way DDS.init's boot does
 * (unpack the shipped resources, hand the config to the daemon) and print what the authorisation
 * reports. Run: mvn -q -B test -Dtest=SpeechSdkExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeechSdkExample {

    @After
    public void tearDown() {
        AuthProxy.getInstance().release();
        NodeManager.getInstance().release2();
    }

    @Test
    public void deviceAppStartsTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);

        DDSConfig config = new DDSConfig();
        config.addConfig(DDSConfig.K_PRODUCT_ID, "278000001");
        config.addConfig(DDSConfig.K_API_KEY, "example-api-key");
        config.addConfig(DDSConfig.K_ALIAS_KEY, "prod");
        config.addConfig(DDSConfig.K_DUICORE_ZIP, "speech_duicore.zip");
        config.addConfig(DDSConfig.K_CUSTOM_ZIP, "speech_custom.zip");
        config.addConfig("AUTH_SERVER", "http://127.0.0.1:1/auth");
        File dds = new File(app.getFilesDir(), "dds");
        AssetsUtil.unzip(app.getAssets().open(config.getConfig(DDSConfig.K_DUICORE_ZIP)), new File(dds, "duicore"));
        AssetsUtil.unzip(app.getAssets().open(config.getConfig(DDSConfig.K_CUSTOM_ZIP)), new File(dds, "custom"));
        config.addConfig("DUICORE_HOME", new File(dds, "duicore").getPath());
        config.addConfig("CUSTOM_HOME", new File(dds, "custom").getPath());
        config.addConfig("DATA_HOME", dds.getPath());
        config.checkConfigs();

        final BlockingQueue<JSONObject> auth = new LinkedBlockingQueue<>();
        new BaseNode() {
            @Override
            public String getName() {
                return "example_app";
            }

            @Override
            public void onJoin() {
                bc.subscribe("local_auth.finish", "sys.kernel.ready");
            }

            @Override
            public void onMessage(String topic, Object... args) {
                System.out.println("[example] " + topic + " " + (args.length > 0 ? args[0] : ""));
                if (args.length > 0) {
                    auth.add((JSONObject) args[0]);
                }
            }
        }.start();

        InitConfig initConfig = new InitConfig();
        initConfig.setContext(app);
        initConfig.setParams(config.map);
        NodeManager.getInstance().init(initConfig);

        JSONObject finish = auth.poll(3, TimeUnit.SECONDS);
        System.out.println("[example] onAuthFailed(" + finish.optString("errId") + ", " + finish.optString("error") + ")");
        assertEquals("failed", finish.optString("state"));
    }
}
