package com.quavador.analysis;

import android.content.Context;

/**
 * Reads the cloud's upload settings.
 */
public interface IAnalysisConfig {
    String getUploadConfig(Context context, int[] logIds, String productId, String deviceName);
}
