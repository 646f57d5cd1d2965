package com.quavador.libcomm.abslite;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Monitor log uploader (module logs and their ogg audio).
 */
public interface IUploadAnalysisMonitor {
    void cacheData(String audioId, String refText, String coreType, JSONObject result);

    void cacheData(String audioId, String refText, String msg, String coreType, JSONObject osrResult, JSONObject pronResult, Map<String, Object> map);

    void cacheFile(String path);

    void cacheFileBuilder(String path, String encode);

    void disableUpload();

    void enableUpload();

    void release();

    void startUploadImmediately();

    void stop();

    /**
     * Encodes a cached audio file before it is uploaded: onStart, onEncode per chunk, onStop for
     * the tail.
     */
    interface EncodeCallback {
        byte[] onEncode(byte[] data, String path);

        void onStart(String path);

        List<byte[]> onStop(String path);
    }
}
