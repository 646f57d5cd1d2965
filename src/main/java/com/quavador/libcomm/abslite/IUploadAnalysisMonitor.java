package com.quavador.libcomm.abslite;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Telemetry upload: caches events (and encoded audio files) and uploads them to the log server.
 */
public interface IUploadAnalysisMonitor {
    void cacheData(String audioId, String refText, String coreType, JSONObject result);

    void cacheData(String audioId, String refText, String msg, String coreType, JSONObject osrResult,
                   JSONObject pronResult, Map<String, Object> map);

    void cacheFile(String path);

    void cacheFileBuilder(String path, String encode);

    void enableUpload();

    void disableUpload();

    void startUploadImmediately();

    void stop();

    void release();

    /**
     * Encodes a cached audio file on its way up: onStart, onEncode per chunk, onStop for the tail.
     */
    interface EncodeCallback {
        void onStart(String path);

        byte[] onEncode(byte[] data, String path);

        List<byte[]> onStop(String path);
    }
}
