/*
 * Gates wakeup audio records and files on a JSON configuration and a started flag, passing
 * accepted ones to a private LogUploader cache that sends them on flush. init stores the
 * configuration, and every getter reads it under the object lock, falling back to defaults while
 * it is null. Records and files offered while upload is disabled are dropped, not queued for
 * later. stop both turns caching off and empties the cache.
 */
package com.quavador.analysis;

import com.quavador.gourd.EncodeCallback;
import com.quavador.gourd.FileBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wakeup (or pre-wakeup) audio upload, as the log server's configuration for it says (init):
 * {"enable":true,"audioMode":"pcm","delayTime":60000,"encode":false}. Until a configuration
 * enables it, nothing is cached.
 */
public class AnalysisAudioImpl implements IAnalysisAudio {
    private final LogUploader uploader;
    private JSONObject config;
    /**
     * Starts true, so until stop is called caching depends only on the configuration.
     */
    private boolean started = true;

    public AnalysisAudioImpl(AnalysisParam param, EncodeCallback encodeCallback) {
        this.uploader = new LogUploader(param, encodeCallback);
    }

    @Override
    public synchronized boolean init(JSONObject config) {
        // Passing null clears an earlier configuration and so turns caching off.
        this.config = config;
        return config != null;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
        // Records and files not yet flushed are discarded; a later start does not bring them back.
        uploader.clear();
    }

    @Override
    public void release() {
        uploader.release();
    }

    @Override
    public void startUploadImmediately() {
        if (isUploadEnable()) {
            uploader.flush();
        }
    }

    @Override
    public void cacheData(String audioId, String utteranceId, String eventName, String type, JSONObject response,
                          JSONObject header, Map<String, Object> tags) {
        if (!isUploadEnable()) {
            return;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("audioId", audioId);
            record.put("utteranceId", utteranceId);
            record.put("eventName", eventName);
            record.put("type", type);
            record.putOpt("input", response);
            record.putOpt("output", header);
            if (tags != null) {
                for (Map.Entry<String, Object> e : tags.entrySet()) {
                    // JSONObject.wrap turns maps, collections and arrays into JSON values; a tag
                    // with the same name as a fixed field such as type replaces that field.
                    record.put(e.getKey(), JSONObject.wrap(e.getValue()));
                }
            }
        } catch (JSONException ignored) {
        }
        // A JSON error leaves a partly filled record, which is still cached.
        uploader.add(record);
    }

    @Override
    public void cacheFile(String filePath) {
        cacheFileBuilder(filePath, null, null);
    }

    @Override
    public void cacheFileBuilder(String filePath, String eventName, String requestId) {
        if (!isUploadEnable()) {
            return;
        }
        FileBuilder file = new FileBuilder();
        file.setPath(filePath);
        // The event name doubles as the encoding name, so LogUploader runs the file through the
        // encode callback only when the configuration has encode true and eventName is non-empty.
        file.setEncode(isEncode() ? eventName : null);
        uploader.addFile(file);
    }

    @Override
    public synchronized String getAudioMode() {
        return config != null ? config.optString("audioMode") : "";
    }

    @Override
    public synchronized int getUploadDelayTime() {
        // The default of 60000 ms applies both without a configuration and when the key is absent;
        // this class only reports the value and schedules nothing by it.
        return config != null ? config.optInt("delayTime", 60 * 1000) : 60 * 1000;
    }

    @Override
    public synchronized boolean isEncode() {
        return config != null && config.optBoolean("encode");
    }

    @Override
    public synchronized boolean isUploadEnable() {
        return started && config != null && config.optBoolean("enable");
    }
}
