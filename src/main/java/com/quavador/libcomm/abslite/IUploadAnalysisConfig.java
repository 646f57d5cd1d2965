package com.quavador.libcomm.abslite;

import android.content.Context;

/**
 * Reads the upload configuration of the given log ids for this product and device from the log
 * server.
 */
public interface IUploadAnalysisConfig {
    String getUploadConfig(Context context, int[] logIds, String productId, String deviceName);
}
