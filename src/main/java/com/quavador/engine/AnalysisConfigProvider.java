/*
 * Adapts the upload-config interface onto an analysis config object: the constructor builds one
 * AnalysisConfigImpl, and getUploadConfig passes all four arguments to it and returns its string
 * unchanged.
 */
package com.quavador.engine;

import android.content.Context;

import com.quavador.analysis.AnalysisConfigImpl;
import com.quavador.analysis.IAnalysisConfig;
import com.quavador.libcomm.abslite.IUploadAnalysisConfig;

public class AnalysisConfigProvider implements IUploadAnalysisConfig {

    public IAnalysisConfig analysisConfig;

    public AnalysisConfigProvider() {
        analysisConfig = new AnalysisConfigImpl();

    }

    @Override
    public String getUploadConfig(Context context, int[] vadParam, String channels, String library) {
        return analysisConfig.getUploadConfig(context, vadParam, channels, library);
    }

}
