/*
 * Stand-in for the DCA cloud and its H5 page host that com.quavador.dca calls (smart-home
 * appliances under /dcas/v1, the smart-home, dialogue-record, Q&A and skill pages). It runs on this
 * machine; the settings "dca.api.base" and "dca.web.base" point the dca package at it. Appliances are
 * kept in memory per user and product; a request without an Authorization header gets 401. Every
 * page path answers a small HTML page that reads the user id through the "dca" JS bridge.
 */
package com.quavador.dca.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DcaServer implements HttpHandler {

    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>dca</title></head>"
            + "<body><p id=\"user\"></p><script>if (window.dca) { document.getElementById('user').textContent = dca.getUserId();"
            + " if (dca.onTitleChange) dca.onTitleChange(document.title); }</script></body></html>";

    private final HttpServer server;
    /** userId + "/" + productId -> appliances */
    private final Map<String, JSONArray> appliances = new ConcurrentHashMap<>();

    private DcaServer(HttpServer server) {
        this.server = server;
    }

    /**
     * port 为 0 时用任一空闲端口
     */
    public static DcaServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        DcaServer dcaServer = new DcaServer(httpServer);
        httpServer.createContext("/", dcaServer);
        httpServer.start();
        return dcaServer;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * 给用户在某产品下添加一个家电
     */
    public void addAppliance(String userId, String productId, String applianceId, String name) {
        JSONArray list = appliances.computeIfAbsent(userId + "/" + productId, k -> new JSONArray());
        try {
            list.put(new JSONObject().put("applianceId", applianceId).put("friendlyName", name));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/dcas/")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (auth == null || auth.isEmpty() || "null".equals(auth)) {
                    send(exchange, 401, "application/json", "{\"errId\":401,\"errMsg\":\"unauthorized\"}");
                } else if (path.equals("/dcas/v1/appliances") && "GET".equals(exchange.getRequestMethod())) {
                    JSONArray list = appliances.get(query.get("userId") + "/" + query.get("productId"));
                    JSONObject result = new JSONObject().put("appliances", list == null ? new JSONArray() : list);
                    send(exchange, 200, "application/json", new JSONObject().put("errId", 0).put("result", result).toString());
                } else {
                    send(exchange, 404, "application/json", "{\"errId\":404,\"errMsg\":\"not found\"}");
                }
            } else {
                send(exchange, 200, "text/html; charset=utf-8", PAGE);
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
