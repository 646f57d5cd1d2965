package com.quavador.analysis;

import java.util.Map;

import org.json.JSONObject;

/**
 * Audio log uploader of the analysis module.
 */
public interface IAnalysisAudio {
    void cacheData(String audioId, String utteranceId, String eventName, String type, JSONObject response, JSONObject header, Map<String, Object> tags);

    void cacheFile(String filePath);

    void cacheFileBuilder(String filePath, String eventName, String requestId);

    String getAudioMode();

    int getUploadDelayTime();

    boolean init(JSONObject config);

    boolean isEncode();

    boolean isUploadEnable();

    void release();

    void start();

    void startUploadImmediately();

    void stop();
}
