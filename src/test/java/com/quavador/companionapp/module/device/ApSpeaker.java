package com.quavador.companionapp.module.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.sdk.netconfig.link.softAp.SoftApLinkManager;
import com.quavador.companionapp.stub.BackendStandIn;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A speaker in soft-AP pairing mode: its hotspot, which the phone joins through Robolectric's Wi-Fi
 * shadows, and its set-up page (on this machine, where the setting companion.softap.url points),
 * which takes the home Wi-Fi and the app's uid; it then reports itself online to the cloud under
 * that uid.
 */
final class ApSpeaker {
    final String hotspot;
    final String deviceId;
    volatile JsonObject received;
    private final HttpServer page;
    private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

    ApSpeaker(String hotspot, String deviceId, String productId, BackendStandIn cloud) throws Exception {
        this.hotspot = hotspot;
        this.deviceId = deviceId;
        page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/cgi/set.cgi", exchange -> {
            JsonObject body = new JsonParser().parse(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            byte[] answer = "{\"result\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
            received = body;
            cloud.markOnline(body.get("uid").getAsString(), deviceId, productId, "client-" + deviceId);   // joined the home network
        });
        page.start();
        System.setProperty(SoftApLinkManager.URL_KEY,
                "http://127.0.0.1:" + page.getAddress().getPort() + "/cgi/set.cgi");
    }

    /** Once the phone has enabled the hotspot's network: connected to it, as Android reports it. */
    boolean acceptPhone() {
        Pair<Integer, Boolean> enabled = shadowOf(wifi).getLastEnabledNetwork();
        WifiConfiguration config = enabled == null ? null : shadowOf(wifi).getWifiConfiguration(enabled.first);
        if (config == null || !("\"" + hotspot + "\"").equals(config.SSID)) return false;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(hotspot);
        shadowOf(wifi).setConnectionInfo(info);
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(changed);
        return true;
    }

    void stop() {
        page.stop(0);
        System.clearProperty(SoftApLinkManager.URL_KEY);
    }
}
