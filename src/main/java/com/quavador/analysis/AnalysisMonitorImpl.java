/*
 * Builds telemetry records from caller fields and hands them, with audio files, to its own
 * LogUploader cache. Caching always happens and only sending is gated: a flush runs when
 * startUploadImmediately is called while upload is enabled, including the call made after each
 * record when uploadImmediately is set or the cache reaches maxCacheNum. Upload starts disabled,
 * so enableUpload must come first for anything to be sent.
 */
package com.quavador.analysis;

import com.quavador.gourd.EncodeCallback;
import com.quavador.gourd.FileBuilder;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Telemetry: caches module records and their audio, and uploads them while upload is enabled:
 * when asked (startUploadImmediately), at once with uploadImmediately, or when the cache is full.
 */
public class AnalysisMonitorImpl implements IAnalysisMonitor {
    private final AnalysisParam param;
    private final LogUploader uploader;
    private volatile boolean uploadEnabled = false;

    public AnalysisMonitorImpl(AnalysisParam param, EncodeCallback encodeCallback) {
        this.param = param;
        this.uploader = new LogUploader(param, encodeCallback);
    }

    @Override
    public void cacheData(String audioId, String refText, String coreType, JSONObject result) {
        // The short form leaves msg, output and extra fields unset and stores result as input.
        cacheData(audioId, refText, null, coreType, result, null, null);
    }

    @Override
    public void cacheData(String audioId, String refText, String msg, String coreType, JSONObject osrResult,
                          JSONObject pronResult, Map<String, Object> map) {
        JSONObject record = new JSONObject();
        try {
            record.put("audioId", audioId);
            record.put("refText", refText);
            record.putOpt("msg", msg);
            record.put("coreType", coreType);
            record.putOpt("input", osrResult);
            record.putOpt("output", pronResult);
            if (map != null) {
                for (Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, Object> e = it.next();
                    // Extra fields overwrite fixed fields of the same name; a null value is stored
                    // as JSONObject.NULL.
                    record.put(e.getKey(), JSONObject.wrap(e.getValue()));
                }
            }
        } catch (JSONException ignored) {
        }
        // The size is counted after trimming: with maxCacheNum 3, the third record returns 3 and
        // triggers a flush; with maxCacheNum 0 only uploadImmediately triggers one.
        int size = uploader.add(record);
        if (param.uploadImmediately || (param.maxCacheNum > 0 && size >= param.maxCacheNum)) {
            // While upload is disabled this does nothing and records keep piling up, the oldest
            // dropped past maxCacheNum.
            startUploadImmediately();
        }
    }

    @Override
    public void cacheFile(String path) {
        FileBuilder file = new FileBuilder();
        file.setPath(path);
        // Files never trigger a flush by themselves and are not limited by maxCacheNum.
        uploader.addFile(file);
    }

    @Override
    public void cacheFileBuilder(FileBuilder fileBuilder) {
        uploader.addFile(fileBuilder);
    }

    @Override
    public void enableUpload() {
        uploadEnabled = true;
    }

    @Override
    public void disableUpload() {
        uploadEnabled = false;
    }

    @Override
    public void startUploadImmediately() {
        if (uploadEnabled) {
            uploader.flush();
        }
    }

    /** Drops what is cached and not yet sent. */
    @Override
    public void stop() {
        // The enabled or disabled state of upload is left as it was.
        uploader.clear();
    }

    @Override
    public void release() {
        // The worker is shut down, so later flushes empty the cache without sending.
        uploader.release();
    }
}
