package com.quavador.analysis;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quavador.bus2.BusLog;

/**
 * Reads the upload settings from the log server the audio uploaders upload to:
 * GET &lt;uploadUrl&gt;/config?logId=..&amp;productId=..&amp;deviceName=.. answers
 * {isCloud, data: [{preWakeUp: {...}, wakeUp: {...}}]}. Without a log server there are none (null).
 */
public class AnalysisConfigImpl implements IAnalysisConfig {

    @Override
    public String getUploadConfig(Context context, int[] logIds, String productId, String deviceName) {
        String url = AnalysisProxy.getInstance().getUploadUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri.Builder uri = Uri.parse(url + "/config").buildUpon();
        for (int id : logIds) {
            uri.appendQueryParameter("logId", String.valueOf(id));
        }
        uri.appendQueryParameter("productId", productId == null ? "" : productId);
        uri.appendQueryParameter("deviceName", deviceName == null ? "" : deviceName);
        try {
            return LogQueue.get(uri.build().toString());
        } catch (Exception e) {
            BusLog.errorRaw(LogQueue.TAG, "upload config: " + e);
            return null;
        }
    }
}
