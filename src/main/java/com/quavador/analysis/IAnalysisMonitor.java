package com.quavador.analysis;

import com.quavador.gourd.FileBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * Monitor log uploader of the analysis module.
 */
public interface IAnalysisMonitor {
    void cacheData(String audioId, String refText, String coreType, JSONObject result);

    void cacheData(String audioId, String refText, String msg, String coreType, JSONObject osrResult, JSONObject pronResult, Map<String, Object> map);

    void cacheFile(String path);

    void cacheFileBuilder(FileBuilder fileBuilder);

    void disableUpload();

    void enableUpload();

    void release();

    void startUploadImmediately();

    void stop();
}
