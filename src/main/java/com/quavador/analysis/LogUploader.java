/*
 * Buffers records and files under the object lock and sends them in batches on one worker thread,
 * so callers never block on the network. flush snapshots and empties both lists, then queues a
 * send; send builds the JSON body, reading and optionally encoding each file, posts it, and
 * deletes the files only on a 2xx status. A failed send is logged and its batch is lost, since the
 * cache was already emptied. After release, flushes only discard.
 */
package com.quavador.analysis;

import android.util.Base64;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cache and upload both analysis uploaders share: records and files are kept (at most
 * maxCacheNum records) and sent, on a worker thread, as one JSON POST to the upload URL:
 * {"logId":180,"project":"dui","callerType":"dds","productId":..,"deviceId":..,"sdkVersion":..,
 * "data":[records],"files":[{"name":..,"audio":base64}]}. A file with an encoding goes through the
 * encode callback first. Sent files are deleted.
 */
class LogUploader {
    /**
     * Also used by AnalysisConfigImpl, so analysis warnings share one tag.
     */
    static final String TAG = "AnalysisUploader";
    private final AnalysisParam param;
    private final EncodeCallback encodeCallback;
    private final List<JSONObject> records = new ArrayList<>();
    private final List<FileBuilder> files = new ArrayList<>();
    /**
     * One thread keeps sends in flush order; it is never recreated, so after release this instance
     * cannot send again.
     */
    private ExecutorService worker = Executors.newSingleThreadExecutor();

    LogUploader(AnalysisParam param, EncodeCallback encodeCallback) {
        this.param = param;
        this.encodeCallback = encodeCallback;
    }

    synchronized int add(JSONObject record) {
        // Defaults from param.map fill only missing keys, so values set by the caller win.
        if (param.map != null) {
            for (Map.Entry<String, Object> e : param.map.entrySet()) {
                try {
                    if (!record.has(e.getKey())) {
                        record.put(e.getKey(), e.getValue());
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        records.add(record);
        // The oldest records give way when the cache is full.
        while (param.maxCacheNum > 0 && records.size() > param.maxCacheNum) {
            // With maxCacheNum 2 and records [a, b], adding c removes a and returns 2.
            records.remove(0);
        }
        return records.size();
    }

    synchronized void addFile(FileBuilder file) {
        files.add(file);
    }

    synchronized void clear() {
        records.clear();
        files.clear();
    }

    /** Sends what is cached now; the cache is emptied at once. */
    synchronized void flush() {
        if (records.isEmpty() && files.isEmpty()) {
            return;
        }
        // Snapshots let the worker read without the lock while callers keep adding to the live
        // lists.
        final List<JSONObject> sendRecords = new ArrayList<>(records);
        final List<FileBuilder> sendFiles = new ArrayList<>(files);
        records.clear();
        files.clear();
        // After release the snapshot is dropped here, since execute on a shut-down executor would
        // throw RejectedExecutionException.
        if (worker.isShutdown()) {
            return;
        }
        worker.execute(() -> send(sendRecords, sendFiles));
    }

    synchronized void release() {
        // shutdown lets an already queued send finish but accepts no new one.
        worker.shutdown();
        clear();
    }

    private void send(List<JSONObject> sendRecords, List<FileBuilder> sendFiles) {
        // Checked on the worker, so the batch is lost while its files stay on disk.
        if (param.uploadUrl == null || param.uploadUrl.isEmpty()) {
            BusLog.warn(TAG, "no upload url, drop " + sendRecords.size() + " records");
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("logId", param.logID);
            body.put("project", param.project);
            body.put("callerType", param.callerType);
            body.put("productId", param.productId);
            body.put("deviceId", param.deviceId);
            body.put("sdkVersion", param.sdkVersion);
            JSONArray data = new JSONArray();
            for (JSONObject r : sendRecords) {
                data.put(r);
            }
            body.put("data", data);
            JSONArray fileArray = new JSONArray();
            for (FileBuilder f : sendFiles) {
                // A file that is missing or fails to read is left out of the body, but it is still
                // deleted after a 2xx answer.
                byte[] audio = read(f);
                if (audio != null) {
                    fileArray.put(new JSONObject().put("name", new File(f.getPath()).getName())
                            .put("audio", Base64.encodeToString(audio, Base64.NO_WRAP)));
                }
            }
            body.put("files", fileArray);
            HttpURLConnection conn = (HttpURLConnection) new URL(param.uploadUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                // The whole body, each file Base64-encoded at 4 bytes per 3, is built in memory
                // before writing.
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Reading the status completes the exchange; the response body is not read.
            int code = conn.getResponseCode();
            conn.disconnect();
            BusLog.debug(TAG, "upload logId " + param.logID + " -> " + code);
            // On any other status the files stay on disk but are no longer cached, so they are not
            // sent again.
            if (code / 100 == 2) {
                for (FileBuilder f : sendFiles) {
                    new File(f.getPath()).delete();
                }
            }
        } catch (Exception e) {
            // Any JSON or I/O exception drops this batch after logging.
            BusLog.warn(TAG, "upload failed: " + e);
        }
    }

    /** The file's bytes, through the encode callback when the file names an encoding. */
    private byte[] read(FileBuilder f) {
        File file = new File(f.getPath());
        if (!file.isFile()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoding needs both a callback and a non-empty encoding name; otherwise the raw bytes
        // are copied.
        boolean encode = encodeCallback != null && f.getEncode() != null && !f.getEncode().isEmpty();
        try (InputStream in = new FileInputStream(file)) {
            if (encode) {
                encodeCallback.onStart(f);
            }
            // Each chunk is trimmed to exactly n bytes, so the callback never sees leftover data
            // from an earlier, longer read.
            byte[] buf = new byte[3200];
            for (int n; (n = in.read(buf)) > 0; ) {
                byte[] chunk = java.util.Arrays.copyOf(buf, n);
                out.write(encode ? encodeCallback.onEncode(chunk, f) : chunk);
            }
            if (encode) {
                // onStop may return trailing data to append; null means none.
                List<byte[]> tail = encodeCallback.onStop(f);
                if (tail != null) {
                    for (byte[] t : tail) {
                        out.write(t);
                    }
                }
            }
        } catch (Exception e) {
            BusLog.warn(TAG, "read " + f.getPath() + " failed: " + e);
            // A failure partway returns null, which leaves the file out of the upload.
            return null;
        }
        return out.toByteArray();
    }
}
