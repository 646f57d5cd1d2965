/*
 * Adapts the encoding callback to the upload monitor's EncodeCallback by replacing each
 * FileBuilder with its path. When no callback is set, onEncode returns an empty array, onStop
 * returns null and onStart does nothing.
 */
package com.quavador.engine;

import com.quavador.gourd.EncodeCallback;
import com.quavador.gourd.FileBuilder;
import com.quavador.libcomm.abslite.IUploadAnalysisMonitor;

import java.util.List;

public class UploadEncodeCallback implements EncodeCallback {
    public final AnalysisUploadProxy monitor;
    public final IUploadAnalysisMonitor.EncodeCallback callback;

    public UploadEncodeCallback(AnalysisUploadProxy monitor, IUploadAnalysisMonitor.EncodeCallback callback) {
        this.monitor = monitor;
        this.callback = callback;
    }

    @Override
    public byte[] onEncode(byte[] data, FileBuilder reference) {
        if(this.callback != null){
            // reference must be non-null, because getPath is called on it before the callback
            // runs.
            return this.callback.onEncode(data, reference.getPath());
        }else {
            return new byte[0];
        }
    }

    @Override
    public void onStart(FileBuilder reference) {
        if(this.callback != null){
            this.callback.onStart(reference.getPath());
        }
    }

    @Override
    public List<byte[]> onStop(FileBuilder reference) {
        if(this.callback != null){
            // The list returned by the callback is passed back unchanged, including null.
            return this.callback.onStop(reference.getPath());
        }else {
            return null;
        }
    }
}
