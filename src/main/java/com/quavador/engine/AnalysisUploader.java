/*
 * Wraps an analysis-audio object behind the upload interface. The constructor copies each
 * UploadParam field it needs into an AnalysisParam builder, creates one AnalysisAudioImpl from the
 * result, and registers that object with the AnalysisProxy singleton in one of two slots chosen by
 * uploadType. Every interface method after that forwards its arguments unchanged to the same
 * object and returns its result.
 */
package com.quavador.engine;

import com.quavador.analysis.AnalysisAudioImpl;
import com.quavador.analysis.AnalysisParam;
import com.quavador.analysis.AnalysisProxy;
import com.quavador.analysis.IAnalysisAudio;
import com.quavador.libcomm.abslite.IUploadAnalysisAudio;
import com.quavador.libcomm.bean.upload.UploadParam;

import java.util.Map;

import org.json.JSONObject;

public class AnalysisUploader implements IUploadAnalysisAudio {

    public IAnalysisAudio analysis;

    public AnalysisUploader(UploadParam param) {
        // The builder is filled field by field straight from param, so a null param throws here
        // before any object is created or registered.
        AnalysisParam analysisParam = new AnalysisParam.Builder().
                setContext(param.context).
                setUploadUrl(param.uploadUrl).
                setLogID(param.logID).
                setProject(param.project).
                setCallerType(param.callerType).
                setProductId(param.productId).
                setDeviceId(param.deviceId).
                setSdkVersion(param.sdkVersion).
                setLogcatDebugable(param.logcatDebugable).
                setLogfilePath(param.logfilePath).
                setUploadImmediately(param.uploadImmediately).
                setMaxCacheNum(param.maxCacheNum).
                setMap(param.map).
                create();

        // The object is created before the uploadType check, so it exists and every forwarding
        // method works even when neither branch registers it with the proxy.
        analysis = new AnalysisAudioImpl(analysisParam, null);
        // An uploadType of 0 puts this object in the first proxy slot and 1 puts it in the second,
        // with the other slot passed as null; any other value leaves the proxy untouched.
        if (param.uploadType == 0) {
            AnalysisProxy.getInstance().setExternalIAnalysisAudio(analysis, null);
        } else if (param.uploadType == 1) {
            AnalysisProxy.getInstance().setExternalIAnalysisAudio(null, analysis);
        }
    }


    @Override
    public void cacheData(String audioId, String utteranceId, String eventName, String type, JSONObject response, JSONObject header, Map<String, Object> tags) {
        analysis.cacheData(audioId, utteranceId, eventName, type, response, header, tags);
    }

    @Override
    public void cacheFile(String filePath) {
        analysis.cacheFile(filePath);
    }

    @Override
    public void cacheFileBuilder(String filePath, String eventName, String requestId) {
        analysis.cacheFileBuilder(filePath, eventName, requestId);
    }

    @Override
    public String getAudioMode() {
        return analysis.getAudioMode();
    }

    @Override
    public int getUploadDelayTime() {
        return analysis.getUploadDelayTime();
    }

    @Override
    public boolean init(JSONObject config) {
        return analysis.init(config);
    }

    @Override
    public boolean isEncode() {
        return analysis.isEncode();
    }

    @Override
    public boolean isUploadEnable() {
        return analysis.isUploadEnable();
    }

    @Override
    public void release() {
        analysis.release();
    }


    @Override
    public void start() {
        analysis.start();
    }

    @Override
    public void startUploadImmediately() {
        analysis.startUploadImmediately();
    }

    @Override
    public void stop() {
        analysis.stop();
    }

}
