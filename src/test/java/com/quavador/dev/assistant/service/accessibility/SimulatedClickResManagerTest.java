/*
 * A Robolectric test runs SimulatedClickResManager against a local JDK HttpServer that serves a
 * support list and one app script. It checks that WeChat's script is picked up and its $args0
 * placeholder filled with the given argument. The support list names versions 7.0 and latest, and
 * the shadowed package manager reports WeChat at 8.0. Only the latest entry's mm.json is served,
 * and it holds the expected launcher and skill. The manager loads in the background, so the test
 * polls isAppSupported for up to ten seconds before asserting.
 */
package com.quavador.dev.assistant.service.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.quavador.dev.assistant.di.AppModule;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimulatedClickResManagerTest {
    private HttpServer server;

    /**
     * Registers a handler that answers every request on the path with status 200 and the body as
     * UTF-8; the length is the byte count, which differs from the char count for Chinese text.
     */
    private void serve(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void fetchesTheScriptOfTheInstalledVersionAndFillsArguments() throws Exception {
        // Port 0 picks a free port; base is then built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // urlPrefix is the server's own base, so a version entry's relative url such as mm.json
        // resolves to the served /mm.json.
        serve("/api/simulated-click/cz_ryyt_support.json", "[{\"package\":\"com.tencent.mm\",\"urlPrefix\":\"" + base
                + "\",\"versions\":[{\"version\":\"7.0\",\"url\":\"old.json\"},{\"version\":\"latest\",\"url\":\"mm.json\"}]}]");
        serve("/mm.json", "{\"version\":\"8.0\",\"launcherUi\":\"LauncherUI\",\"skills\":[{\"name\":\"send_msg\","
                + "\"steps\":[{\"action\":\"input\",\"path\":\"EditText:0\",\"text\":\"$args0\"}]}]}");
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionName = "8.0";
        // Installing the package with versionName 8.0 is how the manager is expected to find
        // WeChat's installed version.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        System.setProperty("dev.api.server", base);

        AppModule module = new AppModule();
        // AppModule reads the setting once a process, and the manager is made once a process: this start is a new one
        Retrofit retrofit = module.provideRetrofit(module.provideHttpClient(app)).newBuilder().baseUrl(base).build();
        // Clearing the INSTANCE field lets init build a new manager with the API above.
        org.robolectric.util.ReflectionHelpers.setStaticField(SimulatedClickResManager.class, "INSTANCE", null);
        SimulatedClickResManager.init(app, retrofit.create(SimulatedClickApi.class));
        SimulatedClickResManager manager = SimulatedClickResManager.get();
        long end = System.currentTimeMillis() + 10000;
        while (!manager.isAppSupported("com.tencent.mm") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }

        assertTrue(manager.isAppSupported("com.tencent.mm"));
        assertEquals("LauncherUI", manager.queryLauncher("com.tencent.mm"));
        // The argument "你好" is expected to replace $args0 in the input step's text.
        JSONArray steps = new JSONArray(manager.queryCommand("com.tencent.mm", "send_msg", "你好"));
        assertEquals("你好", steps.getJSONObject(0).getString("text"));
    }
}
