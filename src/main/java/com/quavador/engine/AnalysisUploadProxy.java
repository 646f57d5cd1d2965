/*
 * Adapts the upload-analysis interface onto an analysis monitor. The constructor maps the upload
 * settings into an analysis parameter object and builds the monitor once. Every interface method
 * then forwards its call to that monitor unchanged, except that a file path with an encoding is
 * first packed into a FileBuilder. The proxy passes itself, together with the caller's encode
 * callback, into the callback wrapper that the monitor receives.
 */
package com.quavador.engine;

import com.quavador.analysis.AnalysisMonitorImpl;
import com.quavador.analysis.AnalysisParam;
import com.quavador.analysis.IAnalysisMonitor;
import com.quavador.gourd.FileBuilder;
import com.quavador.libcomm.abslite.IUploadAnalysisMonitor;
import com.quavador.libcomm.bean.upload.UploadParam;

import java.util.Map;

import org.json.JSONObject;

public class AnalysisUploadProxy implements IUploadAnalysisMonitor {
    // 数据埋点
    private IAnalysisMonitor monitor;

    public AnalysisUploadProxy(UploadParam param,
                               IUploadAnalysisMonitor.EncodeCallback encodeCallback) {

        // Each UploadParam field is copied one-to-one into the builder, so a field added to
        // UploadParam reaches the monitor only if a matching setter call is added here.
        AnalysisParam analysisParam = new AnalysisParam.Builder().setContext(param.context)
                .setUploadUrl(param.uploadUrl)
                .setLogID(param.logID)
                .setProject(param.project)
                .setCallerType(param.callerType)
                .setProductId(param.productId)
                .setDeviceId(param.deviceId)
                .setSdkVersion(param.sdkVersion)
                .setLogcatDebugable(param.logcatDebugable)
                .setLogfilePath(param.logfilePath)
                .setUploadImmediately(param.uploadImmediately)
                .setMaxCacheNum(param.maxCacheNum)
                .setMap(param.map)
                .create();

        monitor = new AnalysisMonitorImpl(analysisParam, new UploadEncodeCallback(this, encodeCallback));

    }

    @Override
    public void cacheData(String audioId, String refText, String coreType, JSONObject result) {
        monitor.cacheData(audioId, refText, coreType, result);
    }

    @Override
    public void cacheData(String audioId, String refText, String msg, String coreType, JSONObject osrResult, JSONObject pronResult, Map<String, Object> map) {
        monitor.cacheData(audioId, refText, msg, coreType, osrResult, pronResult, map);
    }

    @Override
    public void cacheFile(String path) {
        monitor.cacheFile(path);
    }

    @Override
    public void cacheFileBuilder(String path, String encode) {
        // The monitor takes a FileBuilder rather than two strings, so the path and encoding are
        // bundled here before forwarding.
        FileBuilder fileBuilder = new FileBuilder();
        fileBuilder.setPath(path);
        fileBuilder.setEncode(encode);
        monitor.cacheFileBuilder(fileBuilder);
    }

    @Override
    public void disableUpload() {
        monitor.disableUpload();
    }

    @Override
    public void enableUpload() {
        monitor.enableUpload();
    }

    @Override
    public void release() {
        monitor.release();
    }

    @Override
    public void startUploadImmediately() {
        monitor.startUploadImmediately();
    }

    @Override
    public void stop() {
        monitor.stop();
    }

}
