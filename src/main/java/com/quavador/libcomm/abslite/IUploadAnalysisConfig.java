package com.quavador.libcomm.abslite;

import android.content.Context;

/**
 * Reads the cloud's upload settings for the given log ids.
 */
public interface IUploadAnalysisConfig {
    String getUploadConfig(Context context, int[] logIds, String productId, String deviceName);
}
