package com.quavador.analysis;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.gourd.EncodeCallback;
import com.quavador.gourd.FileBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cached logs and files of one uploader, and their upload to the log server (param.uploadUrl):
 * the logs as one json POST, each file as a POST of its bytes. Nothing is sent without an address
 * or while disabled; what was sent is dropped from the cache, what failed stays.
 */
class LogQueue {
    static final String TAG = "Analysis";

    final AnalysisParam param;
    final EncodeCallback encodeCallback;
    final List<JSONObject> logs = new ArrayList<>();
    final List<FileBuilder> files = new ArrayList<>();
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    volatile boolean enabled;
    /** Counts stop() calls: an upload that sees it change stops before its next request. */
    volatile int generation;

    LogQueue(AnalysisParam param, EncodeCallback encodeCallback, boolean enabled) {
        this.param = param;
        this.encodeCallback = encodeCallback;
        this.enabled = enabled;
    }

    synchronized void add(JSONObject log) {
        int max = param.maxCacheNum > 0 ? param.maxCacheNum : 100;
        while (logs.size() >= max) {
            logs.remove(0);
        }
        logs.add(log);
        if (param.uploadImmediately) {
            flush();
        }
    }

    synchronized void addFile(FileBuilder file) {
        files.add(file);
    }

    JSONObject log(Object... keyValues) {
        JSONObject log = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                Object value = keyValues[i + 1];
                if (value instanceof Map) {
                    value = new JSONObject((Map<?, ?>) value);
                }
                log.put((String) keyValues[i], value);
            }
            log.put("timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            BusLog.errorRaw(TAG, "log: " + e);
        }
        return log;
    }

    void flush() {
        if (!enabled || TextUtils.isEmpty(param.uploadUrl) || executor.isShutdown()) {
            return;
        }
        final int gen = generation;
        executor.execute(() -> upload(gen));
    }

    void stop() {
        generation++;
    }

    void release() {
        stop();
        synchronized (this) {
            logs.clear();
            files.clear();
        }
        executor.shutdownNow();
    }

    private void upload(int gen) {
        List<JSONObject> batch;
        List<FileBuilder> fileBatch;
        synchronized (this) {
            batch = new ArrayList<>(logs);
            fileBatch = new ArrayList<>(files);
        }
        try {
            if (!batch.isEmpty() && gen == generation) {
                JSONObject body = new JSONObject();
                body.put("logId", param.logID);
                body.put("project", param.project);
                body.put("callerType", param.callerType);
                body.put("productId", param.productId);
                body.put("deviceId", param.deviceId);
                body.put("sdkVersion", param.sdkVersion);
                if (param.map != null) {
                    body.put("extra", new JSONObject(param.map));
                }
                body.put("logs", new JSONArray(batch));
                if (post(param.uploadUrl, "application/json", body.toString().getBytes(StandardCharsets.UTF_8))) {
                    synchronized (this) {
                        logs.removeAll(batch);
                    }
                }
            }
            for (FileBuilder file : fileBatch) {
                if (gen != generation) {
                    return;
                }
                File f = new File(file.getPath());
                if (f.exists() && post(param.uploadUrl + "?logId=" + param.logID + "&file="
                        + URLEncoder.encode(f.getName(), "UTF-8"), "application/octet-stream", encode(file, read(f)))) {
                    f.delete();
                }
                synchronized (this) {
                    files.remove(file);
                }
            }
        } catch (Exception e) {
            BusLog.errorRaw(TAG, "upload failed: " + e);
        }
    }

    /** Audio not yet in the file's upload encoding goes through the encode callback. */
    private byte[] encode(FileBuilder file, byte[] data) throws Exception {
        if (encodeCallback == null || file.getEncode() == null || file.getPath().endsWith(file.getEncode())) {
            return data;
        }
        encodeCallback.onStart(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = encodeCallback.onEncode(data, file);
        if (head != null) {
            out.write(head);
        }
        List<byte[]> tail = encodeCallback.onStop(file);
        if (tail != null) {
            for (byte[] chunk : tail) {
                out.write(chunk);
            }
        }
        return out.toByteArray();
    }

    private static byte[] read(File f) throws Exception {
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    static boolean post(String url, String contentType, byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        int code = conn.getResponseCode();
        conn.disconnect();
        BusLog.debug(TAG, "POST " + url + " -> " + code);
        return code / 100 == 2;
    }

    static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return conn.getResponseCode() / 100 == 2 ? out.toString("UTF-8") : null;
        } finally {
            conn.disconnect();
        }
    }
}
