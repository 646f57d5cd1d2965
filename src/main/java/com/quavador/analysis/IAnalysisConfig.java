package com.quavador.analysis;

import android.content.Context;

/**
 * Reads the upload configuration (see AnalysisConfigImpl).
 */
public interface IAnalysisConfig {
    String getUploadConfig(Context context, int[] logIds, String productId, String deviceName);
}
