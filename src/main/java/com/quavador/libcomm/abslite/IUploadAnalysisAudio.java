/*
 * Wakeup events go in through cacheData and their audio files through cacheFile or
 * cacheFileBuilder. Cached data is uploaded, at once when startUploadImmediately is called. start,
 * stop and release drive the uploader, and the getters expose its audio mode, upload delay,
 * encoding flag and enabled flag. Empty gives an implementation with no effect.
 */
package com.quavador.libcomm.abslite;

import java.util.Map;

import org.json.JSONObject;

/**
 * Wakeup audio upload: caches wakeup events and their audio files, uploads them to the log server
 * when the cloud configuration (init) enables it.
 */
public interface IUploadAnalysisAudio {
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

    /**
     * Stands in when no uploader exists: caches nothing and is never enabled.
     */
    class Empty implements IUploadAnalysisAudio {
        /**
         * Empty holds no state, so this single shared instance serves every caller.
         */
        public static final Empty INSTANCE = new Empty();

        @Override
        public boolean init(JSONObject config) {
            // init and isUploadEnable return false, and the other getters return false, zero or
            // the empty string. Every remaining method has an empty body, so calls through
            // INSTANCE have no effect.
            return false;
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void release() {
        }

        @Override
        public void startUploadImmediately() {
        }

        @Override
        public void cacheData(String audioId, String utteranceId, String eventName, String type,
                              JSONObject response, JSONObject header, Map<String, Object> tags) {
        }

        @Override
        public void cacheFile(String filePath) {
        }

        @Override
        public void cacheFileBuilder(String filePath, String eventName, String requestId) {
        }

        @Override
        public String getAudioMode() {
            return "";
        }

        @Override
        public int getUploadDelayTime() {
            return 0;
        }

        @Override
        public boolean isEncode() {
            return false;
        }

        @Override
        public boolean isUploadEnable() {
            return false;
        }
    }
}
