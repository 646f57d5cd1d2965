package com.quavador.libcomm.abslite;

import java.util.Map;

import org.json.JSONObject;

/**
 * Audio log uploader (wake-up and pre-wake-up audio with their logs).
 */
public interface IUploadAnalysisAudio {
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

    /**
     * Stands for a missing uploader: keeps nothing, uploads nothing.
     */
    class Empty implements IUploadAnalysisAudio {
        public static final Empty INSTANCE = new Empty();

        @Override
        public void cacheData(String audioId, String utteranceId, String eventName, String type, JSONObject response, JSONObject header, Map<String, Object> tags) {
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
            return 60 * 1000;
        }

        @Override
        public boolean init(JSONObject config) {
            return false;
        }

        @Override
        public boolean isEncode() {
            return false;
        }

        @Override
        public boolean isUploadEnable() {
            return false;
        }

        @Override
        public void release() {
        }

        @Override
        public void start() {
        }

        @Override
        public void startUploadImmediately() {
        }

        @Override
        public void stop() {
        }
    }
}
