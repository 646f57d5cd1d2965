/*
 * Bridges the analysis monitor's encode callback to an UploadProxy. onEncode returns what the
 * proxy's executor makes of the bytes, and onStop returns the executor's remaining chunks from
 * stop(). The executor is fetched through UploadProxy.getExecutor on every call, and onStart only
 * logs.
 */
package com.quavador.upload;

import com.quavador.bus2.BusLog;
import com.quavador.libcomm.abslite.IUploadAnalysisMonitor;

import java.util.List;

public class UploadEncodeCallback implements IUploadAnalysisMonitor.EncodeCallback {
    public final UploadProxy uploader;

    public UploadEncodeCallback(UploadProxy uploader) {
        this.uploader = uploader;
    }

    @Override
    public byte[] onEncode(byte[] bytes, final String s) {
        BusLog.debug("DDS-UploadProxy", "upload encode receive");
        return UploadProxy.getExecutor(uploader).encode(bytes);
    }

    @Override
    public void onStart(String s) {
        BusLog.debug("DDS-UploadProxy", "upload encode start");
    }

    @Override
    public List<byte[]> onStop(String s) {
        BusLog.debug("DDS-UploadProxy", "upload encode stop");
        return UploadProxy.getExecutor(uploader).stop();
    }
}
