package com.quavador.analysis;

import com.quavador.gourd.EncodeCallback;
import com.quavador.gourd.FileBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * Monitor log uploader: keeps module logs and their audio files while enabled and uploads them on
 * startUploadImmediately(); audio not yet in a file's upload encoding goes through the encode
 * callback first.
 */
public class AnalysisMonitorImpl implements IAnalysisMonitor {
    final LogQueue queue;

    public AnalysisMonitorImpl(AnalysisParam param, EncodeCallback encodeCallback) {
        queue = new LogQueue(param, encodeCallback, false);
    }

    @Override
    public void cacheData(String audioId, String refText, String coreType, JSONObject result) {
        if (queue.enabled) {
            queue.add(queue.log("audioId", audioId, "refText", refText, "coreType", coreType, "result", result));
        }
    }

    @Override
    public void cacheData(String audioId, String refText, String msg, String coreType, JSONObject osrResult, JSONObject pronResult, Map<String, Object> map) {
        if (queue.enabled) {
            queue.add(queue.log("audioId", audioId, "refText", refText, "msg", msg, "coreType", coreType,
                    "input", osrResult, "output", pronResult, "extra", map));
        }
    }

    @Override
    public void cacheFile(String path) {
        FileBuilder file = new FileBuilder();
        file.setPath(path);
        cacheFileBuilder(file);
    }

    @Override
    public void cacheFileBuilder(FileBuilder fileBuilder) {
        if (queue.enabled) {
            queue.addFile(fileBuilder);
        }
    }

    @Override
    public void disableUpload() {
        queue.enabled = false;
    }

    @Override
    public void enableUpload() {
        queue.enabled = true;
    }

    @Override
    public void release() {
        queue.release();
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
