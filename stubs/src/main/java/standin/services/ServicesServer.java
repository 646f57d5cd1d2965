/*
 * Stand-in for the speech SDK's outside HTTP servers: the log reclaim service and the log upload
 * server (ai.dui.sdk.log), the resource update server and its package downloads (update), and the
 * cloud info upload server (upload). It runs on this machine; the settings RECLAIM_URL, LOG_ADDR,
 * RESOURCE_SERVER and UPLOAD_ADDR point the SDK at it. Each path answers what the caller set for it
 * with answer(...) (404 otherwise), and keeps every request it got.
 */
package standin.services;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServicesServer {

    /** One request as received. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    private final HttpServer server;
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    private ServicesServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static ServicesServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final ServicesServer s = new ServicesServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public ServicesServer answer(String path, String body) {
        return answer(path, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public ServicesServer answer(String path, byte[] body) {
        answers.put(path, body);
        return this;
    }

    public Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** Waits up to the given seconds for the next request on path (or one already received). */
    public Request await(String path, int seconds) throws InterruptedException {
        synchronized (requests) {
            long end = System.nanoTime() + seconds * 1000000000L;
            for (Request r = last(path); ; r = last(path)) {
                long left = end - System.nanoTime();
                if (r != null || left <= 0) {
                    return r;
                }
                requests.wait(left / 1000000L + 1);
            }
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
        }
        String path = ex.getRequestURI().getPath();
        synchronized (requests) {
            requests.add(new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), buf.toByteArray()));
            requests.notifyAll();
        }
        byte[] answer = answers.get(path);
        if (answer == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        }
        ex.close();
    }
}
