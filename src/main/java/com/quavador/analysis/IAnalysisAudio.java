/*
 * Wakeup audio upload contract: configure with init, gate with start and stop, cache records and
 * files, send with startUploadImmediately, end with release.
 */
package com.quavador.analysis;

import java.util.Map;

import org.json.JSONObject;

/**
 * Wakeup audio analysis upload (see AnalysisAudioImpl).
 */
public interface IAnalysisAudio {
    /**
     * Returns whether a configuration was given.
     */
    boolean init(JSONObject config);

    void start();

    void stop();

    void release();

    void startUploadImmediately();

    void cacheData(String audioId, String utteranceId, String eventName, String type, JSONObject response,
                   JSONObject header, Map<String, Object> tags);

    void cacheFile(String filePath);

    void cacheFileBuilder(String filePath, String eventName, String requestId);

    String getAudioMode();

    int getUploadDelayTime();

    boolean isEncode();

    boolean isUploadEnable();
}
