package com.quavador.dev.core.mqtt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public class ScratchMqttTest {
    @Test
    public void t() throws Exception {
        File ks = File.createTempFile("broker", ".jks");
        ks.delete();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "broker",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-keystore", ks.getPath(), "-storepass", "secret12", "-keypass", "secret12", "-storetype", "JKS").inheritIO().start();
        p.waitFor();
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        int tport;
        try (ServerSocket s = new ServerSocket(0)) { tport = s.getLocalPort(); }
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(tport));
        props.setProperty("ssl_port", String.valueOf(port));
        props.setProperty("jks_path", ks.getPath());
        props.setProperty("key_store_type", "jks");
        props.setProperty("key_store_password", "secret12");
        props.setProperty("key_manager_password", "secret12");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        Server broker = new Server();
        broker.startServer(new MemoryConfig(props));
        System.setProperty("javax.net.ssl.trustStore", ks.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret12");
        MqttConstants.IOT_HUB_ADDR = "ssl://127.0.0.1:" + port;
        MqttConstants.TIME_URL = "http://127.0.0.1:1/";
        Application app = RuntimeEnvironment.getApplication();
        org.eclipse.paho.android.service.MqttService svc = org.robolectric.Robolectric.buildService(org.eclipse.paho.android.service.MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, org.eclipse.paho.android.service.MqttService.class), svc.onBind(new android.content.Intent()));
        MqttManager m = MqttManager.getInstance();
        m.initMqtt(RuntimeEnvironment.getApplication());
        m.connectAndSubscribeDevice("dev9");
        long end = System.currentTimeMillis() + 15000;
        while (!m.isMqttAlredy() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("CONNECTED " + m.isMqttAlredy());
        broker.stopServer();
        assertTrue(m.isMqttAlredy());
    }
}
