package com.quavador.analysis;

import com.quavador.gourd.EncodeCallback;
import com.quavador.gourd.FileBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * Audio log uploader: off until init() gets the cloud's settings for it ({enable, delayTime (ms),
 * audioMode, encode}); then it keeps the logs and audio files and uploads them on
 * startUploadImmediately().
 */
public class AnalysisAudioImpl implements IAnalysisAudio {
    final LogQueue queue;
    private int uploadDelayTime = 60 * 1000;
    private String audioMode = "pcm";
    private boolean encode = false;

    public AnalysisAudioImpl(AnalysisParam param, EncodeCallback encodeCallback) {
        queue = new LogQueue(param, encodeCallback, false);
    }

    @Override
    public void cacheData(String audioId, String utteranceId, String eventName, String type, JSONObject response, JSONObject header, Map<String, Object> tags) {
        if (queue.enabled) {
            queue.add(queue.log("audioId", audioId, "utteranceId", utteranceId, "eventName", eventName,
                    "type", type, "response", response, "header", header, "tags", tags));
        }
    }

    @Override
    public void cacheFile(String filePath) {
        cacheFileBuilder(filePath, null, null);
    }

    @Override
    public void cacheFileBuilder(String filePath, String eventName, String requestId) {
        if (queue.enabled) {
            FileBuilder file = new FileBuilder();
            file.setPath(filePath);
            queue.addFile(file);
        }
    }

    @Override
    public String getAudioMode() {
        return audioMode;
    }

    @Override
    public int getUploadDelayTime() {
        return uploadDelayTime;
    }

    @Override
    public boolean init(JSONObject config) {
        if (config == null) {
            return false;
        }
        queue.enabled = config.optBoolean("enable", false);
        uploadDelayTime = config.optInt("delayTime", uploadDelayTime);
        audioMode = config.optString("audioMode", audioMode);
        encode = config.optBoolean("encode", encode);
        return true;
    }

    @Override
    public boolean isEncode() {
        return encode;
    }

    @Override
    public boolean isUploadEnable() {
        return queue.enabled;
    }

    @Override
    public void release() {
        queue.release();
    }

    @Override
    public void start() {
        queue.flush();
    }

    @Override
    public void startUploadImmediately() {
        queue.flush();
    }

    @Override
    public void stop() {
        queue.stop();
    }
}
