/*
 * Telemetry upload contract: records and files are cached, enableUpload allows sending,
 * startUploadImmediately sends, stop drops the cache, release ends it.
 */
package com.quavador.analysis;

import com.quavador.gourd.FileBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * Telemetry analysis upload (see AnalysisMonitorImpl).
 */
public interface IAnalysisMonitor {
    void cacheData(String audioId, String refText, String coreType, JSONObject result);

    void cacheData(String audioId, String refText, String msg, String coreType, JSONObject osrResult,
                   JSONObject pronResult, Map<String, Object> map);

    void cacheFile(String path);

    void cacheFileBuilder(FileBuilder fileBuilder);

    /**
     * Upload starts disabled in AnalysisMonitorImpl.
     */
    void enableUpload();

    void disableUpload();

    void startUploadImmediately();

    void stop();

    void release();
}
