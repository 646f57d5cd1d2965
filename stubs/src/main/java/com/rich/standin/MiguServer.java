/*
 * Stand-in for the Migu music servers (open.migu.cn:98 /sportMusic, open.migu.cn:99 /sportUpload,
 * m.12530.com /order) that com.rich.czlylibary calls. It runs on this machine (the setting
 * "czly.server" points the SDK at it) and answers as for a device with no Migu membership: the
 * membership query (/sdm/queryForSDK) returns no expiry time, and every other call succeeds with no
 * data. Request bodies and answers on /sportMusic and /sportUpload are DES-encrypted with the SDK key
 * (MiguCzlySDK.setKey), as the SDK expects; /order answers plain JSON.
 */
package com.rich.standin;

import com.rich.czlylibary.util.DesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class MiguServer implements HttpHandler {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final HttpServer server;
    private final String key;
    /** 最近一次请求的 Authorization 头与解密后的请求体, 供调用方查看 */
    public volatile String lastAuthorization;
    public volatile String lastBody;

    private MiguServer(HttpServer server, String key) {
        this.server = server;
        this.key = key;
    }

    /**
     * port 为 0 时用任一空闲端口
     */
    public static MiguServer start(int port, String key) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        MiguServer miguServer = new MiguServer(httpServer, key);
        httpServer.createContext("/", miguServer);
        httpServer.start();
        return miguServer;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/order")) {
                reply(exchange, 200, "{\"resCode\":\"000000\",\"resMsg\":\"success\"}");
                return;
            }
            DesUtils des = new DesUtils(key);
            String body;
            try {
                body = des.decrypt(read(exchange.getRequestBody()));
            } catch (Exception e) {
                reply(exchange, 403, "");
                return;
            }
            lastAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
            lastBody = body;
            JSONObject answer = new JSONObject();
            answer.put("resCode", "000000");
            answer.put("resMsg", "success");
            if (path.endsWith("/sdm/queryForSDK")) {
                // 非会员: 没有到期时间
                answer.put("expireTime", "");
            }
            reply(exchange, 200, des.encrypt(answer.toString()));
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), UTF_8);
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] data = text.getBytes(UTF_8);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
